/*
 * Sends IPP job operations (pause, resume, resubmit, cancel, promote, and getting and setting job
 * attributes) for one job on one printer. Each operation builds an IPPRequest from a version word,
 * an operation code and a transaction id, followed by an operation-attributes group (tag 1) and an
 * end tag 3. The operation group carries the charset, language, printer URI and optional user
 * name, and every operation except setting attributes also adds the job id. The request then goes
 * out through httpRef, the whole response is read into a fresh IPPAttributeSet, and the connection
 * is disconnected. The printer and its IPPHttp object are taken from the IPPPrinter at
 * construction, so a job and its printer share that connection object.
 */
package com.novell.service.iPrint.ipp;

import java.util.ArrayList;

public class IPPJob extends IPP
{
	int jobStateReason;
	/**
	 * Boxed id sent as the job-id integer attribute by the operations; it stays null when the job
	 * is built with the printer-only constructor.
	 */
	Integer jobId;
	IPPRequest ippRqstRef;
	/**
	 * Same IPPHttp object as printer.httpRef, not a copy, so disconnecting here acts on the
	 * printer's connection object too.
	 */
	IPPHttp httpRef;
	/**
	 * Supplies ippUri and userName, which are read each time a request is built, so later changes
	 * on the printer show up in the next request.
	 */
	IPPPrinter printer;
	int jobState;

	 /**
	  * Leaves jobId null, so the job-id attributes built below are then built from null.
	  */
	 public IPPJob(IPPPrinter printer) throws IPPException {
		this.printer = printer;
	  httpRef = printer.httpRef;
	 }
	
	 /**
	  * Boxes the int id once; for example, new IPPJob(42, p) makes every job-id request from this
	  * object carry 42.
	  */
	 public IPPJob(int jobId, IPPPrinter printer) throws IPPException
	 {
		this.printer = printer;
	 	   	this.jobId = new Integer(jobId);
	 	httpRef = printer.httpRef;
	 }
	 
	 public void pauseJob() throws IPPException {		
		 IPPAttributeSet is;

		 is = new IPPAttributeSet();

			 // build request header
		 IPPRequest ippRequest = new IPPRequest();	
			 
		 IPPError.printDebugString("======== OPERATION_PAUSE_JOB ========");
			 
		 // 257 is 0x0101, IPP version 1.1; the next short is the operation code, then a
		 // per-request transaction id from the IPP superclass.
		 ippRequest.addShort((short) 257);
		 ippRequest.addShort((short) 12);
		 ippRequest.addInt(getTransactionId());

			 // add operation attributes group
		  ippRequest.addByte((byte) 1);
		  // Tag 71 (0x47) is the charset value tag and 72 (0x48) the natural-language tag; these
		  // two lead the operation group, ahead of printer-uri.
		  ippRequest.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
		  ippRequest.addStringAttribute((byte) 72, "attributes-natural-language", "en-us");
		  // Tag 69 (0x45) marks a URI value; the job is addressed by printer URI plus job-id
		  // rather than by a job URI.
		  ippRequest.addStringAttribute((byte) 69, "printer-uri", printer.ippUri);
		  // requesting-user-name, sent with name tag 66, is left out entirely when the printer has
		  // no user name.
		  if (printer.userName != null) {
		    ippRequest.addStringAttribute((byte) 66, "requesting-user-name", printer.userName);
		  }
		  // add job attributes
		  ippRequest.addIntegerAttribute((byte) 33, "job-id", jobId);
		  		 	 
		  // end of attributes
		  ippRequest.addByte((byte) 3);
		 
		  // send the request
		  httpRef.sendSimpleRequest(ippRequest);
		 
		  // get the response
		  IPPError.printDebugString("Ready to get results back... ");

		  // On a read failure the exception is logged and rethrown, so the disconnect below is not
		  // reached for this call.
		  try {
			  is.readAttributes(httpRef);
		  } catch(IPPException e) {
			  IPPError.printDebugString("IPPJob.pauseJob - readAttributes FAILED");
			  throw e;
		  }
						 	 
		  // Nothing from the response is returned or inspected; success here means only that
		  // reading raised no IPPException.
		  IPPError.printDebugString("Disconnecting");
		  httpRef.disconnect();
	 }


