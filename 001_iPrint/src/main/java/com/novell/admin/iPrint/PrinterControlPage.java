/*
 * Drives the printer control property page through its show, cache and commit phases, using one
 * PrinterControlModel. shouldShow builds the model on first use and keeps any construction
 * exception so show can report it. show copies the model's flags, console text and state lists
 * into request attributes for the JSP. cache runs the action named by the pcAction parameter and
 * rereads the model, while commit only logs.
 */
package com.novell.admin.iPrint;

import com.novell.admin.ns.NSObject;
import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.dev.RuntimePlugin;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Printer Control Page
 *
 */
public class PrinterControlPage extends DirPropertyBookPage implements RuntimePlugin {

    /**
     * Created once in shouldShow and reused for every later request phase of this page instance.
     */
    private  PrinterControlModel pcModel = null;
    /**
     * Holds the model construction failure from shouldShow. It is never cleared, so show reports
     * it on each call.
     */
    private  Exception pageException = null;
     
    public PrinterControlPage() {
    }


    /* ---------------------------------------------------------------------------
     * Show - has the data processed here to be displayed by the JSP
     * --------------------------------------------------------------------------- */
    public void show(PropertyPageContext context) throws PageException 
    {
        if (pageException != null) {
			iPrintUtil.processException(context, pageException, "ErrorPrinterControlRead");
        }

        HttpServletRequest request = context.getRequest();

        // Booleans are stored as the strings true or false.
        request.setAttribute("enabled", String.valueOf(pcModel.getEnabled()));
        request.setAttribute("inputEnabled", String.valueOf(pcModel.getInputEnabled()));
        request.setAttribute("outputEnabled", String.valueOf(pcModel.getOutputEnabled()));
        request.setAttribute("displayPanel", pcModel.getDisplayPanel());
        // The status path is the fixed prefix followed by the printer agent name.
        pcModel.getObjectWrapper().setResultWithDNSOrIPAddress(request, true,
            "/PsmStatus/PAStatus/" + pcModel.getPrinterAgentName());

		// Set printer state
        StringList printerState = pcModel.getPrinterState();
        String extraState = null;

        // Add shut down or input paused state
        if (pcModel.getEnabled() == false) {
			// Shut down takes precedence: when the printer is both shut down and input-paused,
			// only the shut-down text is added.
			extraState =
				eMFrameUtils.getLocalizedString(
					"iPrintXResources", "PrinterControl.ShutDown", context);
        }
        else if (pcModel.getInputEnabled() == false) {
			extraState =
				eMFrameUtils.getLocalizedString(
					"iPrintXResources", "PrinterControl.InputPaused", context);
        } 

        int num = printerState.size();
        // The count includes the extra entry, which takes index num after the model's entries.
        // Example: one model state plus input paused gives a count of 2, with the paused text at
        // printerState.1.
        request.setAttribute("printerState.count", Integer.toString(extraState != null ? num + 1 : num));
        for (int i = 0; i < num; i++) {
            request.setAttribute("printerState." + i,  printerState.get(i));
        }
        if (extraState != null) {
            request.setAttribute("printerState." + num, extraState);
        }

        // Set printer states reason
        StringList printerStateReasons = pcModel.getPrinterStateReasons();

        num = printerStateReasons.size();
        // Reasons are copied as they are, with no added entry, so the count equals the list size.
        request.setAttribute("printerStateReasons.count", Integer.toString(num));
        for (int i = 0; i < num; i++) {
            request.setAttribute("printerStateReasons." + i,  printerStateReasons.get(i));
        }

        if (D.isDebugEnabled()) {
            System.out.println("\n-------------------- DEBUG: PrinterControlPage.show() --------------------\n");
            System.out.println(pcModel);
        }
    }



    /**
     * cache - Responsible for processing user input.
     */
    public void cache(PropertyPageContext context) throws PageException {

        HttpServletRequest request = context.getRequest();
        String pcAction = "";

        // Validation runs before any action is attempted.
        iPrintUtil.validatePage(context);

        try {

			pcAction = request.getParameter("pcAction");

            // A missing or empty action skips both the agent call and the reread. An unrecognized
            // action still triggers the reread.
            if (pcAction != null && !pcAction.equals("")) {
                if (pcAction.equals("startup")) {
                    pcModel.startup();
                }
                else if (pcAction.equals("shutdown")) {
                    pcModel.shutdown();
                }
                else if (pcAction.equals("pauseInput")) {
                    pcModel.pauseInput();
                }
                else if (pcAction.equals("resumeInput")) {
                    pcModel.resumeInput();
                }
                else if (pcAction.equals("pauseOutput")) {
                    pcModel.pauseOutput();
                }
                else if (pcAction.equals("resumeOutput")) {
                    pcModel.resumeOutput();
                }

                // The model methods do not update the snapshot, so this reread is what makes the
                // page show the state after the action.
                pcModel.read(context);
            }

        } catch (Exception e) {
			// Any failure, whether from the action or the reread, is passed to processException
			// instead of propagating.
			iPrintUtil.processException(context, e, "ErrorPrinterControlSave");
        }

        if (D.isDebugEnabled()) {
            System.out.println("\n-------------------- DEBUG: PrinterControlPage.save() --------------------\n");
            System.out.println(iPrintUtil.listReqParams(request));
            System.out.println(pcModel);
        }
    }

    /**
     * commit - does nothing
     * 
     * @param context PropertyPageContext
     * @throws PageException
     */
    public void commit(PropertyPageContext context) throws PageException 
    {
        if (D.isDebugEnabled()) {
            System.out.println("\n-------------------- DEBUG: PrinterControlPage.apply() " +
                               "Does nothing--------------------\n");
            System.out.println(pcModel);
        }
    }


    /**
     * shouldShow
     * 
     * @param obj NSObject
     * @param tc  TaskContext
     * @return boolean - true if the printer control plugin is the Novell one,
     *         or if the model could not be loaded so the error can be shown
     */
    public boolean shouldShow(NSObject obj, TaskContext tc) {

        // The model is built only once; later calls reuse it.
        if (pcModel == null) {
    		try {
	    		pcModel = new PrinterControlModel(this.getDirPropertyBook(), tc);
    		} catch (Exception ex) {
			    pageException = ex;
			    // Returning true keeps the page visible so that show can display the stored error.
			    return true;
    		}
        }
	    // Printers whose plugin attribute names some other plugin do not get this page.
	    return pcModel.isPrinterControlPluginNovell();
    }
}
