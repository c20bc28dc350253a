/*
 * Property page that shows the driver store status and lets the user start or stop the store.
 * show() creates the control model on first use and later re-reads it unless a transition is in
 * progress. It then exposes status, active and stateChanging as request attributes. cache() acts
 * on the dscAction parameter: startup and shutdown begin a transition, and stateChanging polls the
 * model once per call and gives up after too many tries. commit() changes nothing.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.dev.eMFrameUtils;

import javax.servlet.http.HttpServletRequest;

public class DriverStoreControlPage extends DirPropertyBookPage
{
  private DriverStoreControlModel dscModel =  null;
  /**
   * Counts consecutive unfinished polls; it is reset to 0 whenever startup or shutdown is
   * requested.
   */
  private int waitCounter = 0;

  /**
   * Seconds that each poll sleeps inside waitUntilDriverStoreState.
   */
  private final int MIN_TIME_BETWEEN_REFRESH = 1;
  /**
   * Limit on unfinished polls. The 16th consecutive one (counter 16 > 15) ends the wait with an
   * error, after about 16 seconds of sleeping in total.
   */
  private final int MAX_TIME_TO_TRY = 15;
  
  public DriverStoreControlPage()
  {
    super();
  }
  
  public void show(PropertyPageContext ppc)
    throws PageException
  {
    HttpServletRequest req = ppc.getRequest();
    
    if (dscModel == null) {
      try {
        dscModel = new DriverStoreControlModel( getDirPropertyBook(), ppc );
      }
      catch(Exception e)
      {
  			iPrintUtil.processException(ppc, e, "DriverStore.ErrorRead");
      }
    }
    else if (dscModel.getStateChanging() == false )
    {
      dscModel.read();
    }
    
  	req.setAttribute("status", iPrintUtil.checkNull( dscModel.getStatus(ppc) ));
  	// The active attribute is only ever set to "true"; when the store is not running it is left
  	// absent.
  	if (dscModel.getActive())
  		req.setAttribute("active", "true");
  
  	req.setAttribute("stateChanging", String.valueOf( dscModel.getStateChanging() ));

  	if (D.isDebugEnabled())
  	{
  		System.out.println("\n-------------------- DEBUG: DriverStoreControlPage.show() --------------------\n");
      System.out.println(dscModel);
    }
  }


  public void cache(PropertyPageContext ppc)
    throws PageException
  {
    HttpServletRequest req = ppc.getRequest();
    
    iPrintUtil.validatePage(ppc);
    
    String dscAction = req.getParameter("dscAction");
    
    try
    {
      
      // A missing or empty dscAction does nothing, and unrecognised values are ignored as well.
      if (dscAction != null && !dscAction.equals(""))
      {
        if (dscAction.equals("startup"))
        {
            waitCounter = 0;
            dscModel.startupDriverStore();
        }
        else if (dscAction.equals("shutdown"))
        {
            waitCounter = 0;
            dscModel.shutdownDriverStore();
        }
        else if (dscAction.equals("stateChanging"))
        {
          boolean stateChangeComplete = dscModel.waitUntilDriverStoreState(MIN_TIME_BETWEEN_REFRESH);
          
          if (stateChangeComplete == false)
          {
            waitCounter++;
            if (waitCounter > MAX_TIME_TO_TRY)
            {
              // The flag is cleared before throwing so that later show() calls re-read the real
              // state instead of staying in the transition.
              dscModel.setStateChanging(false);
              String errorMessage = "";
              
              if (dscModel.isDriverStoreLoading())
                errorMessage = eMFrameUtils.getLocalizedString( "iPrintXResources", "iPrintX.DriverStoreLoading", ppc);
              else
                errorMessage = eMFrameUtils.getLocalizedString( "iPrintXResources", "iPrintX.DriverStoreUnLoading", ppc);

              throw new PageException(errorMessage, eMFrameUtils.getLocalizedString( "iPrintXResources", "iPrintX.DriverStoreDidntLoad", ppc));
            }            

            System.out.println("Driver store still " + (dscModel.isDriverStoreLoading() ? "loading" : "unloading") + " counter: " + waitCounter);
          }
        }
      }
    }
    catch (PageException pe)
    {
      throw pe;
    }
    catch(Exception e)
    {
			iPrintUtil.processException(ppc, e, "DriverStore.ErrorSave");
    }
    
    if (D.isDebugEnabled())
    {
      System.out.println("\n-------------------- DEBUG: DriverStoreControlPage.save() --------------------\n");
      System.out.println(dscModel);
    }
  }

  public void commit(PropertyPageContext ppc)
    throws PageException
  {
     if (D.isDebugEnabled())
     {
       System.out.println("\n-------------------- DEBUG: DriverStoreControlPage.apply() ---Does--Nothing---------------\n");
       System.out.println(dscModel);
     }
  }
}
