/*
 * Web property page that keeps one ManagerControlModel across requests and acts on it. show builds
 * the model on first use, or refreshes it when no change is pending. It then places status, the
 * active flag, addresses and stateChanging on the request or session for the view. cache sends the
 * mcAction form parameter to the model for startup, shutdown, move, refresh or a stateChanging
 * poll. commit only writes debug output. The page also holds a wait counter between requests, so
 * repeated stateChanging polls can give up after a fixed number of failed attempts.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.iPrintException;

import javax.servlet.http.HttpServletRequest;

/**
 * Manager's Control Page for DirTree
 */
public class ManagerControlPage extends DirPropertyBookPage  {

    /**
     * Kept between requests; set to null after a move so the next show rebuilds it from the
     * directory.
     */
    private ManagerControlModel mcModel = null;

    /**
     * Counts failed one-second polls since the last startup or shutdown, which both reset it to 0.
     */
    private int waitCounter = 0;
    private final int MIN_TIME_BETWEEN_REFRESH = 1;
    /**
     * The limit is checked after incrementing, so the 16th failed one-second poll raises the
     * error, after about 16 seconds of sleeping in total.
     */
    private final int MAX_TIME_TO_TRY = 15 ;
	
	public void show(PropertyPageContext pageContext) 
	throws  PageException {
	if ( mcModel == null ){
        	try {
        	    mcModel= new ManagerControlModel(getDirPropertyBook(),pageContext);
        	} catch (Exception e) {
        	    iPrintUtil.processException(pageContext, e,  "ErrorManagerIDRead");            
        	}   
	} else if (!mcModel.getStateChanging()) {
	    mcModel.read();
	}
	
        HttpServletRequest req = pageContext.getRequest();
        req.setAttribute("status", iPrintUtil.checkNull(mcModel.getStatus(pageContext)));
        if (mcModel.getActive()) {
        	// Set only when the manager is running; otherwise the attribute is absent.
        	req.setAttribute("active", "true");
        }
        mcModel.getObjectWrapper().setResultWithDNSOrIPAddress(req, true, "/PsmStatus");
        req.setAttribute("networkAddress",mcModel.getNetworkAddress());

        String dsAddr = mcModel.getDSAddress();
        // Stored in the session rather than the request, so it stays available after this request.
        req.getSession().setAttribute("dsServer",iPrintUtil.checkNull(dsAddr));

        // tells the page whether the manager's network address is an IP address or a DNS name
        if (mcModel.isNetworkAddressIP()){
            req.getSession().setAttribute("IPAddress", "true");
        }else{
            req.getSession().setAttribute("IPAddress", "false");
        }
        // Published as the string "true" or "false".
        req.setAttribute("stateChanging", String.valueOf(mcModel.getStateChanging())); //$NON-NLS-1$

        if ( D.isDebugEnabled() ) {
            System.out.println("\n-------------------- DEBUG: ManagerControlPage.show() --------------------\n");
            System.out.println(mcModel);
        }			
		
	}
	
	public void cache(PropertyPageContext context) throws PageException {
        HttpServletRequest request = context.getRequest();

        // verify the contents of the request context
        iPrintUtil.validatePage(context);

        String mcAction = request.getParameter("mcAction");
        try {
             // A missing or empty action does nothing except the debug output below.
             if (mcAction != null && !mcAction.equals("")){
                if (mcAction.equals("startup")){
                    waitCounter = 0;
                    mcModel.startupManager();
                }else if (mcAction.equals("shutdown") ) {
                    waitCounter = 0;
                    mcModel.shutdownManager();
                }else if (mcAction.equals("move")) {
                    String address = request.getParameter("managerAddress");
                    String addr = request.getParameter("managerDSServer");
                    // Validation failures inside move throw a PageException, which skips the reset
                    // below, so the model is kept.
                    mcModel.move(context,address,addr);
                    // Set the model to null to force a read the 'may' have a
                    // different dsServer value
                    mcModel = null;
                }else if (mcAction.equals("refresh")) {
                    mcModel.read();
                } 
                 else if (mcAction.equals("stateChanging")){
                    // Each poll sleeps one second in the model. Example: counter 15 and another
                    // failed poll gives 16 > 15, which clears stateChanging and throws a loading
                    // or unloading error.
                    if ( !mcModel.waitUntilManagerState(MIN_TIME_BETWEEN_REFRESH) ){
                           waitCounter++;
                       if (waitCounter > MAX_TIME_TO_TRY) {
                          mcModel.setStateChanging(false);                            
                            String msg = null;
                            if ( mcModel.isManagerLoading() ) {
                                msg = eMFrameUtils.getLocalizedString(
                                		"iPrintXResources", "iPrintX.ManagerLoading",context);
                            } else {
                                msg = eMFrameUtils.getLocalizedString(
                                		"iPrintXResources", "iPrintX.ManagerUnLoading",context);
                            }                               
                            	
                            throw new PageException(msg,  eMFrameUtils.getLocalizedString(
                            		"iPrintXResources", "iPrintX.ManagerDidntLoad",context));
                       }else{
                            System.out.println("Manager still "+
                            (mcModel.isManagerLoading()?"loading":"unloading")+
                            " counter: "+waitCounter);
                       }
                    }
                 }
             }
        } catch (iPrintException ue) {
            // Only the move action turns this library code into a formatted message; other
            // actions, and other codes, fall through to processException.
            if (ue.getLibError() == 33554433) {
            	
            	if (mcAction.equals("move")) {
            		 String resourceString = 
            			 eMFrameUtils.getLocalizedString("iPrintXResources", 
            			 			"ManagerMove.ManagerAlreadyRunning", context);
            		 
            		 throw new PageException(
                 		eMFrameUtils.getLocalizedString("iPrintXResources", 
                 				"PageDisplayName.ManagerControl", context),
                 		resourceString = eMFrameUtils.formatMessage(resourceString, new String [] {ue.getErrorInfo()})
                		);
                     	 
                 }
            	 
            }
          iPrintUtil.processException(context, ue, "PageDisplayName.ManagerControl");
        }
        
        if ( D.isDebugEnabled() ) {
            System.out.println("\n-------------------- DEBUG: ManagerControlPage.save() --------------------\n");
            System.out.println(iPrintUtil.listReqParams(request));
            System.out.println(mcModel);
        }		        
    }
	
	/**
	 * Actions already take effect in cache, so nothing is applied here beyond the debug output.
	 */
	public void commit(PropertyPageContext context) 
		throws PageException {

        if ( D.isDebugEnabled() ) {
            System.out.println("\n-------------------- DEBUG: ManagerControlPage.apply() ----Does Nothing----------------\n");
            System.out.println(mcModel);
        }
	}
}