	 /**
	  * Same request shape and response handling as pauseJob, differing only in operation code 13
	  * and the log text.
	  */
	 public void resumeJob() throws IPPException {		
		 IPPAttributeSet is;

		 is = new IPPAttributeSet();

			 // build request header
		 IPPRequest ippRequest = new IPPRequest();	
			 
		 IPPError.printDebugString("======== OPERATION_RESUME_JOB ========");
			 
		 ippRequest.addShort((short) 257);
		 ippRequest.addShort((short) 13);
		 ippRequest.addInt(getTransactionId());

			 // add operation attributes group
		 ippRequest.addByte((byte) 1);
		 ippRequest.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
		 ippRequest.addStringAttribute((byte) 72, "attributes-natural-language", "en-us");
		 ippRequest.addStringAttribute((byte) 69, "printer-uri", printer.ippUri);
		 if (printer.userName != null) {
			 ippRequest.addStringAttribute((byte) 66, "requesting-user-name", printer.userName);
		 }
		 // add job attributes
		 ippRequest.addIntegerAttribute((byte) 33, "job-id", jobId);
		  		 		
		 // end of attributes
		 ippRequest.addByte((byte) 3);
		 
		 // send the request
		 httpRef.sendSimpleRequest(ippRequest);
		 
		 // get the response
		 IPPError.printDebugString("Ready to get results back... ");

		 try {
			is.readAttributes(httpRef);
		 } catch(IPPException e) {
			IPPError.printDebugString("IPPJob.resumeJob - readAttributes FAILED");
				throw e;
		}
						 	 
		 IPPError.printDebugString("Disconnecting");
		 httpRef.disconnect();
	 }

	 /**
	  * Same request shape and response handling as pauseJob, with operation code 14.
	  */
	 public void resubmitJob() throws IPPException {		
		 IPPAttributeSet is;

		 is = new IPPAttributeSet();

			 // build request header
		 IPPRequest ippRequest = new IPPRequest();	
			 
		 IPPError.printDebugString("======== OPERATION_RESUBMIT_JOB ========");
			 
		 ippRequest.addShort((short) 257);
		 ippRequest.addShort((short) 14);
		 ippRequest.addInt(getTransactionId());

			 // add operation attributes group
		 ippRequest.addByte((byte) 1);
		 ippRequest.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
		 ippRequest.addStringAttribute((byte) 72, "attributes-natural-language", "en-us");
		 ippRequest.addStringAttribute((byte) 69, "printer-uri", printer.ippUri);
		 if (printer.userName != null) {
			 ippRequest.addStringAttribute((byte) 66, "requesting-user-name", printer.userName);
		 }
		 // add job attributes
		 ippRequest.addIntegerAttribute((byte) 33, "job-id", jobId);
		  		 		
		 // end of attributes
		 ippRequest.addByte((byte) 3);
		 
		 // send the request
		 httpRef.sendSimpleRequest(ippRequest);
		 
		 // get the response
		 IPPError.printDebugString("Ready to get results back... ");

		 try {
			is.readAttributes(httpRef);
		 } catch(IPPException e) {
			IPPError.printDebugString("IPPJob.resubmitJob - readAttributes FAILED");
				throw e;
		}
						 	 
		 IPPError.printDebugString("Disconnecting");
		 httpRef.disconnect();
	 }

