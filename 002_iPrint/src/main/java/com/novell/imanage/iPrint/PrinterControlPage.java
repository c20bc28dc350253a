package com.novell.imanage.iPrint;

import com.novell.admin.ns.NSObject;
import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.dev.RuntimePlugin;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.emframe.fw.util.D;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.NDPSExtendedException;
import com.novell.service.ndps.ServiceErrorReturnInfo;

import javax.servlet.http.HttpServletRequest;

/**
 * PrinterControlPage class defines the Printer Control Property Page.
 * It shows the printer state and lets the user start up, shut down,
 * pause and resume the printer.
 * 
 * @see PrinterControlModel
 */
public class PrinterControlPage extends DirPropertyBookPage implements RuntimePlugin{
    
    /**
     * The model is created once per page object, by shouldShow or show, and reused by cache. Cache
     * sets it back to null when the print manager cannot be reached, so the next show builds it
     * again.
     */
    private PrinterControlModel pcModel = null;

    //-------------------- constructors --------------------
    /** Creates a new PrinterControlPage object. */
    public PrinterControlPage(){
	super();
    }

    //-------------------- DirPropertyPage methods --------------------
    	
	public void show(PropertyPageContext context) throws PageException
	{
		// shouldShow normally builds the model first. This covers a page shown without it, or
		// shown after cache cleared it.
		if (pcModel == null)
		{
			try
			{
				pcModel = new PrinterControlModel(getDirPropertyBook(), context);
			}
			catch (Exception e)
			{
				NDPSUtil.processException(context, e, "ErrorPrinterControlRead");
			}
		}
		
		HttpServletRequest req = context.getRequest();
		
		req.setAttribute("enabled", String.valueOf(pcModel.getEnabled()));
		req.setAttribute("inputEnabled", String.valueOf(pcModel.getInputEnabled()));
		req.setAttribute("outputEnabled", String.valueOf(pcModel.getOutputEnabled()));
		
		req.setAttribute("displayPanel", pcModel.getDisplayPanel());
		// The status link is the printer's DNS name or IP address followed by this port and
		// servlet path, ending in the printer id.
		pcModel.getObjectWrapper().setResultWithDNSOrIPAddress(
			req, false,	/*false - for Printer Status URL, no login/passwd
						is embedded in the URL*/
			/*Following is the servlet reference for Printer Status.*/
			":8008/PsmStatus/PAStatus/" + pcModel.getPrinterId());
		
		StringList printerStateList = pcModel.getPrinterState();
		// At most one extra state is added. Shut down takes precedence, and paused input is
		// reported only while the printer is enabled. Paused output adds nothing here.
		if (!pcModel.getEnabled()) 
			printerStateList.add(eMFrameUtils.getLocalizedString("iPrintResources", "ShutDown", context));
		else if ((!pcModel.getInputEnabled())) 
			printerStateList.add(eMFrameUtils.getLocalizedString("iPrintResources", "InputPaused", context));
		
		// The page reads the list as a count plus numbered attributes. For example, two states
		// give "printerState.count" = "2", "printerState.0" and "printerState.1".
		int stateCount = printerStateList.size();
		req.setAttribute("printerState.count", Integer.toString(stateCount));
		for (int i = 0; i < stateCount; i++)
			req.setAttribute("printerState." + i, printerStateList.get(i));

		StringList printerStateReasons = pcModel.getPrinterStateReasons();
		int reasonsCount = printerStateReasons.size();
		req.setAttribute("printerStateReasons.count", Integer.toString(reasonsCount));
		for (int i = 0; i < reasonsCount; i++)
			req.setAttribute("printerStateReasons." + i, printerStateReasons.get(i));

		if (D.isDebugEnabled())
		{
			System.out.println("\n-------------------- DEBUG: PrinterControlPage.show() --------------------\n");
			System.out.println(pcModel);
		}
	}

