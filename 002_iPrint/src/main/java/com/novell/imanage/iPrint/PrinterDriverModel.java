package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.ndps.DriverProfileId;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.NDPSExtendedException;
import com.novell.service.ndps.Oid;
import com.novell.service.ndps.PrinterDriverInfo;
import com.novell.service.ndps.ResourceManager;
import com.novell.service.ndps.ResourceOSType;
import com.novell.service.ndps.ResourcePrinterId;
import com.novell.service.ndps.SelectionErrorReturnInfo;

import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;

/**
 * This class gets and sets the printer agent's driver information.  
 */
public class PrinterDriverModel
{
    //--------------------- Instance Variables ---------------------------

    private ResourceOSType osType;

    private PrinterAgentWrapper paw;

    private ResourcePrinterId currentDriver;

    private ResourcePrinterId selectedDriver;

    private PrinterDriverInfo[] drivers;

    private DriverProfile[] profiles;

    private DriverProfileId currentProfile;

    private DriverProfileId selectedProfile;

    private boolean assignedProfile;

    /**
     * Creates a PrinterDriverModel object for a given object.
     * @param dpb DirPropertyBook object associated with page
     * @param tc eMFrame context
     * @param os operating system whose driver is handled
     * @throws NDPSException
     * @throws NamingException
     */
    public PrinterDriverModel(DirPropertyBook dpb, TaskContext tc,
            ResourceOSType os) throws NDPSException, NamingException
    {
        // See if wrapper is cached
        Hashtable table = dpb.getCache();
        // The wrapper is cached in the property book under "NDPS.PrinterAgentWrapper".
        // PrinterIDModel uses the same key, so pages of one book share a single wrapper and its
        // loaded attributes.
        paw = (PrinterAgentWrapper) table
                .get("NDPS.PrinterAgentWrapper");
        if (paw == null)
        {
            paw = new PrinterAgentWrapper(dpb.getNSObject(), tc);
            table.put("NDPS.PrinterAgentWrapper", paw);
        }
        osType = os;
       // Reading at construction means the current and selected values are filled in before the
       // page first shows.
       read();
    }

   /**
    * Reads attribute values used in this page: Resource Printer Driver
    * Resource Printer DriverProfile
    * Also, gets printerDrivers and printerDriverProfiles information.
    */
   public void read() throws NDPSException, NamingException
   {
       currentDriver = null;
       selectedDriver = null;
       drivers = null;
       currentProfile = null;
       selectedProfile = null;
       
       // Make sure the required attributes are loaded in the wrapper
       Attribute attr = paw.getAttribute(Oid.NDPS_ATT_PRT_RESOURCE_PRT_ID);
       // The three attributes are loaded together in one call only when the wrapper does not hold
       // the printer id yet. The attribute is then fetched again, because the first lookup
       // returned null.
       if (attr == null)
       {
           Oid[] attrArray = { Oid.NDPS_ATT_PRT_RESOURCE_PRT_ID,
               Oid.NDPS_ATT_PRT_CUR_RESOURCE_SERV,
               Oid.NDPS_ATT_PRINTER_DRIVER_PROFILE };
           paw.loadAttributeSet(attrArray);
           attr = paw.getAttribute(Oid.NDPS_ATT_PRT_RESOURCE_PRT_ID);
       }
       // If the attribute is still absent, the current and selected drivers stay null, and the
       // getters return an empty string.
       if (attr != null)
       {
           // See which driver matches the OS
           for (int i = 0; i < attr.size(); i++)
           {
               ResourcePrinterId rpi = (ResourcePrinterId) attr.get(i);
               // If several entries share this OS type, the last one wins. Current and selected
               // start out equal, so apply writes nothing until setDriver picks something else.
               if (rpi != null && rpi.getOSType() == osType.getType())
               {
                   selectedDriver = rpi;
                   currentDriver = rpi;
               }
           }
       }
       // PrinterDriverProfile
       Attribute attr2 = paw
               .getAttribute(Oid.NDPS_ATT_PRINTER_DRIVER_PROFILE);
       if (attr2 != null)
       {
           // See which profile matches the OS
           for (int i = 0; i < attr2.size(); i++)
           {
               DriverProfileId dpi = (DriverProfileId) attr2.get(i);
               // As with drivers, the last profile matching the OS wins, and current and selected
               // start equal.
               if (dpi != null && dpi.getOSType() == osType.getType())
               {
                   selectedProfile = dpi;
                   currentProfile = dpi;
               }
           }
       }

       // Get the list of printer drivers that can be used
       try
       {
           ResourceManager rm = paw.getResourceManager();
           // With no resource manager, drivers stays null and getDrivers returns an empty list.
           if (rm != null)
           {
               drivers = rm.getPrinterDrivers(osType.getType());
           }
       }
       catch (NDPSException ne)
       {
           // A failed driver list is only logged, so the page can still show the current driver.
           System.out.println("Error getting driver list: " + ne.toString());
       }
       // Get the list of printer profiles that can be used
       try
       {
           profiles = paw.getDriverProfileWrapper().getProfiles(false, 0);
       }
       catch (NDPSExtendedException na)
       {
           // Only otherError 4 together with selectionProblem 0 is read as "no profiles exist".
           // Any other extended error is thrown to the caller.
           if (na.extended.otherError == 4
                   && ((SelectionErrorReturnInfo) na.extended).selectionProblem == 0)
           {
               profiles = null; // No profiles exist
           }
           else
           {
               throw na;
           }
       }   
   }
   