	 public void cancelJob() throws IPPException {
			IPPAttributeSet is;

			is = new IPPAttributeSet();

				 // build request header
             IPPRequest ippRequest = new IPPRequest();	
				 
			 IPPError.printDebugString("======== OPERATION_CANCEL_JOB ========");
				 
			 // This request carries version word 256 (0x0100, IPP 1.0), while the pause, resume,
			 // resubmit, promote and set requests carry 257.
			 ippRequest.addShort((short) 256);
			 ippRequest.addShort((short) 8);
			 ippRequest.addInt(getTransactionId());

				 // add operation attributes group
			 ippRequest.addByte((byte) 1);
			 ippRequest.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
			 ippRequest.addStringAttribute((byte) 72, "attributes-natural-language", "en-us");
			 ippRequest.addStringAttribute((byte) 69, "printer-uri", printer.ippUri);
			 if (printer.userName != null) {
			   ippRequest.addStringAttribute((byte) 66, "requesting-user-name", printer.userName);
			 }
			 // add job attributes
			 ippRequest.addIntegerAttribute((byte) 33, "job-id", jobId);	
			 			 
			  // end of attributes
			 ippRequest.addByte((byte) 3);
			 
			  // send the request
			 httpRef.sendSimpleRequest(ippRequest);
			 
			  // get the response
			 IPPError.printDebugString("Ready to get results back... ");
			 try {
					is.readAttributes(httpRef);
			 } catch(IPPException e) {
				IPPError.printDebugString("IPPJob.cancelJob - readAttributes FAILED");
		    	throw e;
		     }	
			 								 	 
			  IPPError.printDebugString("Disconnecting");
			  httpRef.disconnect();
		 }
		
		 /**
		  * Same request shape and response handling as pauseJob, with operation code 48.
		  */
		 public void promoteJob() throws IPPException {
		    IPPAttributeSet is;
			
			is = new IPPAttributeSet();			
			
				 // build request header
             IPPRequest ippRequest = new IPPRequest();	
				 
			 IPPError.printDebugString("======== OPERATION_PROMOTE_JOB ========");
				 
			 ippRequest.addShort((short) 257);
			 ippRequest.addShort((short) 48);
			 ippRequest.addInt(getTransactionId());

				 // add operation attributes group
			 ippRequest.addByte((byte) 1);
			 ippRequest.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
			 ippRequest.addStringAttribute((byte) 72, "attributes-natural-language", "en-us");
			 ippRequest.addStringAttribute((byte) 69, "printer-uri", printer.ippUri);
			 if (printer.userName != null) {
			   ippRequest.addStringAttribute((byte) 66, "requesting-user-name", printer.userName);
			 }
			 // add job attributes
			 ippRequest.addIntegerAttribute((byte) 33, "job-id", jobId);		  		 
				 		 	 
			  // end of attributes
			 ippRequest.addByte((byte) 3);
			 
			  // send the request
			 httpRef.sendSimpleRequest(ippRequest);
			 
			  // get the response
			 IPPError.printDebugString("Ready to get results back... ");
			 try {
					is.readAttributes(httpRef);
			 } catch(IPPException e) {
				IPPError.printDebugString("IPPJob.promoteJob - readAttributes FAILED");
		    	throw e;
		     }						 						 	 
			                                           
			  IPPError.printDebugString("Disconnecting");
			  httpRef.disconnect();
		 }
		 
	     /**
	      * Returns only the first job group of the response, or null when listObjectsAttributes
	      * finds none; for example, a response with groups tagged 1 and 2 yields the group tagged
	      * 2.
	      */
	     public IPPAttributeGroup listObjectAttributes(String attrNames[]) throws IPPException {
	    	 ArrayList objectsAttributes = listObjectsAttributes(attrNames);
	 		if ((objectsAttributes == null) || (objectsAttributes.size() == 0))
				return null;
			return (IPPAttributeGroup)objectsAttributes.get(0);    	 
	     }
	      
