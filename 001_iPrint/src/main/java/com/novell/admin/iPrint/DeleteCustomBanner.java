package com.novell.admin.iPrint;

import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.iPrintException;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

/**
 *  Delete Custom Banner Task used by com.novell.emframe.dev
 */
public class DeleteCustomBanner extends Task {

	/**
	 *  The task context.
	 */
	TaskContext context;

	/**
	 *  The http request.
	 */
	HttpServletRequest req;

	/**
	 *  a wrapper object for custom banner operations
	 */
	CustomBannerWrapper bannerWrap;

	/**
	 *  The names of the banners being deleted.
	 */
	String[] bannerNames;
	
	/**
	 *  The number of banners being deleted.
	 */
	int bannerCount;

	
	/**
	 *  does the work for this task
	 *
	 * @param  context  the task context
	 * @param  params   additional properties for this task
	 * @return          true on success, false on any error
	 */
	@Override
	public boolean execute(TaskContext context, Properties params) {
		// Initialize variables
		this.context = context;
		req = context.getRequest();
		String nextState = req.getParameter("nextState");

		// First time in
		if (nextState.equalsIgnoreCase("initialState")) {
			// Init a wrapper object that wraps up common custom banner stuff
			bannerWrap = new CustomBannerWrapper(context, "CustomBanner.Delete");

			try {
				bannerWrap.verifyManagerCheckRights(context);  // throws exception if no rights
				return bannerWrap.setBanners(context);

			} catch (Exception e) {
				bannerWrap.processManagerException(context, e);
				return false;
			}

		// Really delete the custom banners
		} else if (nextState.equalsIgnoreCase("deleteBanners")) {
			try {
				bannerNames = req.getParameterValues("banners");
				if (! deleteBanners()) {
					return false;
				}
				success();
				return true;
				
			} catch (iPrintException ex) {
				bannerWrap.processManagerException( context, ex );
				return false;
			}
		}
		
		return false;
	}

	/**
	 * Deletes the custom banners.
	 * @return true on success, false on error
	 * @throws iPrintException on an iPrintException
	 */
	private boolean deleteBanners() throws iPrintException
	{
		
		// if the param "banners" is not set, no banners were selected
		if (bannerNames != null  &&  bannerNames.length > 0) {
			bannerCount = bannerNames.length;
		} else {
			bannerCount = 0;
			return true;
		}

		// delete each banner
		for (int i = 0; i < bannerCount; i++) {
			try {
				bannerWrap.getPrintManager().deleteBanner(bannerNames[i]);
			} catch (iPrintException e) {
				// only the "object in use" error is reported here
				if (e.getLibError() != 33554435) {
					throw e;
				}
				String pas = e.getErrorInfo();
				String msg1 = eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.AssignedToPAs", context);
				msg1 = eMFrameUtils.formatMessage(msg1, new String[] {escapeHtml(bannerNames[i]), pas});
				String msg2 = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.ObjectInUse", context);
				msg2 = eMFrameUtils.formatMessage(msg2, new String[] {escapeHtml(bannerNames[i])});
				String combined = msg1 + " " + msg2;
				bannerWrap.setResultStringsFailure(context, combined);
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Sets up the success message.
	 */
	private void success()
	{
		// create a comma-delimited list of banners that were deleted
		String deleted = new String(" ");
		for (int i = 0; i < bannerCount; i++) {
			if (i != 0) deleted = deleted.concat(", ");
			deleted = deleted.concat(escapeHtml(bannerNames[i]));
		}
		
		String objectName = eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.Delete", context);
		String title = eMFrameUtils.formatMessage(eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.RequestSuccess", context), new String[] {objectName});
		String first = eMFrameUtils.getLocalizedString("iPrintXResources", "DeleteObject.ObjectDeleted", context);
		String second = eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.CustomBanner", context);
		String bodyString = eMFrameUtils.formatMessage(first, new String[] {second}) + deleted;
		// put the message on the screen
		req.setAttribute("GeneralMsg.MsgTitle", title);
		req.setAttribute("GeneralMsg.MsgBody", bodyString);
		req.setAttribute("GeneralMsg.Mode", "success");
		
	}

	/**
	 * Encodes a plain text value for inclusion in an HTML message.
	 */
	private static String escapeHtml(String s)
	{
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c); break;
			}
		}
		return sb.toString();
	}
}
