/*
 * Drives a three-step web wizard for changing a custom banner, chosen by the request's nextState
 * parameter. In the first step, initialState checks rights and lists the banners. In the second,
 * selectBanner puts the chosen banner's position and options into request attributes. In the last,
 * modifyBanner reads the form and sends the new position and options to the print manager. The
 * wrapper and banner name are fields carried between steps, so the steps must run in that order on
 * the same instance, and an iPrintException at any step is handed to the wrapper and leaves
 * execute returning false.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.CustomBanner;
import com.novell.service.iPrint.iPrintException;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

public class ModifyCustomBanner extends Task
{
	TaskContext context;
	HttpServletRequest req;
	
	CustomBannerWrapper bannerWrap;
	String bannerName;

	/**
	 * Returns true only when the current step finished and results are ready for the next form; an
	 * unrecognised nextState does nothing and returns false.
	 */
	public boolean execute(TaskContext context, Properties params)
	{
		this.context = context;
		req = context.getRequest();
		
		boolean completed = false;

		String state = req.getParameter("nextState");
		if (state.equalsIgnoreCase("initialState")) {
			bannerWrap = new CustomBannerWrapper(context, "CustomBanner.Modify");
			try {
				// Rights are checked first, so a refused manager throws here and setBanners is
				// never reached.
				bannerWrap.verifyManagerCheckRights(context);
				completed = bannerWrap.setBanners(context);
			}
			catch (iPrintException e) {
				bannerWrap.processManagerException(context, e);
			}
		}
		else if (state.equalsIgnoreCase("selectBanner")) {
			try {
				// Kept in a field because modifyBanner and success later use it as the name of the
				// banner being changed.
				bannerName = req.getParameter("banners");
				req.setAttribute("BannerName", bannerName);
				setOptionsForBanner();
				completed = true; // Retry - get results to new form
			}
			catch (iPrintException e) {
				bannerWrap.processManagerException(context, e);
			}
		}
		else if (state.equalsIgnoreCase("modifyBanner")) {
			try {
				// Process form & modify banner
				modifyBanner();
				success();
				completed = true;
			}
			catch (iPrintException e) {
				bannerWrap.processManagerException(context, e);
			}
		}

		return completed;
	}

	private void modifyBanner() throws iPrintException
	{
		CustomBanner updatedBanner = bannerWrap.getBannerOptionsFromForm(req);
		bannerWrap.getPrintManager().modifyBanner(bannerName, updatedBanner.getPosition(), updatedBanner.getOptions());
	}

	private void setOptionsForBanner() throws iPrintException
	{
		CustomBanner[] banners;
		CustomBanner currBanner;
		
		// Get custom banner info and find the selected banner by name
		bannerWrap.setBannerOptions(context);
		banners = bannerWrap.getCustomBanners();
		currBanner = null;
		for (int i = 0; i < banners.length; i++) {
			// Exact, case-sensitive match; if no banner matches, currBanner stays null and the
			// step fails with an iPrintException.
			if (bannerName.compareTo(banners[i].getName()) == 0) {
				currBanner = banners[i];
				break;
			}
		}
		if (currBanner == null) {
			throw new iPrintException("Banner not selected");
		}
		
		// First set up the position list i.e top, middle, bottom
		StringList positionList = new StringList();
		String topPosition = eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.Top", context);
		// Each list value is the numeric position code the banner stores: 0 for top, 1 for middle,
		// 2 for bottom, matching the switch below.
		positionList.add(topPosition, "0", context);
		String middlePosition = eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.Middle", context);
		positionList.add(middlePosition, "1", context);
		String bottomPosition = eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.Bottom", context);
		positionList.add(bottomPosition, "2", context);
		req.setAttribute("positionOptions", positionList.getList(context));
		
		// Set the current position
		switch (currBanner.getPosition())
		{
		case 0:
			req.setAttribute("currentPosition", topPosition);
			break;
		case 1:
			req.setAttribute("currentPosition", middlePosition);
			break;
		case 2:
			req.setAttribute("currentPosition", bottomPosition);
			break;
		}
		
		Integer[] options = currBanner.getOptions();
		if (options == null) {
			return; 
		}
		int opt, posFont;
		String optionStr, fontStr;
		// j runs one ahead of i so attributes are numbered from 1: the first option becomes
		// currentBannerOption1 and currentBannerOption1Font.
		for (int i = 0, j = 1; i < options.length; i++, j++) {
			opt = options[i].intValue();
			// Each option integer packs a font in bits 28 to 30 and an option code in the low 28
			// bits; for 0x10000003 the font part is 0x10000000 and the option part is 3.
			posFont = opt & 0x70000000; // MASK for just the font value
			opt = opt & 0x0fffffff; // MASK for just the other option (e.g. date, version, etc)
			optionStr = bannerWrap.getOptionString(context, opt);
			fontStr = bannerWrap.getFontString(context, posFont);
			req.setAttribute("currentBannerOption" + j, optionStr);
			req.setAttribute("currentBannerOption" + j + "Font", fontStr);
		}
		
	}

	private void success()
	{
		String task =  eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.Modify", context);
		String msgTitle = eMFrameUtils.formatMessage(eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.RequestSuccess", context), new String[] {task});
		String msgBody = eMFrameUtils.formatMessage(eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.WasModified", context), new String[] {bannerName});
		req.setAttribute("GeneralMsg.MsgTitle", msgTitle);
		req.setAttribute("GeneralMsg.MsgBody", msgBody);
		req.setAttribute("GeneralMsg.Mode", "success" );
	}

}