	     /**
	      * Sends the request and returns the response groups whose delimiter tag is 2 (job
	      * attributes). The list is empty, not null, when none match.
	      */
	     public ArrayList listObjectsAttributes(String attrNames[]) throws IPPException
			 {
				// Filled only after the read, from is.attrGroupPtr, so it stays empty if the
				// response holds no job group.
				ArrayList objectsAttributes = new ArrayList();
                IPPAttributeSet is;
				IPPAttributeGroup attrGroup;

			    is = new IPPAttributeSet();
			 
					//build request header
                 IPPRequest ippRequest = new IPPRequest();	
					 
				 IPPError.printDebugString("======== OPERATION_GET_JOB_ATTRS ========");
					
				 ippRequest.addShort((short) 256);
				 ippRequest.addShort((short) 9);
				 ippRequest.addInt(getTransactionId());

					 // add operation attributes group
				 ippRequest.addByte((byte) 1);
				 ippRequest.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
				 ippRequest.addStringAttribute((byte) 72, "attributes-natural-language", "en-us");
				 ippRequest.addStringAttribute((byte) 69, "printer-uri", printer.ippUri);
				 if (printer.userName != null) {
				   ippRequest.addStringAttribute((byte) 66, "requesting-user-name", printer.userName);
				 }
				 // add job attribute
				 ippRequest.addIntegerAttribute((byte) 33, "job-id", jobId);
				 // A null or empty name array asks for the keyword value all, since tag 68 is the
				 // keyword tag.
				 if ((attrNames == null) || (attrNames.length == 0)) {
				   ippRequest.addStringAttribute((byte) 68, "requested-attributes", "all");
				 }
				 else {
				   // Names go out as one multi-valued attribute, the first with its name and the
				   // rest as additional values; for example, {job-state, job-name} gives
				   // requested-attributes = job-state, job-name.
				   ippRequest.addStringAttribute((byte) 68, "requested-attributes", attrNames[0]);
				   for (int i=1; i < attrNames.length; i++)
					 ippRequest.addAdditionalStringValue((byte) 68, attrNames[i]);
				 }
					 
				  // end of attributes
				 ippRequest.addByte((byte) 3);
				 
				  // send the request
				 httpRef.sendSimpleRequest(ippRequest);
				 
				  // get the response
				 IPPError.printDebugString("Ready to get results back... ");

				 try {
					 is.readAttributes(httpRef);
				 } 
                 catch(IPPException e) {
					IPPError.printDebugString("IPPPrinter.listObjectAttributes - readAttributes FAILED");
			    	throw e;
			     }     
					
				//copy attribute groups from printer attributes, copy only object attributes 
				for (int i=0; i<is.attrGroupPtr.size();i++){
					// Groups keep their response order, and operation groups (tag 1) and any other
					// non-job groups are dropped by the test below.
					attrGroup = (IPPAttributeGroup)is.attrGroupPtr.get(i);
					if (attrGroup.delimiterTag == 2)
						objectsAttributes.add(is.attrGroupPtr.get(i));
				}												 											 	 
				
			    IPPError.printDebugString("Disconnecting");
			    httpRef.disconnect();
				
				return objectsAttributes;
			 }
		 
