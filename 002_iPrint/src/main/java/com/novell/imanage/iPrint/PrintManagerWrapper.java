package com.novell.imanage.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.TypedNameFacade;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.fw.util.D;
import com.novell.service.iPrint.ipp.IPPAttribute;
import com.novell.service.iPrint.ipp.IPPAttributeGroup;
import com.novell.service.iPrint.ipp.IPPClientConfig;
import com.novell.service.iPrint.ipp.IPPException;
import com.novell.service.iPrint.ipp.IPPPrinter;
import com.novell.service.iPrint.ipp.IPPUri;
import com.novell.service.ndps.ExtendedErrorInfoString;
import com.novell.service.ndps.MODObjectInfo;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.NDPSExtendedException;
import com.novell.service.ndps.NDPSManager;
import com.novell.service.ndps.NDPSObjectFactory;
import com.novell.service.ndps.ObjIdent_QualifiedName;
import com.novell.service.ndps.ObjIdent_SimpleName;
import com.novell.service.ndps.Oid;
import com.novell.service.ndps.OidUtil;
import com.novell.service.ndps.PrinterRedirect;
import com.novell.service.ndps.QualifiedName;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;

/**
 * <p>Class that wraps PrintManager
 * 
 * Encapsulates and provides extra functionality for NSObject PrintManager.
 * </p>
 */
public class PrintManagerWrapper extends NSObjectWrapper
{
         
   /**
    * Constructor
    * @param nsobj NSObject representing the print manager object
    * @param context TaskContext object
    * @throws NDPSException 
    */       
   public PrintManagerWrapper(NSObject nsobj, TaskContext context) throws NDPSException
   {
      // getObjectDN() and getTree() depend on the wrapped object, so the manager connection is set
      // up only after super() has stored it.
      super(nsobj);
      createPsmAndCheckRights(context);
   }

   /**
    * Constructor
    * @param obj ObjectEntry representing the print manager object
    * @param context TaskContext object
    * @throws NDPSException 
    * @throws SPIException 
    */
   public PrintManagerWrapper(ObjectEntry obj, TaskContext context) throws NDPSException, SPIException
   {
      // Same set-up as the NSObject constructor; both paths end with the same manager check.
      super(obj);
      createPsmAndCheckRights(context);
   }

   /**
    * Initializes class member variables and checks rights
    * @param context TaskContext object
    * @throws NDPSException 
    */
   private void createPsmAndCheckRights(TaskContext context) throws NDPSException
   {  
      // The manager is addressed as "<tree>/<DN>". Every reconnect in this class rebuilds the same
      // path from these fields.
      managerDN = this.getObjectDN();     
      factory = NDPSUtil.getFactory(context);
      psm = factory.createNDPSManager(getTree()+ "/" + managerDN);
      // If isManager() reports false, construction fails with an extended exception that carries
      // the DN. No wrapper is returned in that case.
      if (!isManager())
      {
         ExtendedErrorInfoString extendedErrorInfoString =
            new ExtendedErrorInfoString(0, managerDN);
         throw new NDPSExtendedException(
               67829773,
               extendedErrorInfoString);
      }
   }

   /**
    * Returns the PSM
    * @return NDPSManager
    */   
   public NDPSManager getPrintManager()
   {
      return psm;
   }


   /**
    * Returns the Print Manager DN
    * @return String
    */
   public String getManagerDN()
   {
      return managerDN;
   }

