package com.novell.imanage.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.emframe.fw.util.D;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.NDPSManager;
import com.novell.service.ndps.Oid;
import com.novell.service.ndps.OidUtil;
import com.novell.service.server.ServerDirContext;

import javax.naming.NamingException;
import javax.naming.directory.BasicAttributes;

/**
 * Model for one manager's directory object: keeps the running flag and status text derived from
 * its "NDPS Manager Status" attribute, and starts or stops the manager.
 */
public class ManagerControlModel
{
   private NSObjectWrapper ow;
   private NDPSManager psm;
   private String status;
   private boolean active;	//whether the manager is running
   private OidUtil oidUtil = null;
   
   private static final String STATUS = "NDPS Manager Status";

   public ManagerControlModel(NSObject ndsObject, TaskContext tc)
   {
      ow = new NSObjectWrapper(ndsObject);
      
      readNDSStatus();
   }
   
   /**
    * checks the connection to the manager when it is active
    *
    * @param tc the task context
    * 
    * @throws NDPSException
    * 
    */
   public void read(TaskContext tc) throws NDPSException
   {
	   if (active)
	   {
		   setManager(tc);
		   // The returned status is discarded; the call is kept for any NDPSException it throws,
		   // which the page handles.
		   try
		   {
			   psm.getConnectionStatus();
		   }
		   finally
		   {
			   cleanUpManager();
		   }
		   
	   }
   }

   /** 
    * reads the status values from the Object
    */
   private void readNDSStatus()
   {
	   Oid statusOid = ow.readOIDAttribute(STATUS);
	   
	   // Any value other than down, including initializing, counts as active.
	   if (statusOid.compareTo(Oid.NDPS_VAL_MSTATE_DOWN) != 0)
	   {
		   active = true;
	   }
	   else
		   active = false;
	   
	   status = interpret(statusOid);
	   
   }

   public NSObjectWrapper getObjectWrapper()
   {
      return ow;
   }
   
   public String getStatus()
   {
      return NDPSUtil.checkNull(status);
   }
   
   public boolean getActive()
   {
	   return active;
   }
   
   /**
    * Interpret an OID.
    * @param oid - OID to interpret
    * @return a string
    */
   String interpret (Oid oid)
   {
	   if (oidUtil==null)
	   {
		   oidUtil = new OidUtil();
	   }
	   
	   return oidUtil.interpret(oid);
	   
   }
   