			 /**
			  * Unlike the other operations, the operation group here carries no job-id; the new
			  * values come from attrGroup, written into a job group opened with tag 2.
			  */
			 public void setObjectsAttributes(IPPAttributeGroup attrGroup) throws IPPException
			 {
			 	
			    IPPAttributeSet is;

			    ArrayList attrSets = new ArrayList();

			    is = new IPPAttributeSet();
			 
				// build request header
                IPPRequest ippRequest = new IPPRequest();	
					 
				IPPError.printDebugString("======== OPERATION_SET_JOB_ATTRIBUTES ========");
					
			    ippRequest.addShort((short) 257);
				 ippRequest.addShort((short) 20);
			    ippRequest.addInt(getTransactionId());

				 // add operation attributes group
			    ippRequest.addByte((byte) 1);
			    ippRequest.addStringAttribute((byte) 71, "attributes-charset", "utf-8");
			    ippRequest.addStringAttribute((byte) 72, "attributes-natural-language", "en-us");
			    ippRequest.addStringAttribute((byte) 69, "printer-uri", printer.ippUri);
			 	if (printer.userName != null) {
			      ippRequest.addStringAttribute((byte) 66, "requesting-user-name", printer.userName);
			 	}
				
				// add job attributes
			  	ippRequest.addByte((byte) 2);
				// Walks attrGroup through its own hasNext/next; names not matched by any branch
				// below are skipped without error.
				while (attrGroup.hasNext()){
                    Object attrValue = null;
							IPPAttribute attribute = (IPPAttribute)attrGroup.next();
                            // attrValue is the first value, or null when the attribute has none;
                            // this next() also moves past it, so the inner loops see only the
                            // second value onward.
                            if (attribute.hasNext()) 
                                 attrValue = attribute.next().value;
							// The casts below need String values for the string-tagged names,
							// IPPResolution for printer-resolution and IPPRange for page-ranges;
							// any other type throws ClassCastException.
							if (attribute.name.equals("job-name")) {
								ippRequest.addStringAttribute((byte) 66, attribute.name, (String)attrValue);
								while (attribute.hasNext())
									ippRequest.addAdditionalStringValue((byte) 66, (String)attribute.next().value);
							}		
							else if (attribute.name.equals("job-message-from-operator"))
								ippRequest.addStringAttribute((byte) 65, attribute.name, (String)attrValue);
							else if (attribute.name.equals("printer-more-info") ||
							         attribute.name.equals("printer-driver-installer") ||
							         attribute.name.equals("gateway-command") ||
									 attribute.name.equals("printer-more-info-manufacturer"))
									 ippRequest.addStringAttribute((byte) 69, attribute.name, (String)attrValue);
							else if (attribute.name.equals("job-hold-until") ||
									 attribute.name.equals("job-sheets") ||
									 attribute.name.equals("sides") ||
									 attribute.name.equals("multiple-document-handling"))
								ippRequest.addStringAttribute((byte) 68, attribute.name, (String)attrValue);
							else if (attribute.name.equals("finishings")) {
								// Only job-name, finishings and page-ranges send every value; each
								// other name sends just its first value and ignores the rest.
								ippRequest.addIntegerAttribute((byte) 35, attribute.name, attrValue);
								while (attribute.hasNext())
                                    ippRequest.addAdditionalIntegerValue((byte) 35, attribute.next().value);
							}
							else if (attribute.name.equals("print-quality") ||
							         attribute.name.equals("orientation-requested")) {
										 ippRequest.addIntegerAttribute((byte) 35, attribute.name, attrValue);
										 
							}
							else if (attribute.name.equals("printer-resolution")) {
								// Sent as an octet value of length 9, the size of a resolution
								// value (two 4-byte integers plus a 1-byte units field); a null
								// attrValue throws NullPointerException at getBytes.
								ippRequest.addOctetAttribute((byte) 50, attribute.name, ((IPPResolution)attrValue).getBytes(), (short)9);												 
							}
							else if (attribute.name.equals("number-up") ||
							         attribute.name.equals("copies") ||
									 attribute.name.equals("job-priority")) {
								ippRequest.addIntegerAttribute((byte) 33, attribute.name, attrValue);												 
							}
 							else if (attribute.name.equals("page-ranges")) {								
								// Each range goes out with length 8, a lower and an upper 4-byte
								// bound, and any further ranges follow as additional values under
								// the same tag.
								ippRequest.addOctetAttribute((byte) 51, attribute.name, ((IPPRange)attrValue).getBytes(), (short)8);												 
								while (attribute.hasNext()) {
									byte[] attrBytes = ((IPPRange)attribute.next().value).getBytes();																				
 							 		ippRequest.addAdditionalOctetValue((byte) 51, attrBytes, (short)8);
                                }
 							}
				}
					 
				 // end of attributes
				ippRequest.addByte((byte) 3);
				 
				// send the request
				httpRef.sendSimpleRequest(ippRequest);
					 
				// get the response
				IPPError.printDebugString("Ready to get results back... ");

				// The response is read only to surface an IPPException; as in the other
				// operations, a failure skips the disconnect.
				try {
				    is.readAttributes(httpRef);
				} catch(IPPException e) {
					IPPError.printDebugString("IPPJob.setObjectAttributes - readAttributes FAILED");
			    	throw e;
			     }
			    	 
					 
				IPPError.printDebugString("Disconnecting");
			    httpRef.disconnect();
												 
			}
}
