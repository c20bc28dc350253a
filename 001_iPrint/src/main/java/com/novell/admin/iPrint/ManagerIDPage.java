/*
 * Identification page for a manager object, built on ManagerIDModel. Each show builds a new model
 * from the property book's NSObject and copies its fields onto the request. Network addresses are
 * flattened into a count plus indexed attributes. cache copies the description and location form
 * fields into that model and saves them, and commit reads the model again. All three wrap failures
 * in a PageException with a localized title. cache and commit rely on show having set midModel
 * earlier on the same page instance.
 */
package com.novell.admin.iPrint;

import com.novell.admin.ns.NSObject;
import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.dev.eMFrameUtils;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * Manager's Identification Page for DirTree
 */
public class ManagerIDPage extends DirPropertyBookPage  {

    private NSObject nsObject;
    private ManagerIDModel midModel;

    public void show(PropertyPageContext pageContext) throws PageException {
    	
        nsObject = super.getDirPropertyBook().getNSObject();
        try {
        	// A new model on every show means the page always shows the current directory values
        	// rather than an earlier copy.
        	midModel = new ManagerIDModel(nsObject);
        } catch (Exception e) {
            if (D.isDebugEnabled())
                e.printStackTrace(System.err);
            // Any failure, including iPrintException from read, becomes a PageException whose
            // detail is the original message.
            throw new PageException(eMFrameUtils.getLocalizedString("iPrintXResources",
                                                              "ErrorManagerIDRead",
                                                              pageContext),
                              e.getMessage());
        }
        
        // Set the data
        HttpServletRequest request = pageContext.getRequest();
        request.setAttribute("name",iPrintUtil.checkNull(midModel.getName()));
        request.setAttribute("version",iPrintUtil.checkNull(midModel.getVersion()));
        request.setAttribute("description",iPrintUtil.checkNull(midModel.getDescription()));
        request.setAttribute("location",iPrintUtil.checkNull(midModel.getLocation()));
        request.setAttribute("path",iPrintUtil.checkNull(midModel.getPath()));
        request.setAttribute("driverStore",iPrintUtil.checkNull(midModel.getDriverStore()));
        ArrayList nets = midModel.getNetworkAddress();
        int idx;
        int nwcnt = nets.size();
        // Example: two addresses give "networkAddress.count" = "2" plus "networkAddress.0" and
        // "networkAddress.1".
        request.setAttribute("networkAddress.count",Integer.toString(nwcnt)); //$NON-NLS-1$
        for (idx = 0; idx < nwcnt; idx++){
            request.setAttribute("networkAddress." + idx, nets.get(idx)); //$NON-NLS-1$
        }
        if ( D.isDebugEnabled() ) {
            System.out.println("\n-------------------- DEBUG: ManagerIDPage.show() --------------------\n"); //$NON-NLS-1$
            System.out.println(midModel);
        }        
        
    }

	public void cache(PropertyPageContext context) 
		throws PageException {

        HttpServletRequest request = context.getRequest();
        
        // verify the contents of the request context
        iPrintUtil.validatePage(context);

        //save the data
        midModel.setDescription(request.getParameter("description"));
        midModel.setLocation(request.getParameter("location"));
        
        try {
            // ComponentCreationException, NamespaceException and SPIException are all wrapped with
            // the same save error title.
            midModel.save();
        } catch (Exception e) {
        	if (D.isDebugEnabled()) {
        		e.printStackTrace(System.err);
        	}
            throw new PageException(eMFrameUtils.getLocalizedString("iPrintXResources",
                                                              "ErrorManagerIDSave",
                                                              context),
                              e.getMessage());
        }
        
        if ( D.isDebugEnabled() ) {
            System.out.println("\n-------------------- DEBUG: ManagerIDPage.save() --------------------\n"); //$NON-NLS-1$
            System.out.println(iPrintUtil.listReqParams(request));
            System.out.println(midModel);
        }		
	}
	
	public void commit(PropertyPageContext context) throws PageException {

        if ( D.isDebugEnabled() ) {
            System.out.println("\n-------------------- DEBUG: ManagerIDPage.apply() --------------------\n"); //$NON-NLS-1$
            System.out.println(midModel);
        }		
		try {
			// Reading again after the save lets the model hold what the directory now stores
			// rather than the submitted form values.
			midModel.read();
		} catch (Exception e) {
        	if (D.isDebugEnabled()) {
        		e.printStackTrace(System.err);
        	}
            throw new PageException(eMFrameUtils.getLocalizedString("iPrintXResources",
	                                                              "ErrorManagerIDRead",
	                                                              context),
	                              e.getMessage());
		}
	}
}
