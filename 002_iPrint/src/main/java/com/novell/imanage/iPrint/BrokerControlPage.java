package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.emframe.fw.util.D;
import com.novell.service.jncp.NSIException;
import com.novell.service.ndps.NDPSException;

import java.io.File;

import javax.servlet.http.HttpServletRequest;

/**
 * Property book page that shows the broker's service checkboxes and runs the startup, shutdown and
 * refresh actions, polling with a growing interval while the broker is still loading.
 */
public class BrokerControlPage extends DirPropertyBookPage {

    private BrokerControlModel bcModel = null;
    private int loadingCounter = 0; // This variable acts like a stopwatch, telling us how long the loading has been going on.
    /**
     * loadingCounter grows by the interval passed to waitUntilBrokerState, so these limits use the
     * same units. Refreshes use 2 until the counter reaches 10, then 10 each time.
     */
    private final int MIN_TIME_BETWEEN_REFRESH = 2;
    private final int MAX_TIME_BETWEEN_REFRESH = 10;
    /**
     * Worked number: five misses bring the counter to 10, then 36 more bring it to 370, which is
     * over 360, so the 41st miss ends polling.
     */
    private final int MAX_TIME_TO_TRY = 360;
    /**
     * With 2 per miss, the counter reaches 6 on the third miss, so the loading message appears
     * from then on.
     */
    private final int SHOW_RMS_MSG_TIME = 6;         // How long to wait before displaying a message to users telling them RMS is still not loaded