    /**
     * save method for the DirPropertyPage.
     * Get the parms from the request object and, depending on the
     * user's action, perform the printer action.
     *
     * If an error occurs, a PageException is thrown with the appropriate
     * error information.
     */	
	public void cache(PropertyPageContext context) throws PageException
	{
		HttpServletRequest req = context.getRequest();	
		
		//Validate if this is a valid property page request and calling tab filter is correct.
		NDPSUtil.validatePage(context);
		try{
			String pcAction = req.getParameter("pcAction");
			// A missing or empty action skips both the action and the reread. An unrecognised
			// action still rereads the attributes.
			if (pcAction != null && !pcAction.equals(""))
			{
				if (pcAction.equals("startup")) 
					pcModel.startup();
				else if (pcAction.equals("shutdown")) 
					pcModel.shutdown();
				else if (pcAction.equals("pauseInput")) 
					pcModel.pauseInput();
				else if (pcAction.equals("resumeInput")) 
					pcModel.resumeInput();
				else if (pcAction.equals("pauseOutput")) 
					pcModel.pauseOutput();
				else if (pcAction.equals("resumeOutput")) 
					pcModel.resumeOutput();

				pcModel.read();	// need to read the page again to refresh the attributes
			}
		}	
		catch (NDPSException e)
		{
			// A PageException thrown in this switch is not caught by the catch (Exception) below,
			// since a catch clause only handles exceptions from the try block.
			switch (e.getCCode())
			{
				case 57671684:
				case 720901:
					/*"Cannot establish connection to server,
					would likely get this error, if PSM is not running"*/
					pcModel = null;	//To make sure it is read again
						throw new PageException(
							eMFrameUtils.getLocalizedString("iPrintResources", "ErrorPSMNotResponding", context),
							eMFrameUtils.getLocalizedString("iPrintResources", "ErrorPSMNotRespondingMsg", context));
				
				case 1376257:
					NDPSExtendedException ne1 = (NDPSExtendedException) e;
					
					// Only this extended error form is cast to ServiceErrorReturnInfo. Any other
					// value falls through to the generic save error.
					if (ne1.extended.otherError == 1)
					{
						ServiceErrorReturnInfo sei = (ServiceErrorReturnInfo) ne1.extended;
						
						if (sei.serviceError == 16777224 && sei.serviceOtherError == -724)
						{
						try
						{
								// Errors from this reread are dropped so that the not-started
								// message below is the one reported.
								pcModel.read(); //may not need.  But, to make sure it's
								       // still consistent with Directory
						}
						catch (Exception ex) {}
							throw new PageException(
								eMFrameUtils.getLocalizedString("iPrintResources", "ErrorPANotStarted", context),
								eMFrameUtils.getLocalizedString("iPrintResources", "ErrorPANotStartedMsg", context));
				}
			}
			/* NOTE: No break, which means would drop to the default processing below */
			default:
				throw new PageException(
					eMFrameUtils.getLocalizedString("iPrintResources", "ErrorPrinterControlSave", context),
					e.getMessage());
			}
		} 
		catch (Exception e)
		{
			if (D.isDebugEnabled())
				e.printStackTrace(System.err);
			throw new PageException(
				eMFrameUtils.getLocalizedString("iPrintResources", "ErrorPrinterControlSave", context),
				e.getMessage());
		}
			
		if (D.isDebugEnabled())
		{
			System.out.println("\n-------------------- DEBUG: PrinterControlPage.save() --------------------\n");
			System.out.println(NDPSUtil.listReqParams(req));
			System.out.println(pcModel);
		}
	}

    /**
     * apply method for the DirPropertyPage.
     * The printer actions are performed in cache, so this only prints
     * debug output.
     */	
    public void commit(PropertyPageContext context) throws PageException
    {
    	if (D.isDebugEnabled()) 
		{
			//This "apply" call does nothing.		
		    System.out.println("\n-------------------- DEBUG: PrinterControlPage.apply() Does nothing--------------------\n");
			System.out.println(pcModel);
		}
    }

    /**
     * Decides whether the page is shown.
     * The model is created here if it does not exist yet, and the page
     * is shown if the printer control plugin is a Novell plugin.
     */
    public boolean shouldShow(NSObject host, TaskContext context)
    {
    	// Creating the model here lets show reuse it. A failure returns true so that show tries
    	// again and reports the error through its usual path.
    	if (pcModel == null)
		{
		    try
		    {
			    pcModel = new PrinterControlModel(getDirPropertyBook(), context);
			}
	        catch (Exception e)
	        {
	    	  // If an error occurs, force the page to be shown anyway so that
	    	  // the error can be handled normally.

			  return true;
		    }
		}

        // The page is listed only when the model reports a Novell printer control plugin.
        return pcModel.isPrinterControlPluginNovell();
    } 
    
}