   /**
    * Returns a list of the agents managed by the PSM
    * @param doRefresh if true, forces a refresh of retrieving from the PSM version
    * @throws NDPSException
    * @throws NamingException
    * @throws IncompatibleComponentException
    * @throws SPIException
    * @return ManagerPAInfo[] if there is data available
    */   
   public ManagerPAInfo[] getPrinterAgents(boolean doRefresh)  throws NDPSException, NamingException, IncompatibleComponentException, SPIException
   {
      // The attributes to retrieve from the printer agent objects
      Oid[] attrArray =
      {
         Oid.NDPS_ATT_DIRECT_PRINT_ENABLED,
         Oid.NDPS_ATT_IPP_ENABLED,
         Oid.NDPS_ATT_IPP_SECURITY_CONFIGED,
         Oid.NDPS_ATT_LPR_ENABLED,
         Oid.NDPS_ATT_PDS_EXEC_AND_PARAMS,
         Oid.NDPS_ATT_PRINTER_AUDITING_LEVEL,
         Oid.NDPS_ATT_PRINTER_ID,
         Oid.NDPS_ATT_PRINTER_LOCATIONS,
         Oid.NDPS_ATT_PRINTER_NAME_ALIASES,
         Oid.NDPS_ATT_PRINTER_SECURITY_LEVEL,
         Oid.NDPS_ATT_PRINTER_STATE
      };

      // If we have already retrieved the list and we don't want to refresh
      // it then just return the list we got last time.
      if (paInfos != null && !doRefresh)
      {
         // The cached array is returned even if the connection has dropped. Only the psm handle is
         // renewed, so later calls on it can still work.
         try
         {
            psm.getConnectionStatus();
         }
         catch (NDPSException e)
         {
            // Try to reconnect
            psm = factory.createNDPSManager(getTree()+ "/" + managerDN);
         }

         return paInfos;
      }
      // Otherwise retrieve the list of agents from the PSM
      else
      {
         // Retrieve the list of printer agent objects
         MODObjectInfo[] modObjectInfo =
            psm.getMODObjects(Oid.NDPS_OC_PRINTER, attrArray);
   
         // Name-and-ID lookups below read the "Printer to PA ID Mappings" attribute once and cache
         // it in typedNames.
         ManagerPAInfo paInfo = null;
   
         // Create a temporary wrapped list of the objects and sort them
         // alphabetically.
         ArrayList paInfoList = new ArrayList();
         // Insertion sort into paInfoList. It costs O(n²) in the number of agents but keeps the
         // result ordered by agent name, which later sorted lookups rely on.
         for (int i=0; i<modObjectInfo.length; i++)
         {
            // Get the PA name
            String paName = ((ObjIdent_SimpleName)modObjectInfo[i].getId())
                           .getName();

            // Get the attributes associated with this PA object
            Attributes attribs = modObjectInfo[i].getAttributeSet();

            // An absent attribute reads as false here and as 0 for the int values below. An agent
            // missing a value cannot be told apart from one set to off or 0.
            boolean ippEnabled = getAttributeValueBoolean(
               attribs, Oid.NDPS_ATT_IPP_ENABLED);
            boolean directPrintEnabled = getAttributeValueBoolean(
               attribs, Oid.NDPS_ATT_DIRECT_PRINT_ENABLED);
            boolean lprEnabled = getAttributeValueBoolean(
               attribs, Oid.NDPS_ATT_LPR_ENABLED);
            boolean auditingLevel = getAttributeValueBoolean(
               attribs, Oid.NDPS_ATT_PRINTER_AUDITING_LEVEL);
            int securityLevel = getAttributeValueInt(
               attribs, Oid.NDPS_ATT_PRINTER_SECURITY_LEVEL);
            int printerID = getAttributeValueInt(
               attribs, Oid.NDPS_ATT_PRINTER_ID);
            String execAndParams = (String)
               getAttributeValue(attribs, Oid.NDPS_ATT_PDS_EXEC_AND_PARAMS);
            String printerLocations = (String)
               getAttributeValue(attribs, Oid.NDPS_ATT_PRINTER_LOCATIONS);
            Oid printerStateOid = (Oid)
               getAttributeValue(attribs, Oid.NDPS_ATT_PRINTER_STATE);
            // The state is only interpreted when present; otherwise the agent info carries a null
            // state.
            String printerState = (printerStateOid != null) ? interpret(printerStateOid) : null;

            String[] aliasDNObject = null;
            
            // See if we can get the values from the printer first.
            Attribute tempAttr = attribs.get(
               Oid.NDPS_ATT_PRINTER_NAME_ALIASES.getString());

            // If the attribute exists then loop through the values and get
            // them one by one.
            if (tempAttr != null)
            {
               // One slot per alias value. A null value leaves its slot null rather than shrinking
               // the array.
               aliasDNObject = new String[tempAttr.size()];
               for (int v=0; v<tempAttr.size(); v++)
               {
                  QualifiedName tempQN = (QualifiedName)tempAttr.get(v);
                  if (tempQN != null)
                  {
                     // Drops the first character of the qualified name, e.g. ".printer.org"
                     // becomes "printer.org". This matches the "." + DN form used when writing
                     // back to the manager.
                     aliasDNObject[v] = tempQN.getName().substring(1);
                  }
               }
            }
            else
            {
               // Otherwise look the printer DNs up by the printer ID
               aliasDNObject = getPrinterDNFromPA(printerID);
               // An empty result gets exactly one retry after refreshing the NSObject.
               // getPrinterDNFromPA never returns null, so length is safe to read.
               if (aliasDNObject.length == 0)
               {
                  // Refresh the NSObject and try again
                  refreshNSObject();
                  typedNames = null;
                  aliasDNObject = getPrinterDNFromPA(printerID);
               }
            }

            boolean ippSecurity = NDPSUtil.getIPPSecurity(attribs);
            
            int pos = 0;

            // Find where we need to insert the new printer agent info object
            // in the new list so that it is in alphabetical order.
            while (pos < paInfoList.size() && paName.compareTo(((ManagerPAInfo)paInfoList.get(pos)).getPrinterAgentName()) >= 0)
            {
               pos++;
            }

            paInfo = new ManagerPAInfo(
                  paName, ippEnabled, ippSecurity, securityLevel,
                  auditingLevel, directPrintEnabled, execAndParams,
                  lprEnabled, printerLocations, printerState, aliasDNObject, printerID);
   
            paInfoList.add(pos, paInfo);
         }
   
         // The sorted result is cached for later non-refresh calls and for
         // getPrinterAgentsMergeRedirect.
         paInfos = new ManagerPAInfo[paInfoList.size()];
         paInfos = (ManagerPAInfo[])paInfoList.toArray(paInfos);
         return paInfos;
      }
   }


