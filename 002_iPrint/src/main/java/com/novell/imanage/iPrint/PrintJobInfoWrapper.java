/*
 * Holds one print job's JobInfo together with a status string from the caller and the submit time,
 * formatted as a date once at construction. It exposes getters for display and a multi-line
 * toString.
 */
package com.novell.imanage.iPrint;

import com.novell.service.ndps.JobInfo;

import java.text.DateFormat;
import java.util.Date;

	class PrintJobInfoWrapper {
		private final JobInfo jobInfo;
		private String status;
		private String date;

		PrintJobInfoWrapper(JobInfo jobInfo, String status) {
			this.jobInfo = jobInfo;
			this.status=status;

	        // Submit time is taken as seconds and multiplied by 1000 for Date's milliseconds, e.g.
	        // 60 becomes 60000. The date is formatted in the default locale's short date and time
	        // style.
	        long submitTime = jobInfo.getSubmitTime();
		    date = DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.SHORT)
									.format(new Date(submitTime*1000));
       }

		public int getID() {
			return jobInfo.getId();
		}

		public int getOrder() {
			return jobInfo.getPosition();
		}

		public String getName() {
			return jobInfo.getName();
		}

		public String getStatus() {
			return status;
		}

		public String getOwner() {
			return jobInfo.getOwner();
		}

		public int getSize() {
			return jobInfo.getSize();
		}

		public String getDate() {
			return date;
		}

		public String toString() {
			StringBuffer sb = new StringBuffer();
			sb.append("\nJob: "+this.getID()+"\n");
			sb.append("\tOrder: "+this.getOrder()+"\n");
			sb.append("\tName: "+this.getName()+"\n");
			sb.append("\tStatus: "+this.getStatus()+"\n");
			sb.append("\tOwner: "+this.getOwner()+"\n");
			sb.append("\tSize: "+this.getSize()+"\n");
			sb.append("\tDate: "+this.getDate()+"\n\n");
			return sb.toString();
		}
	}
