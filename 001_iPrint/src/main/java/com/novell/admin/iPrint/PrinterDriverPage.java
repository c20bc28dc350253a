package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PluginContext;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.ResourceOSType;

import javax.servlet.http.HttpServletRequest;

import org.jdom.Document;

/**
 * This class manages the Driver/Profile tab of a printer. It uses
 * PrinterDriverModel to get the drivers available to assign for the selected
 * printer agent and the driver profiles. <br><br>
 * 
 * The OS type of the page is taken from the "os" URL parameter, which is one of: <br>
 * w95 - Windows 95 <br>
 * nt4 - Windows NT 4 <br>
 * w2000 - Windows 2000 <br>
 * XP - Windows XP  <br>
 * Linux - Linux  <br>
 * 
 * For each of these OS Types, the driver and profile applied are
 * independent of each other, and therefore each can be set independently.
 */
public class PrinterDriverPage extends DirPropertyBookPage
{
	/**
	 * Created on the first show() and then reused, so the selections stored by cache() are still
	 * there when commit() runs.
	 */
	private PrinterDriverModel pdModel = null;
	ResourceOSType osType;
	String osString;

	/**
	 * Reads the OS Type that this pages represents from the URL
	 */
	public void init(PluginContext context, Document section)
	{
		super.init(context, section);
		String os = eMFrameUtils.getUrlParams(section).getProperty("os");
		// The match is exact and case-sensitive ("xp" is not "XP"). Any other value leaves osType
		// and osString unset.
		if (os.equals("w95"))
		{
			osType = ResourceOSType.WINDOWS_95;
			osString = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.W95", context);
		}
		else if (os.equals("nt4"))
		{
			osType = ResourceOSType.WINDOWS_NT4;
			osString = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.NT4", context);
		}
		else if (os.equals("w2000"))
		{
			osType = ResourceOSType.WINDOWS_2000;
			osString = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.W2000", context);
		}
		else if (os.equals("XP"))
		{
			osType = ResourceOSType.WINDOWS_XP;
			osString = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.XP", context);
		}
		else if (os.equals("Linux"))
		{
			osType = ResourceOSType.LINUX;
			osString = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.Linux", context);
		}
	}

	/**
	 * This method is called by the infrastructure to retrieve driver/profile data
	 * to populate the page.
	 */
	public void show(PropertyPageContext context) throws PageException
	{
		if (this.pdModel == null)
		{
			try
			{
				this.pdModel = new PrinterDriverModel(getDirPropertyBook(), context, osType);
			}
			catch (Exception e)
			{
				// If building the model fails, the error is reported here and pdModel stays null.
				iPrintUtil.processException(context, e, "ErrorPrinterDriverRead");
			}
		}

		// Set attributes for JSP to use
		HttpServletRequest req = context.getRequest();
		req.setAttribute("currentDriver", pdModel.getCurrentDriver());
		req.setAttribute("selectedDriver", pdModel.getSelectedDriver());
		req.setAttribute("drivers", pdModel.getDrivers(context));
		req.setAttribute("pageName", getName(context));
		req.setAttribute("OSName", osString);
		req.setAttribute("currentProfile", pdModel.getCurrentProfile());
		req.setAttribute("selectedProfile", pdModel.getSelectedProfile());
		req.setAttribute("profiles", pdModel.getProfiles(context));
		
		if (D.isDebugEnabled())
		{
			System.out.println(
				"\n-------------------- DEBUG: PrinterDriverPage.show() "
					+ "-------------------\n");
			System.out.println(pdModel);
		}
	}

	/**
	 * Caches the driver and profile information that the user selected.
	 */
	public void cache(PropertyPageContext context) throws PageException
	{
		// Get form parameters
		HttpServletRequest req = context.getRequest();

		// Validate form parameters
		iPrintUtil.validatePage(context);

		// Parse driver and profile index
		int driver = -1;
		int profile = -1;
		try
		{
			// Both indexes are parsed before either setter runs. A malformed "driver" or "profile"
			// value therefore changes neither selection.
			driver = Integer.parseInt(req.getParameter("driver"));
			profile = Integer.parseInt(req.getParameter("profile"));
			// An index of -1 or any other out-of-range index clears that selection, which apply()
			// treats as removing the assignment.
			pdModel.setSelectedDriver(driver);
			pdModel.setSelectedProfile(profile);
		}
		catch (Exception e)
		{
			iPrintUtil.processException(context, e, "ErrorPrinterDriverSave");
		}

		if (D.isDebugEnabled())
		{
			System.out.println(
				"\n-------------------- DEBUG: PrinterDriverPage.save() "
					+ "--------------------\n");
			System.out.println(iPrintUtil.listReqParams(req));
			System.out.println(pdModel);
		}
	}

	/**
	 * Writes the driver and profile changes to the printer.
	 */
	public void commit(PropertyPageContext context) throws PageException
	{
		if (D.isDebugEnabled())
		{
			System.out.println(
				"\n-------------------- DEBUG: PrinterDriverPage.apply() --------------------\n");
			System.out.println(pdModel);
		}

		try
		{
			// Nothing is written unless the driver or the profile selection differs from what the
			// printer currently holds.
			pdModel.apply();
		}
		catch (Exception e)
		{
			iPrintUtil.processException(context, e, "ErrorPrinterDriverSave");
		}
	}
}