   /**
    * Returns an ArrayList with an item for every agent that is managed by the
    * PSM. The list is guaranteed to be sorted by printer agent name.
    * If the agent is not redirected in the PSM then a printer redirect object
    * without a name or level value will be in this list.
    * @param doRefresh if true, forces a refresh of retrieving from the PSM version
    * @throws NDPSException 
    * @throws NamingException
    * @return ArrayList of PrinterRedirect objects
    */
   public ArrayList getPrinterAgentsMergeRedirect(boolean doRefresh) throws NDPSException, NamingException
   {
      // If the list was already retrieved and no refresh is wanted then leave
      if (paRedirArrayList != null && !doRefresh)
      {
         // As in getPrinterAgents, the cached list is returned and only the connection handle is
         // renewed.
         try
         {
            psm.getConnectionStatus();
         }
         catch (NDPSException e)
         {
            // Try to reconnect
            psm = factory.createNDPSManager(getTree()+ "/" + managerDN);
         }

         return paRedirArrayList;
      }
      else
      {
         // When getPrinterAgents has already run, its sorted array gives the order, so no sorting
         // is needed here. doRefresh rebuilds the merged list from that cached array and the
         // cached redirect list without refetching either. Call setRedirectListToRefresh first to
         // get fresh redirect data.
         if (paInfos != null)
         {
            paRedirArrayList = new ArrayList(paInfos.length);
            for (int i=0; i<paInfos.length; i++)
            {
               // getPrinterInRedirectList loads the redirect list on first use.
               PrinterRedirect aRedirect = getPrinterInRedirectList(
                     paInfos[i].getPrinterAgentName());

               if (aRedirect != null)
               {
                  paRedirArrayList.add(aRedirect);
               }
               else
               {
                  // An agent with no redirect gets a placeholder with a null target and zeros. The
                  // result therefore always has one entry per agent.
                  PrinterRedirect prinRedir = new PrinterRedirect(
                        paInfos[i].getPrinterAgentName(), null, 0, 0);
                  paRedirArrayList.add(prinRedir);
               }
            }
         }
         else
         {
            // Create attribute filter
            Oid[] attrArray =
            {
               Oid.NDPS_ATT_PRINTER_AGENT_NAME
            };

            // Only the agent name is requested, since just the object id is used below.
            MODObjectInfo[] modObjectInfo =
               psm.getMODObjects(Oid.NDPS_OC_PRINTER, attrArray);


            paRedirArrayList = new ArrayList(modObjectInfo.length);
            for (int i=0; i<modObjectInfo.length; i++)
            {
               String printerName = ((ObjIdent_SimpleName)modObjectInfo[i].getId()).getName();
               
               // Find the sorted insertion position
               int pos = 0;
               // Same stable sorted insert as getPrinterAgents, so both branches return the list
               // ordered by name.
               while (pos < paRedirArrayList.size() && printerName.compareTo(
                     ((PrinterRedirect)paRedirArrayList.get(pos)).getPrinterName()) >= 0)
               {
                  pos++;
               }

               PrinterRedirect aRedirect = getPrinterInRedirectList(printerName);

               if (aRedirect != null)
               {
                  paRedirArrayList.add(pos, aRedirect);
               }
               else
               {
                  PrinterRedirect prinRedir =
                     new PrinterRedirect(printerName, null, 0, 0);
                  paRedirArrayList.add(pos, prinRedir);
               }
            }
         }

         return paRedirArrayList;
      }
   }