   /**
    * Commits attribute changes
    * @throws NDPSException
    */
   public void apply() throws NDPSException, NamingException
   {
       // Check for changes in selections
       boolean driverchange = checkForDriverChange();
       boolean profilechange = checkForProfileChange();
       // Nothing is fetched or written when neither the driver nor the profile selection differs
       // from what was read.
       if (!driverchange && !profilechange) {
          return;
       }

       // Get a temp clone of attributes for loading info
       Oid[] attrArray = { Oid.NDPS_ATT_PRT_RESOURCE_PRT_ID,
               Oid.NDPS_ATT_PRINTER_DRIVER_PROFILE };
       // This is a fresh copy of both attributes from the printer agent. It is edited here and
       // written back with REPLACE, so entries for other OS types must stay in it.
       Attributes attrs = paw.getPrinterAgent().getAttributeSet(attrArray);
       
       if (driverchange)
       {
           // Load the temp set of resource printer ids
           Attribute attr = attrs.get(Oid.NDPS_ATT_PRT_RESOURCE_PRT_ID.getString());
           // If the agent has no value yet, an empty attribute is added so the new id can still be
           // stored.
           if (attr == null)
           {
               attr = new BasicAttribute(Oid.NDPS_ATT_PRT_RESOURCE_PRT_ID.getString());
               attrs.put(attr);
           }
           // Only the first entry for this OS type is removed. The break matters because remove(i)
           // shifts the later indexes.
           for (int i = 0; i < attr.size(); i++)
           {
               ResourcePrinterId a = (ResourcePrinterId) attr.get(i);
               if (a != null && a.getOSType() == osType.getType())
               {
                   attr.remove(i);
                   break;
               }
           }
           // A null selection leaves this OS with no entry at all.
           if (selectedDriver != null)
           {
               attr.add(selectedDriver);
           }
       }
       else    // no change in resource printer driver
       {
           // Remove the resource printer id attribute from the attribute set
           attrs.remove(Oid.NDPS_ATT_PRT_RESOURCE_PRT_ID.getString());
       }
       
       if (profilechange)
       {
           // Load the temp set of resource printer profile ids 
           Attribute attr2 = attrs.get(Oid.NDPS_ATT_PRINTER_DRIVER_PROFILE
                   .getString());
           if (attr2 == null)
           {
               attr2 = new BasicAttribute(Oid.NDPS_ATT_PRINTER_DRIVER_PROFILE
                       .getString());
               attrs.put(attr2);
           }
           for (int i = 0; i < attr2.size(); i++)
           {
               DriverProfileId a = (DriverProfileId) attr2.get(i);
               if (a != null && a.getOSType() == osType.getType())
               {
                   attr2.remove(i);
                   break;
               }
           }

           if (selectedProfile != null)
           {
               attr2.add(selectedProfile);
           }
       }
       else    // no change in resource printer profile 
       {
           // Remove the driver profile attribute from the attribute set
           attrs.remove(Oid.NDPS_ATT_PRINTER_DRIVER_PROFILE
                   .getString());
       }
       
       // REPLACE overwrites every attribute left in attrs with the full value list built above.
       paw.getPrinterAgent().modifyAttrs(DirContext.REPLACE_ATTRIBUTE,
               (BasicAttributes) attrs);
       // These are updated only after the write succeeds. A second apply with no new selection
       // then writes nothing.
       currentDriver = selectedDriver;
       currentProfile = selectedProfile;
   }

   /**
    * Gets the name of the matching driver name
    */
   public String getCurrentDriver()
   {
       String result = "";
       if (currentDriver != null)
           result = currentDriver.getKeyName();
       return result;
   }
   
   /**
    * Gets the name of the selected driver name
    */
   public String getSelectedDriver()
   {
       String result = "";
       if (selectedDriver != null)
           result = selectedDriver.getKeyName();
       return result;
   }
   