    /**
     * Reads the broker state into the model and fills the request attributes for the page.
     */
    public void show(PropertyPageContext context) throws PageException {
        try {
                // The model is built once per page instance. Later shows skip the read while RMS
                // is initializing, so the page keeps the values it last read.
                if(bcModel == null) {
                    bcModel = new BrokerControlModel(getDirPropertyBook().getNSObject());
                    if(bcModel.getActive()){
                        bcModel.read(context);
                    }
                }else if(!bcModel.getRMSInitializing()){
                    bcModel.read(context);
                }
        } catch (NDPSException ne) {
            // For these two codes, an active broker is marked off and the error is dropped. The
            // break inside the try leaves the switch. If marking it off fails, both that failure
            // and the original error are reported.
            switch(ne.getCCode()) {
                case 7340048:
                case 720901:
                {
                    if(bcModel != null && bcModel.getActive()) {
                        try {
                            bcModel.setBrokerStateToOff();
                            break;
                        } catch (Exception e) {
                            NDPSUtil.processException(context, e, "ErrorBrokerIDRead");
                        }
                    }
                    NDPSUtil.processException(context, ne, "ErrorBrokerIDRead");
                    break;
                }

                default:
                    NDPSUtil.processException(context, ne, "ErrorBrokerIDRead");
            }
        } catch (Exception e) {
            NDPSUtil.processException(context, e, "ErrorBrokerIDRead");
        }

        // This runs even when the read above failed. A caller without manager rights never gets
        // the page rendered.
        if(!bcModel.managerOfBroker()) {
            throw new PageException (
                eMFrameUtils.getLocalizedString("iPrintResources", "ErrorBrokerIDRead", context),
                eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.InsufficientRights", context) );
        }

        HttpServletRequest request = context.getRequest();
        request.setAttribute("rmsEnabledVar", NDPSUtil.checkCheckBox(bcModel.getRmsEnabled()));
        request.setAttribute("srsEnabledVar", NDPSUtil.checkCheckBox(bcModel.getSrsEnabled()));
        request.setAttribute("ensEnabledVar", NDPSUtil.checkCheckBox(bcModel.getEnsEnabled()));
        bcModel.getObjectWrapper().setResultWithDNSOrIPAddress(request, true, ":8009/Broker");
        request.setAttribute("active", String.valueOf(bcModel.getActive()));
        request.setAttribute("rmsInitializing", String.valueOf(bcModel.getRMSInitializing()));
        // Shown only once polling has run long enough, so a quick load never shows the message.
        if (bcModel.getRMSInitializing() && loadingCounter >= SHOW_RMS_MSG_TIME){
            request.setAttribute("showRMSLoadingMsg", "true");
        }

        if (D.isDebugEnabled()) {
            System.out.println("\n-------------------- DEBUG: BrokerControlPage.show() --------------------\n");
            System.out.println(bcModel);
        }
    }

    /**
     * Stores the checkbox changes in the model and performs the requested broker action.
     */
    public void cache(PropertyPageContext context) throws PageException {
        // Get the form data
        HttpServletRequest request = context.getRequest();
        // The page is validated before any form value reaches the model.
        NDPSUtil.validatePage(context);

        // Was it a checkbox clicked?
        boolean srsChange = NDPSUtil.isCheckBoxChecked(request, "srsEnabled");
        boolean ensChange = NDPSUtil.isCheckBoxChecked(request, "ensEnabled");
        boolean rmsChange = NDPSUtil.isCheckBoxChecked(request, "rmsEnabled");

        // A change flag is set only when the box differs from the model. commit reads these flags,
        // and nothing in this class clears them.
        if(srsChange !=  bcModel.getSrsEnabled()) {
            bcModel.srsChanged = true;
            bcModel.setSrsEnabled(srsChange);
        }
        if(ensChange !=  bcModel.getEnsEnabled()) {
            bcModel.ensChanged = true;
            bcModel.setEnsEnabled(ensChange);
        }
        if(rmsChange !=  bcModel.getRmsEnabled()) {
            bcModel.rmsChanged = true;
            bcModel.setRmsEnabled(rmsChange);
        }

        // Now check if the user clicked one of the 3 broker action buttons
        String bcAction = request.getParameter("bcAction") ;

        // Did the user perform a broker action?
        try {
            // A missing or empty action means only the checkboxes changed. An unrecognised action
            // is ignored.
            if (bcAction != null && !bcAction.equals("")) {

                // The counter restarts so a new load begins at the short refresh interval and gets
                // the full time budget.
                if (bcAction.equals("startup")) {
                    /// The loadingCounter variable will be used to let the user know how long it took for the broker to load
                    loadingCounter = 0;
                    bcModel.loadBroker(context);
                }
                else if (bcAction.equals("shutdown")) {
                    bcModel.shutdownBroker(context);
                }
                else if (bcAction.equals("refresh")) {
                    /// Wait longer between refreshes once the broker has been loading for a while
                    int crntRefreshTime = MIN_TIME_BETWEEN_REFRESH;
                    // The maximum serves both as the switch point and as the longer interval.
                    if(loadingCounter >= MAX_TIME_BETWEEN_REFRESH)
                        crntRefreshTime = MAX_TIME_BETWEEN_REFRESH;

                    /// Check to see if the broker is still loading
                    boolean brokerDoneLoading = bcModel.waitUntilBrokerState(1, // While in this state
                                                                             crntRefreshTime, crntRefreshTime );            // wait this long

                    // If it is done then we're not going to do anything.
                    // At this point, if the checkboxes where changed they would have been updated before hitting
                    // this if statement.
                    if(!brokerDoneLoading){
                        /// Bad luck, have to restart the process.
                        /// This will be sent to the user later.
                        loadingCounter += crntRefreshTime;

                        // Past the budget the user gets an error instead of another refresh.
                        if(loadingCounter > MAX_TIME_TO_TRY){ // Time is up. Sorry buddy, we've done all we can
                            throw new PageException(eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.BrokerStillInitializing", context),
                                                    eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.BrokerDidntLoad", context) );
                        }
                        System.out.println("Broker still loading counter: " + loadingCounter);

                    }
                }
            }
        } catch (PageException pe) {
            // Rethrown as is so the generic Exception handler below does not swallow it.
            throw pe;
        } catch (NSIException ne) {
            // On NetWare, a missing broker.nlm is reported before any error code is examined.
            if(NDPSUtil.isNetware() && !(new java.io.File("sys:\\system\\broker.nlm").exists())) {
                throw new PageException (
                    eMFrameUtils.getLocalizedString("iPrintResources", "PageDisplayName.BrokerControl", context),
                    eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.BrokerNLMNotFound", context)+ " " +eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.iPrintInstalled", context ) );
            }

            if(ne.getCCode() == 0x0500000D) {
                throw new PageException (
                    eMFrameUtils.getLocalizedString("iPrintResources", "PageDisplayName.BrokerControl", context),
                    eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.BrokerNoRMS", context ) );
            }

            Throwable e = ne.getRootCause();
            // Only a startup whose root cause carries 0x0202 is reported as already loaded. Every
            // other case becomes a save error holding the exception text.
            if( e instanceof NSIException && ((NSIException)e).getCCode() == 0x0202 && bcAction.equals("startup")) { // Already loaded
                throw new PageException ( eMFrameUtils.getLocalizedString("iPrintResources", "PageDisplayName.BrokerControl", context),
                        eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.BrokerAlreadyLoaded", context ) );
            } else { // Some other error
                throw new PageException ( eMFrameUtils.getLocalizedString("iPrintResources", "ErrorBrokerIDSave", context), ne.toString() );
            }
        } catch (Exception e) {
            NDPSUtil.processException(context, e, "ErrorBrokerIDSave");
        }

        if (D.isDebugEnabled()) {
            System.out.println("\n-------------------- DEBUG: BrokerControlPage.save() --------------------\n");
            System.out.println(bcModel);
        }
    }

    /**
     * Applies the service changes to the broker if any were made.
     */
    public void commit(PropertyPageContext context) throws PageException {
        if (D.isDebugEnabled()) {
            System.out.println("\n-------------------- DEBUG: BrokerControlPage.apply() --------------------\n");
            System.out.println(bcModel);
        }

        try {
            if(bcModel.srsChanged  || bcModel.ensChanged  || bcModel.rmsChanged) { // Only apply the changes if one of them was changed
                // Changes are applied at commit, not in cache.
                bcModel.apply(context);
            }
        } catch (Exception e) {
            NDPSUtil.processException(context, e, "ErrorBrokerIDSave");
        }
    }
}