   /**
    * Retrieve the Printer Redirect list from the PSM object
    * Note on list is guaranteed to be sorted alphabetically
    * by printername
    * @param doRefresh if true, forces a refresh of retrieving from the PSM version
    * @throws NDPSException 
    * @throws NamingException
    * @return ArrayList of PrinterRedirect objects
    */
   public ArrayList getPrinterRedirects(boolean doRefresh) throws NDPSException, NamingException
   {
      // If the list was already retrieved and no refresh is wanted then leave
      if (redirArrayList != null && !doRefresh)
      {
         // Unlike the other cached getters, this path does not check the connection.
         return redirArrayList;
      }
         
      else
      {
         if (D.isDebugEnabled())
         {
            System.out.print("------Beginning Retrieve PSM printer redirect list------");
         }
         
         // Retrieve the Printer Redirect list from the PSM object
         Oid[] attrArray = {Oid.NDPS_ATT_PRINTER_REDIRECT};
         Attributes attributes =
            psm.getAttributeSet(Oid.NDPS_OC_MANAGER, null, attrArray);
         
         // The list is replaced before fetching. If the manager has no redirect attribute, the
         // result is an empty list, not null.
         redirArrayList = new ArrayList();
         if (attributes != null)
         {
            Attribute attr = attributes.get(Oid.NDPS_ATT_PRINTER_REDIRECT.getString());
            
            if (attr != null)
            {
               if (D.isDebugEnabled())
               {
                  System.out.print("Number: " + attr.size() + "\n");
               }
               for (int i=0; i<attr.size(); i++)
               {
                  PrinterRedirect prinRedir = (PrinterRedirect)attr.get(i);
                  if (D.isDebugEnabled())
                  {
                     prinRedir.display();
                  }
                  
                  // Find the sorted insertion position
                  int pos2 = 0;
                  // Keeps redirArrayList sorted by printer name with compareTo order. The early
                  // exit in getPrinterInRedirectList depends on this order.
                  while (pos2 < redirArrayList.size() && 
                     prinRedir.getPrinterName().compareTo(
                        ((PrinterRedirect)redirArrayList.get(pos2)).getPrinterName())>=0)
                  {
                     pos2++;
                  }
                  redirArrayList.add(pos2, prinRedir);
               }
            }
         }
         
         if (D.isDebugEnabled())
         {
            System.out.println("------End of Retrieve PSM printer redirect list------");
         }
         
         return redirArrayList;
      }
   }

   /**
    * Retrieves a printer from the current redirect list. The DN of the printer is
    * passed in and if it is found the corresponding PrinterRedirect object
    * is returned. If the redirect list was not retrieved yet then this method
    * retrieves it first.
    * @throws NDPSException 
    * @return PrinterRedirect object if found, null otherwise
    * @param printerName
    * @throws NamingException
    */   
   public PrinterRedirect getPrinterInRedirectList(String printerName) throws NDPSException, NamingException
   {
      // On first use the list is loaded from the manager. An already loaded list is reused without
      // a refresh.
      if (redirArrayList == null)
      {
         getPrinterRedirects(false);
      }
      
      
      // Linear scan with an early exit. It is only correct while redirArrayList stays sorted by
      // compareTo on printer name.
      for (int i=0; i < redirArrayList.size(); i++)
      {
         PrinterRedirect printerRdct = (PrinterRedirect)redirArrayList.get(i);
         int cmp = printerName.compareTo(printerRdct.getPrinterName());
         if (cmp == 0)
         {
            return printerRdct;
         }
         else if (cmp < 0)
         {
            // The redirect list is sorted so if we've passed where the
            // printer should be in the list then it isn't in the list.
            break;
         }
      }

      return null;
   }

