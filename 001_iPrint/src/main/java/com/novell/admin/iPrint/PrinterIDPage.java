package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * Page for a printer's identity. show fills the request from a PrinterIDModel, cache copies form
 * values into the model and saves it, and commit applies them only if cache recorded a change.
 */
public class PrinterIDPage extends DirPropertyBookPage {
	/* Model for page */
	private PrinterIDModel pidModel = null;

	private boolean	pageChanged = false; // tracks to see if a change was made

	public void show(PropertyPageContext pageContext) throws PageException {
		if (pidModel == null) {
			try {
				// The model is built on the first show and kept by this page instance after that.
				pidModel = new PrinterIDModel( getDirPropertyBook(), pageContext );
			} catch (Exception e) {
				iPrintUtil.processException( pageContext, e, "ErrorPrinterIDRead" );
			}
		} else {
			// On later shows the kept model is only rebound to the property book's current
			// directory object.
			pidModel.setNSObject( getDirPropertyBook().getNSObject() );
		}
		HttpServletRequest	req = pageContext.getRequest();
		req.setAttribute( "name", iPrintUtil.checkNull(pidModel.getPrinterAgentName() ) );
		req.setAttribute( "description", iPrintUtil.checkNull(pidModel.getDescription() ) );
		req.setAttribute( "location", iPrintUtil.checkNull(pidModel.getLocation() ) );
		req.setAttribute( "fullName", iPrintUtil.checkNull(pidModel.getPrinterDN() ) );
		req.setAttribute( "manager", iPrintUtil.checkNull(pidModel.getManager() ) );
		
		// printerControls
		StringList printerControls = pidModel.getAvailablePlugins();
		req.setAttribute( "printerControls", 
			printerControls.getList( pageContext ) );
			
		// A printer with no plugin is shown with "Novell" selected. cache then stores whatever is
		// selected, because a null plugin in the model always counts as a change.
		String	crtPlugin = pidModel.getPrinterControlPlugin();
		if (crtPlugin == null) {
			crtPlugin = "Novell";
		}
		req.setAttribute( "currentPrinterControl", 
			iPrintUtil.checkNull( crtPlugin ) );

		// model
		if (pidModel.getModel() != null) {
			// The model attribute is left unset, not set to an empty value, when the model has
			// none.
			req.setAttribute( "model", pidModel.getModel() );
		}

		// network addresses
		ArrayList			netAddressArray = pidModel.getNetworkAddress();
		int				numElements = netAddressArray.size();
		// Addresses are published as a count plus indexed keys. For example, two addresses give
		// "networkAddress.count" = "2" plus "networkAddress.0" and "networkAddress.1".
		req.setAttribute( "networkAddress.count", Integer.toString(numElements) );
		for (int i=0; i<numElements; ++i) {
			req.setAttribute( "networkAddress."+i, netAddressArray.get(i) );
		}

		// output debugging information
		if (D.isDebugEnabled()) {
			System.out.println("\n-------------------- DEBUG: PrinterIDPage.show() --------------------\n" );
			System.out.println(pidModel);
		}

		return;
	}

	public void cache(PropertyPageContext pageContext) throws PageException {
		HttpServletRequest 	req = pageContext.getRequest();
		iPrintUtil.validatePage(pageContext);

		// cache description; a changed one is also written to the agent
		String	newDescription = req.getParameter( "description" );
		if (!iPrintUtil.checkNull( pidModel.getDescription() ).equals( iPrintUtil.checkNull( newDescription ) ))
			pageChanged = true;
		pidModel.setDescription( newDescription );

		// cache location
		String 	newValue = req.getParameter( "location" );
		String	crtPlugin = req.getParameter( "selectedPrinterControl" );

		// if model value is null and the new one empty, we have no change...
		if ((pidModel.getLocation() != null || newValue.length() != 0)
			&& (
			// a null/non-empty or a non-null/empty pair is a change,
			// otherwise compare the strings
			(pidModel.getLocation() == null && newValue.length() != 0)
				|| (pidModel.getLocation() != null && newValue.length() == 0)
				|| newValue.compareTo( pidModel.getLocation() ) != 0) ) {

			// set in model
			pidModel.setLocation( newValue );
			// A change is a null stored value with non-empty input, a non-null stored value with
			// empty input, or different text. A null stored value with empty input is no change.
			// The location parameter must be present.
			pageChanged = true;
		}

		// cache selected Plugin.  If no current plugin set,
		// we set it now regardless
		if ( pidModel.getPrinterControlPlugin() == null ||
				crtPlugin.compareTo(pidModel.getPrinterControlPlugin()) != 0) {

			// The selectedPrinterControl parameter must be present. It is stored whenever the
			// model has no plugin yet, even if the text matches.
			pidModel.setPrinterControlPlugin(crtPlugin);
			pageChanged = true;
		}
		
		// save the model
		try {
			// save runs on every cache. The model is applied only in commit.
			pidModel.save();
		} catch (Exception e) {
			iPrintUtil.processException( pageContext, e, "ErrorPrinterIDSave" );
		}
		
		// output debugging information
		if (D.isDebugEnabled()) {
			System.out.println("\n-------------------- DEBUG: PrinterIDPage.save() --------------------\n" );
			System.out.println(iPrintUtil.listReqParams(req));
			System.out.println(pidModel);
		}

		return;
	}

	public void commit(PropertyPageContext pageContext) throws PageException {
		// output debugging information
		if (D.isDebugEnabled()) {
			System.out.println("\n-------------------- DEBUG: PrinterIDPage.apply() --------------------\n" );
			System.out.println( pidModel );
		}

		// Nothing is applied unless cache saw a description, location or plugin change.
		if (!pageChanged) {
			return;
		}

		try {
			pidModel.apply();
			// The flag is cleared only after apply succeeds, so a failed apply is attempted again
			// on the next commit.
			pageChanged = false;
		} catch (Exception e) {
			iPrintUtil.processException( pageContext, e, "ErrorPrinterIDSave" );
		}
		
		return;
	}
}
