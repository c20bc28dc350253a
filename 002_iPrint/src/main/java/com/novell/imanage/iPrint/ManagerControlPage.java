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
 * Property-book page that shows a manager's status and runs its startup and shutdown actions.
 */
public class ManagerControlPage extends DirPropertyBookPage
{
   private ManagerControlModel mcModel = null;

   public void show(PropertyPageContext pc) throws PageException
   {
      try
      {
         // The model is built once per page instance and reused; later shows only re-check the
         // connection.
         if (mcModel == null)
         {            
            mcModel = new ManagerControlModel(getDirPropertyBook().getNSObject(), pc);
            if (mcModel.getActive())
            {
            	mcModel.read(pc);
            }
         }
         else	//mcModel already created
         {
            mcModel.read(pc); //in case of attributes modified out side the snap-in
         }
      }
      catch (NDPSException e)
      {
    	  //check for the cases where the manager cannot be reached
    	  switch (e.getCCode())
    	  {
    	  	// The missing break is deliberate: if the manager was not marked active, or marking it
    	  	// down failed, control falls into default and the original exception is processed too.
    	  	case 7340048:
    	  	case 720901:
    	  	case 85393409:
    	  		//if the manager was active assume it is down
    	  		if (mcModel.getActive())
    	  		{
    	  			try
    	  			{
    	  				mcModel.setManagerStateToOff(pc);
    	  				break;
    	  			}
    	  			catch (Exception e2)
    	  			{
    	  				// if we couldn't do this we always want to process the original exception below
    	  				NDPSUtil.processException(pc, e2, "ErrorManagerIDRead");
    	  			}	    			
    	  		}
    	  	default:
         	  NDPSUtil.processException(pc, e, "ErrorManagerIDRead");
    	  }
      }
      catch (Exception e)
      {
         NDPSUtil.processException(pc, e, "ErrorManagerIDRead");
      }
      
      HttpServletRequest req = pc.getRequest();
      req.setAttribute("status", mcModel.getStatus());
      // The "active" request attribute is set only while running; otherwise it stays absent.
      if (mcModel.getActive()==true) 
	  {
    	  req.setAttribute("active", "true");
      }

      mcModel.getObjectWrapper().setResultWithDNSOrIPAddress(req, true, ":8009/PsmStatus");
      
      if (D.isDebugEnabled())
      {
         System.out.println("\n-------------------- DEBUG: ManagerControlPage.show() --------------------\n");
         System.out.println(mcModel);
      }
      
   }

   /**
    * Runs the action named by mcAction; null, empty or unrecognized values change nothing.
    */
   public void cache(PropertyPageContext pc) throws PageException
   { 
      HttpServletRequest req = pc.getRequest();
      NDPSUtil.validatePage(pc);
      
      String action = req.getParameter("mcAction");
      
      try
      {
    	  //perform the requested action
	      if (action !=null && !action.equals(""))
	      {
	    	  if (action.equals("startup"))
	    	  {
	    		  mcModel.loadManager(pc);
	    	  }
	    	  else if (action.equals("shutdown"))
	    	  {
	    		  mcModel.shutdownManager(pc);
	    	  }
	      }
      }
      catch (PageException pe)
      {
    	  // page exceptions are passed on unchanged
    	  throw pe;	  
      }
      // handle the case that ndpsm fails to load because it doesn't exist
      catch (NSIException e)
      {
    	   // On NetWare a missing ndpsm.nlm file is reported with the not-found message before the
    	   // code check below.
    	   if (NDPSUtil.isNetware())
    	   {
    		   File nlm = new File("sys:\\system\\ndpsm.nlm");
    		   if (!nlm.exists())
    			   throw new PageException( 			   
    					 eMFrameUtils.getLocalizedString("iPrintResources", "PageDisplayName.ManagerControl", pc),
    					 eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.ManagerNLMNotFound", pc)+" "+
    					 eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.iPrintInstalled", pc));
    	   }

    	   Throwable e2 = e.getRootCause();
    	   // Root-cause code 514 during startup is reported as the manager already being loaded;
    	   // any other root cause falls through to the page error below.
    	   if (e2 instanceof NSIException && ((NSIException)e2).getCCode() == 514 && action.equals("startup"))
    	   {
				throw new PageException( 			   
					 eMFrameUtils.getLocalizedString("iPrintResources", "PageDisplayName.ManagerControl", pc),
					 eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.ManagerAlreadyLoaded", pc));
    	   }
    	   
    	   // Every other NSIException surfaces as a page error carrying its own text.
    	   throw new PageException( 			   
				 eMFrameUtils.getLocalizedString("iPrintResources", "PageDisplayName.ManagerControl", pc),
				 e.toString());		   
      }
      catch (Exception e)
      {
    	  // Any other failure goes to processException under the page title key.
    	  NDPSUtil.processException(pc, e, "PageDisplayName.ManagerControl");
      }
     
      if (D.isDebugEnabled())
      {
    	  System.out.println("\n-------------------- DEBUG: ManagerControlPage.save() --------------------\n");
    	  System.out.println(NDPSUtil.listReqParams(req));
    	  System.out.println(mcModel);
      }

   }
   
   //this page does not modify anything on commit
   public void commit(PropertyPageContext pc) throws PageException
   {  
     // Nothing is written here; startup and shutdown already took effect in cache.
     if (D.isDebugEnabled())
     {
        System.out.println("\n-------------------- DEBUG: ManagerControlPage.apply() ----Does Nothing----------------\n");
        System.out.println(mcModel);
     }
  }  
    
}