   /**
    * Inserts a new printer redirect object in the list of the existing 
    * printer redirect objects. 
    */   
   public void addPrinterToRedirectList(PrinterRedirect pr)
   {                   
      // Find the sorted insertion position
      int pos = 0;
      // redirArrayList must already be loaded, because this method does not load it. The insert
      // keeps the sort order that lookups depend on.
      while (pos < redirArrayList.size() && 
         pr.getPrinterName().compareTo(
            ((PrinterRedirect)redirArrayList.get(pos)).getPrinterName())>=0)
      {
         pos++;
      }
      redirArrayList.add(pos, pr);
   }

   /**
    * Writes the current printer redirect list to the PSM. All marked
    * for deletion printer redirects are removed.
    * @throws NDPSException 
    */
   public void savePrinterRedirects()  throws NDPSException
   {
      // Check the connection status
      try
      {
         // The connection is checked first so that the write below goes through a live handle.
         psm.getConnectionStatus();
      }
      catch (NDPSException e)
      {
         // Try to reconnect
         psm = factory.createNDPSManager(getTree()+ "/" + managerDN);
      }

      // Create and add the redirect of the object
      Attributes attrs = new BasicAttributes();
      // The attribute is built from the whole local list. With REPLACE_ATTRIBUTE, any redirect
      // left out is removed on the manager, and an empty list clears them all.
      Attribute attr = new BasicAttribute(Oid.NDPS_ATT_PRINTER_REDIRECT.getString());
      attrs.put(attr);
   
      // redirArrayList must be loaded before saving.
      for (int pos = 0; pos < redirArrayList.size(); pos++)
      {
         PrinterRedirect pr = (PrinterRedirect) redirArrayList.get(pos);
         if (pr.isToDelete())
         {
            // The post-decrement steps back so the element that shifted into this slot is checked
            // next. Deleted entries are dropped both locally and from what is written.
            redirArrayList.remove(pos--);
         }
         else
         {
            attr.add(pr);
         }
      }

      if (D.isDebugEnabled())
      {
         // Debug dump only. Any failure while printing is caught here and does not stop the save.
         try
         {
            NamingEnumeration attrsEnum = attrs.getAll();
            int numAttrs = attrs.size();
            System.out.println("\n\nNumber of attrs in set: " + numAttrs);
            while (attrsEnum.hasMore())
            {
               Attribute a = (Attribute)attrsEnum.next();
               System.out.println("Number of values: " + a.size());
               NamingEnumeration enm = a.getAll();
               while (enm.hasMore())
               {
                  Object obj = enm.next();
                  if (obj instanceof PrinterRedirect)
                  {
                     ((PrinterRedirect)obj).display();
                  }
               }
            }
            System.out.println("-------------------End of Set----------------------");
         }
         catch (Exception e)
         {
            System.out.println(e.toString());
         }
      }
      
      // The manager is identified by "." + DN, the same leading-dot form that getPrinterAgents
      // strips from alias names.
      ObjIdent_QualifiedName id = new ObjIdent_QualifiedName(
         "." + getObjectDN(), null);

      // Write the new list back to the PSM
      psm.modifyAttrs(Oid.NDPS_OC_MANAGER, id,
         DirContext.REPLACE_ATTRIBUTE, attrs);
   }

   /**
    * Forces the list of redirected printers to be retrieved again
    * from the PSM object
    */
   public void setRedirectListToRefresh()
   {
      // Clearing both lists makes the next call to either getter rebuild. The merged list is
      // cleared too because it embeds entries taken from the redirect list.
      redirArrayList = null;
      paRedirArrayList = null;
   }

