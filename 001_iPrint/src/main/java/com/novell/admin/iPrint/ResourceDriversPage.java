package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PluginContext;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.ResourceOSType;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.jdom.Document;

public class ResourceDriversPage extends DirPropertyBookPage {
	/**
	* Member variables 
	*/
	private ResourceDriversModel	rdModel = null;
	ResourceOSType		osType;

	/**
	* Method called to pass in relevant data to the page
	* so that it can function properly in its context
	*/
	public void init( PluginContext pluginContext, Document urlDoc ) {
		// call the base class
		super.init( pluginContext, urlDoc );

		// get the OS type from the page's URL parameters
		Properties params = eMFrameUtils.getUrlParams(urlDoc);
		// Values are matched case-sensitively. Any other value leaves osType null. The "os"
		// parameter must be present.
		String os = params.getProperty("os");
		if (os.equals("w95")) {
			osType = ResourceOSType.WINDOWS_95;
		} else if (os.equals("nt4")) {
			osType = ResourceOSType.WINDOWS_NT4;
		} else if (os.equals("w2000")) {
			osType = ResourceOSType.WINDOWS_2000;
		} else if (os.equals("XP")) {
			osType = ResourceOSType.WINDOWS_XP;
		} else if (os.equals("Linux")) {
			osType = ResourceOSType.LINUX;
		} 
	}

	/**
	 * Method for reading/setting data values for the page
	 * Exceptions:
	 *  PageException - some iPrint error happened
	 */
	public void show(PropertyPageContext pageContext) throws PageException {
		// was model allocated?
		if (rdModel == null) {
			try {
				// Built once per page instance with the osType fixed in init.
				rdModel =
					new ResourceDriversModel( getDirPropertyBook(), pageContext, osType );
			} catch (Exception e) {
				// can not construct model
				iPrintUtil.processException( pageContext, e, "ErrorDriverStoreDriversRead" );
			}
		}

		// set attributes
		HttpServletRequest	req = pageContext.getRequest();
		req.setAttribute( "drivers", rdModel.getDrivers( pageContext ) );
		req.setAttribute( "pageName", getName( pageContext ) );
		req.setAttribute( "repositoryURI", rdModel.getRepositoryURI() );

		// for user displayable version string, go from ResourceOSType
		if ( osType == ResourceOSType.WINDOWS_95 ) {
			// Display text only. The Windows 95 entry lists the whole 9x family.
			req.setAttribute( "version", "Win 9x,Windows 95,Windows 98,Windows Me" );
		} else if ( osType == ResourceOSType.WINDOWS_NT4 ) {
			req.setAttribute( "version", "Windows NT 4.0" );
		} else if ( osType == ResourceOSType.WINDOWS_2000 ) {
			req.setAttribute( "version", "Windows NT 5.0" );
		} else if ( osType == ResourceOSType.WINDOWS_XP ) {
			req.setAttribute( "version", "Windows NT 5.1" );
		} else if ( osType == ResourceOSType.LINUX ) {
			req.setAttribute( "version", "Linux 2.4" );
		} 

		// output debugging information
		if (D.isDebugEnabled()) {
			System.out.println("\n-------------------- DEBUG: ResourceDriversPage.show() --------------------\n" );
			System.out.println( rdModel );
		}

		return;
	}

	/**
	 * Method used to cache pending values in the model
	 */
	public void cache(PropertyPageContext pageContext) throws PageException {
		HttpServletRequest 	req = pageContext.getRequest();
		iPrintUtil.validatePage(pageContext);

		// get the delete drivers string and set in the model
		String strDelDrivers = req.getParameter("deleteDrivers");
		// Passed even when null or empty. In that case the model keeps its earlier delete list.
		rdModel.setDeleteDrivers(strDelDrivers,pageContext);

		// get the string that contains paths of added drivers 
		String addDrivers = req.getParameter("addDrivers");

		// if something to add set them in the model
		if (addDrivers.length() > 0) {
				// The "addDrivers" parameter must be present. The name list and the decoded driver
				// data are set together, and a decode failure is reported as
				// ErrorPrinterDriverSave.
				try {
				// set the list of drivers in the model
				rdModel.setAddDrivers(addDrivers,pageContext);

				// decode and set the driver data in the model
				rdModel.setAddDriver(req.getParameter("driverData"));
			} catch (Exception e) {
				iPrintUtil.processException( pageContext, e, "ErrorPrinterDriverSave" );
			}
 		}

		// output debugging information
		if (D.isDebugEnabled()) {
			System.out.println("\n-------------------- DEBUG: ResourceDriversPage.save() --------------------\n" );
			System.out.println(iPrintUtil.listReqParams(req));
			System.out.println(rdModel);
		}

		return;
	}

	public void commit(PropertyPageContext pageContext) throws PageException {
		// output debugging information
		if (D.isDebugEnabled()) {
			System.out.println("\n-------------------- DEBUG: ResourceDriversPage.apply() --------------------\n" );
			System.out.println( rdModel );
		}

		try {
			// Runs on every commit. With nothing pending, apply does no work and skips the
			// re-read.
			rdModel.apply();
		} catch (Exception e) {
			iPrintUtil.processException( pageContext, e, "ErrorPrinterDriverSave" );
		}
		
		return;
	}
}