   /**
    * Loads the manager via the NLM interface
    * @param tc
    * @throws NamingException
    * @throws PageException
    * @throws SPIException
    */
   void loadManager(TaskContext tc) throws NamingException, PageException, SPIException
   {
	   if (active) return;
	   
	   // if we can't get the server dir context we need to tell the user
	   ServerDirContext sdc = ow.getServerDirContext(tc);
	   if (sdc == null)
		{
		   throw new PageException(			   
				 eMFrameUtils.getLocalizedString("iPrintResources", "PageDisplayName.ManagerControl", tc),
				 eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.InsufficientNLMRights", tc));
		}
	   
	   
	   sdc.loadNLM ("ndpsm \"."+ow.getObjectDN()+"\"");
	   
	   // Whatever the wait returns, readNDSStatus below recomputes active from the attribute, so a
	   // timed-out start still counts as active unless the status reads down.
	   if (waitUntilState(Oid.NDPS_VAL_MSTATE_ACTIVE))
	   {
		   if (D.isDebugEnabled())
		   {
			   System.out.println("Active is true");
		   }
		   
		   active = true;
	   }
	   else active = false;
	   
	   readNDSStatus();
   }
 
   /**
    * Unload the manager using the NLM interface, if it unloaded
    * we can assume it has fixed the status to "Down", but we will read
    * it anyway.
    * @param tc
    * @throws SPIException
    * @throws NamingException
    * @throws IncompatibleComponentException
    * @throws ComponentCreationException
    * @throws NamespaceException
    * @throws SnapinVetoException
    * @throws PageException
    */
   public void shutdownManager(TaskContext tc) throws SPIException, NamingException, IncompatibleComponentException, ComponentCreationException, NamespaceException, SnapinVetoException, PageException
   {
	   if (!active) return;
	   
	   // first we will try to unload via nlm, if we have rights
	   try
	   {	
		   // we better be sure that we are going to succeed before we unload the nlm
		   ServerDirContext sdc = ow.getServerDirContext(tc);
		   // The first catch rethrows this PageException, so missing NLM rights end the call
		   // without trying the manager-interface fallback.
		   if (sdc == null)
			{
			   throw new PageException(			   
					 eMFrameUtils.getLocalizedString("iPrintResources", "PageDisplayName.ManagerControl", tc),
					 eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.InsufficientNLMRights", tc));
			}

		   sdc.unloadNLM ("ndpsm");
		   // The wait result is ignored; active comes from the re-read attribute instead.
		   waitUntilState(Oid.NDPS_VAL_MSTATE_DOWN);
		   readNDSStatus();
		   cleanUpManager();
				   
	   }
	   catch (PageException pe)
	   {
		   //rethrow it to the calling method...
		   throw pe;
	   }
	   catch (Exception e)
	   {
		   // we could not use the nlm to unload it
		   System.out.println("Exception unloading manager: "+e.getMessage());
		   
		   // Reached on any failure of the unload path other than PageException.
		   try
		   {
			   // now we try to shut it down through the manager interface
			   setManager(tc);
			   psm.shutdown(0);
			   
				if (waitUntilState(Oid.NDPS_VAL_MSTATE_DOWN))
			   {
				   active = false;
			   }
			   else active = true; // manager did not go down, we may want to let the user retry
			   cleanUpManager();
		   }
		   catch (NDPSException ne)
		   {
			   // Closed before the code check, so psm is null on both the handled and rethrown
			   // paths.
			   cleanUpManager();
			   
			   // for these codes the manager is treated as not running
			   if (ne.getCCode() == 7340048 || ne.getCCode() == 720901)
			   {
				   // set status to down and refresh our info...
				   setManagerStateToOff(tc);
				   active = false;
			   }
			   else throw ne; //rethrow it			   
		   }		   
	   }  
   }   
   
   /**
    * Polls once a second until the status equals oidState. The do-while always reads once, and
    * count only advances after a miss, so up to 31 polls run; count ends above 30 only when the
    * last poll also missed. Any exception, including an interrupted sleep, gives false.
    */
   private boolean waitUntilState(Oid oidState)
   {
	   boolean success = false;
	   Oid status = Oid.NDPS_VAL_MSTATE_INITIALIZING;
	   int count = 0;
	   
	   try 
	   {
		   do
		   {
			   System.out.println("Sleeping 1 second waiting for Manager");
			   Thread.sleep(1000);
			   ow.refreshNSObject(); // we need to refresh
			   status = ow.readOIDAttribute(STATUS);
		   }
		   while (status.compareTo(oidState) != 0 && count++ < 30);
		   
		   if (count > 30) 
		   {
			   System.out.println("Manager did not reach desired state after 30 seconds.");
			   success = false;
		   }
		   else
		   {
			   success = true;
		   }

	   }
	   catch (Exception e)
	   {
		   success = false;
	   }
	   
	   return success;
   }
   
   /**
    * Writes the down value to the directory, then mirrors it locally; if the write throws, active
    * and status stay as they were.
    */
   public void setManagerStateToOff(TaskContext tc) throws SPIException
   {	   
	   BasicAttributes list = new BasicAttributes(Oid.NDPS_ATT_NDS_MANAGER_STATUS.getString(), Oid.NDPS_VAL_MSTATE_DOWN);
	   NDPSUtil.getFactory(tc).createNDSObjectUtil().modifyAttrs(ow.getTree()+ "/"+ow.getObjectDN(),
			   2,
			   list);
	   
	   status = interpret(Oid.NDPS_VAL_MSTATE_DOWN);
	   active = false;
   }
   
   /**
    * Created once and reused until cleanUpManager clears it; the target is the tree and DN joined
    * by a slash.
    */
   private void setManager(TaskContext tc) throws NDPSException
   {
	   if (psm!=null) return;

	   psm = NDPSUtil.getFactory(tc).createNDPSManager(ow.getTree()+ "/"+ow.getObjectDN());
   }
   
   private void cleanUpManager() throws NDPSException
   {
	   if (psm!=null) 
	   {
		   psm.close();
		   psm=null;
	   }
   }
   
   public String toString()
   {
      StringBuffer sb = new StringBuffer();
      
      sb.append("Manager Control Model: ");
      sb.append(ow.getObjectEntry().getFullName());
      sb.append("\nStatus: ");
      sb.append(status);
      
      return sb.toString();
   }
   
}