   /**
    * Validates a IPP printer URL. If successful the
    * printer-ipp-uri attribute from the target printer is returned.
    * @param url The printer url in the format http://...
    * @return String printer-ipp-uri if validated
    *         null if url is invalid
    */
   public String validateUrl(String url)
   {
      if (D.isDebugEnabled())
      {
         System.out.println("Validating printer url: " + url);
      }
      String printerURI = null;
      try
      { 
         // "/ipp" must sit at index 6 or later; otherwise the URL is rejected with null.
         int begnIdx = url.indexOf("/ipp");
         if (begnIdx < 6)   // "http://"
         {
            return null;
         }
         // The host part runs from after the scheme's "://" up to "/ipp".
         String printerName = url.substring(url.indexOf("://") + 3, begnIdx);
         if (printerName == null)
         {
            return null;
         }
         
         String encodedPrinterName = "http://" +
            printerName + ":631/ipp/" + IPPUri.encode(url.substring(begnIdx+5));
         
         if (D.isDebugEnabled())
         {
            System.out.println("Encoded url: "+encodedPrinterName);
         }
         
         // Every validation request sends this fixed user agent.
         IPPClientConfig cfg = new IPPClientConfig();
	       cfg.setUserAgent("Novell iPrint Client - v04.26.00");
	       
         // Create printer object
         IPPPrinter printer = new IPPPrinter(encodedPrinterName, null, null,
            null, cfg);

         // Try to list the attributes
         // We only want the printer-ipp-uri back
         IPPAttributeGroup response =
            printer.listObjectAttributes(new String[]
            {
               "printer-ipp-uri"
            }
         );

         // A missing response or attribute gives null, the same as an invalid URL.
         if (response == null)
         {
            return null;
         }
         IPPAttribute printerUri =
            response.findAttributeInGroup("printer-ipp-uri");
         if (printerUri == null)
         {
            return null;
         }
         // Only the first value of printer-ipp-uri is used.
         printerURI = ((String)printerUri.next().value);
         
         // Fix the printer URI.
         // The return may be of the form uri=http://printhost.example/ipp/printer
         // The client code is just interested in http://printhost.example/ipp/printer.
         begnIdx = printerURI.indexOf("uri=");
         // "uri=" is stripped only when it is a prefix. Anywhere else, the value is returned as
         // received.
         if (begnIdx == 0)
         {
            printerURI = printerURI.substring(4);
         }
      }
      catch (IPPException e)
      {
         // Only IPPException is caught. Other runtime exceptions, such as those from a null url,
         // reach the caller.
         System.out.println("URL did not validate. Exception: " + e.toString());
         System.out.println("Error Code: "+e.getErrorCode());
         printerURI = null;
      }
      return printerURI;
   }

   /* Returns the value of an integer attribute from a set
   */   
   public int getAttributeValueInt(Attributes attrs, Oid id)  throws NamingException
   {
      // Absent or valueless attributes yield 0. A present value must be an Integer or the cast
      // throws.
      int retVal = 0;
      Integer val = (Integer) getAttributeValue(attrs, id);
      if (val != null)
         retVal = val.intValue();
      return retVal;
   }
      
   /* Returns the value of an boolean attribute from a set
    */
   public boolean getAttributeValueBoolean(Attributes attrs, Oid id)  throws NamingException
   {
      boolean retVal = false;
      int val = getAttributeValueInt(attrs, id);
      // Any non-zero value counts as true; absent counts as false.
      retVal = val != 0;
      return retVal;
   }
      
   /* Returns the first value of a attribute in the attribute set
    */
   public Object getAttributeValue(Attributes attrs, Oid id)  throws NamingException
   {
      // Returns only the first value. It returns null when the attribute is missing or has no
      // values.
      Object returnValue = null;
      Attribute attr = attrs.get(id.getString());
      if (attr != null && attr.size() > 0)
      {
         returnValue = attr.get();
      }
      return returnValue;
   }