   /**
    * Gets the list of driver options
    */
   public String getDrivers(TaskContext tc)
   {
       StringList result = new StringList();
       if (drivers != null)
       {
           String value;
           String display;
           for (int i = 0; i < drivers.length; i++)
           {
               // The option value is the index into drivers, and setDriver later receives that
               // same number.
               value = String.valueOf(i);
               display = drivers[i].getName();
               result.add(display, value, tc);
           }
       }
       return result.getList(tc);
   }

   /**
    * Gets the list of profile options
    */
   public String getProfiles(TaskContext tc)
   {
       StringList result = new StringList();
       if (profiles != null)
       {
           for (int i = 0; i < profiles.length; i++)
           {
               // Only profiles for this OS are listed. The value is still the index into the full
               // profiles array, which is what setProfile indexes; for example, listed entries may
               // carry values 0 and 3.
               if (osType.getType() == profiles[i].getOSType())
               {
                   result.add(profiles[i].getProfileName(), String.valueOf(i),
                           profiles[i].getKeyName(), tc);
               }
           }
       }
       return result.getList(tc);
   }

   /**
    * Caches the driver selected from the list.
    * @param value driver requested
    */
   public void setDriver(int value)
   {
       selectedDriver = null;
       // An index out of range, including the -1 the page sends when parsing fails, clears the
       // selection. apply then removes this OS's driver entry.
       if (value >= 0 && value < drivers.length)
       {
           // The id is built with this model's OS type plus the chosen driver's name, manufacturer
           // and INF file name.
           selectedDriver = new ResourcePrinterId(osType, drivers[value]
                   .getName(), drivers[value].getMfrName(), drivers[value]
                   .getInfFileName());
       }
   }

   /**
    * Caches the profile selected from the list.
    * @param value profile requested
    */
   public void setProfile(int value)
   {
       selectedProfile = null;
       if (value >= 0 && value < profiles.length)
       {
           // This takes the profile's own OS type. Offered indexes only point at profiles matching
           // this model's OS.
           selectedProfile = new DriverProfileId(profiles[value].getOSType(),
                   profiles[value].getDriverPath(), profiles[value]
                           .getProfileName());
       }
   }

   /**
    * Checks to see if the driver path attributes have changed.
    * @return true if the changes should be committed.
    */
   private boolean checkForDriverChange()
   {
       // Both set: changed if not equal. Both null: unchanged. Exactly one null: changed, because
       // a selection was added or cleared.
       if (currentDriver != null && selectedDriver != null)
       {
           return !currentDriver.equals(selectedDriver);
       }
       if (currentDriver == null && selectedDriver == null)
       {
           return false;
       }
       return true;
   }
   /**
    * Checks to see if the driver profile attributes have changed.
    * @return true if the changes should be committed.
    */
   private boolean checkForProfileChange()
   {
       // Same rules as checkForDriverChange, applied to profiles.
       if (currentProfile != null && selectedProfile != null)
       {
           return !currentProfile.equals(selectedProfile);
       }
       if (currentProfile == null && selectedProfile == null)
       {
           return false;
       }
       return true;
   }

   /**
    * Gets the name of the selected profile
    */
   public String getSelectedProfile()
   {
       String result = "";
       if (selectedProfile != null)
           result = selectedProfile.getProfileName();
       return result;
   }

   /**
    * Gets the existing profile name currently assigned to printer agent
    */
   public String getCurrentProfile()
   {
       String result = "";
       if (currentProfile != null)
           result = currentProfile.getProfileName();
       return result;
   }

   /**
    * Dump this page
    */
   public String toString()
   {
       // Add the printer path to the buffer
       StringBuffer buf = new StringBuffer();
       buf.append("Driver Model: ");
       buf.append(paw.getObjectEntry().getFullName());
       buf.append("\nOS String: ");
       buf.append(osType.getName());
       buf.append("\tOS Type: ");
       buf.append(osType.getType());
       if (currentDriver != null)
       {
           buf.append("\nCurrent Driver: ");
           buf.append(getCurrentDriver());
       }
       if (selectedDriver != null)
       {
           buf.append("\nSelectedDriver: ");
           buf.append(getSelectedDriver());
       }
       if (drivers != null)
       {
           buf.append("\nDrivers Count: ");
           buf.append(drivers.length);
       }
       if (currentProfile != null)
       {
           buf.append("\nCurrent Profile: ");
           buf.append(getCurrentProfile());
       }
       if (selectedProfile != null)
       {
           buf.append("\nSelectedProfile: ");
           buf.append(getSelectedProfile());
       }
       if (profiles != null)
       {
           buf.append("\nProfiles Count: ");
           buf.append(profiles.length);
       }
       return buf.toString();
   }
}