   /**
    * Retrieves the "Printer to PA ID Mappings" attribute from the NS object
    * and converts it to an array of TypedNames.
    */      
   private void readPrinterToPAIDMappingAttribute() throws IncompatibleComponentException
   {
      //  Get ObjectAttribute PRINTER_TO_PA_ID_MAPPINGS from NSObject.
      ObjectAttribute attr = getNSObject().getAttribute(PRINTER_TO_PA_ID_MAPPINGS);

      // If the attribute is absent, typedNames stays null and the next lookup reads it again.
      if (attr != null)
      {
         // Create the TypedName array
         int size = attr.getComponentCount();
         typedNames = new TypedNameFacade[size];

         int index = 0;
         Enumeration vals = attr.getValueComponents();
         // The loop fills at most the reported component count.
         while (vals.hasMoreElements() && (index<size))
         {
            typedNames[index++] = new TypedNameFacade(
               (ValueList) vals.nextElement());
         }
      }
   }

   
   /**
    * Given a PrinterID from the PA get all the DNs of corresponding
    * TypedName objects.
    */      
   private String[] getPrinterDNFromPA(int printerID) throws IncompatibleComponentException
   {
      // Retrieves the DN based on the printer ID from the PA.
      if (printerID == 0)
      {
         // An ID of 0 is still looked up below, so it matches any mapping whose level is 0.
         System.out.println("iPrint: You are running an ndpsm.nlm that does not return the printerID attribute. Please get a newer one.");
      }
 
      // Mappings are read once and reused. Later changes on the object are not seen until
      // typedNames is cleared.
      if (typedNames == null)
      {
         readPrinterToPAIDMappingAttribute();
      }
   
      ArrayList al = new ArrayList();
      if (typedNames != null)
      {
         for (int i = 0; i < typedNames.length; i++)
         {            
            // A mapping's level holds the printer ID it belongs to. Every printer sharing that ID
            // is returned.
            if (printerID == (int)typedNames[i].getLevel())
            {
               al.add(typedNames[i].getObject());
            }
         }
      }
      // Always returns an array, empty when nothing matches or no mappings exist.
      return (String[]) (al.toArray(new String[al.size()]));
   }

   /**
    * Checks if a PA has sibling printers
    * @param paName of the PA
    * @return true if it lives in PSM with other printers (siblings)
    */
   public boolean doesPrinterHaveSiblings(String paName)
   {
      // Read errors are reported as "no siblings" instead of being thrown.
      try
      {
         if (typedNames == null)
         {
            readPrinterToPAIDMappingAttribute();
         }
      }
      catch (IncompatibleComponentException e)
      {
         System.out.println("Error - assume no siblings: "+e.toString());
         return false;
      }
      if (typedNames == null)
      {
         return false;
      }
      ArrayList al = new ArrayList();
      int level = 0;
      for (int i = 0; i < typedNames.length; i++)
      {         
         // If the name appears more than once, the last match's level wins.
         if (paName.compareTo(typedNames[i].getObject()) == 0)
         {
            level = (int)typedNames[i].getLevel();
         }
      }
      // Level 0 is treated as "agent not found".
      if (level == 0)
      {
         return false;
      }
      int numAtThisLevel = 0;
      for (int i = 0; i < typedNames.length; i++)
      {         
         if (level == (int)typedNames[i].getLevel())
         {
            numAtThisLevel++;
         }
      }
      // The count includes the agent's own mapping, so a sibling exists only when two or more
      // mappings share the level.
      if (numAtThisLevel > 1)
      {
         return true;
      }
      return false;
   }

   public NDPSObjectFactory getFactory()
   {
      return factory;
   }

   /**
    * Interpret an <code>Oid</code>.
    *
    * @param oid The <code>Oid</code> to interpret.
    *
    * @return The interpretation of the <code>Oid</code>.
    */
   public String interpret(com.novell.service.ndps.Oid oid)
   {
      // OidUtil is created on first use and then reused.
      if (oidUtil == null)
         oidUtil = new OidUtil();

      return oidUtil.interpret(oid);
   }


// Private Member Variables
//---------------------------------------------------------------------

   /**
    * PA string for Printer Name in the PRINTER_TO_PA_ID_MAPPINGS attrib
    * of the Manager object
    */
   private static final String PRINTER_TO_PA_ID_MAPPINGS =
      "Printer to PA ID Mappings";

   private NDPSManager psm;
   private String managerDN;
   private ManagerPAInfo[] paInfos = null;
   private ArrayList redirArrayList = null;
   private ArrayList paRedirArrayList = null;
   private NDPSObjectFactory factory;
   private OidUtil oidUtil = null;
   
   /**
    * Contains all the printer id mappings retrieved from the 
    * previous function call.
    */
   private TypedNameFacade[] typedNames = null;
}
