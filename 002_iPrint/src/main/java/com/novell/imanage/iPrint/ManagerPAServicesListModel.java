/*
 * Loads the printer agents of a print manager, publishes each agent's settings as numbered request
 * attributes for a page, records the boxes the user ticked on a working copy, and writes back only
 * the settings that changed. The constructor or read must run first, because read fills both
 * paInfos, the values from the server, and newPAInfos, an index-for-index copy that saveData
 * edits. apply compares the two arrays element by element, so their length and order must match
 * between read and apply. After any write, apply re-reads with forced set to true, which replaces
 * both arrays.
 */
package com.novell.imanage.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.IncompatibleComponentException;
import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.emframe.fw.util.D;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.ObjIdent_SimpleName;
import com.novell.service.ndps.Oid;

import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.servlet.http.HttpServletRequest;

public class ManagerPAServicesListModel
{
    /**
     * Shared through the book's cache under the key NDPS.PrintManagerWrapper, so a later model
     * built on the same book reuses this instance instead of creating another.
     */
    public PrintManagerWrapper pmw;
    /**
     * Values as last read from the manager; apply uses them as the baseline for spotting changes.
     */
    public ManagerPAInfo[] paInfos;
    /**
     * Editable entries, one per entry of paInfos at the same index; the page's checkbox values are
     * indexes into this array.
     */
    public ManagerPAInfo[] newPAInfos;

    /**
     * Security level at which IPP secure printing is forced on; both setResultStrings and apply
     * compare getSecurityLevel with it.
     */
    private static final int PrinterSecurityHigh = 3;
    /**
     * Written in place of a checkbox state when that option cannot be changed for an agent.
     */
    private String DisableBox = "disabled";

    // Get the PrintManagerWrapper from the book's cache, or create and cache it, then read the data.
    public ManagerPAServicesListModel( DirPropertyBook pb, TaskContext tcontext )
      throws NDPSException, NamingException, IncompatibleComponentException, SPIException
    {
        Hashtable cache = pb.getCache();
        pmw = (PrintManagerWrapper)cache.get("NDPS.PrintManagerWrapper");
        if (pmw == null)
        {
            pmw = new PrintManagerWrapper(pb.getNSObject(), tcontext);
            cache.put("NDPS.PrintManagerWrapper", pmw);
        }
        // Not forced, so the wrapper may answer from data it already holds.
        read( false );
    }

    public void read( boolean forced )
      throws NDPSException, NamingException, IncompatibleComponentException, SPIException
    {
        paInfos = pmw.getPrinterAgents( forced );

        // Duplicate the paInfos in case the user changes the page data.
        newPAInfos = new ManagerPAInfo[paInfos.length];
        for ( int i=0; i < paInfos.length; i++)
        {
            // Each entry gets its own ManagerPAInfo, built from the matching entry of paInfos, so
            // saveData edits one array while apply still reads the other.
            newPAInfos[i] = new ManagerPAInfo( paInfos[i] );
        }
    }


    /** Set the data into the task context. */
    public void setResultStrings( TaskContext tcontext ) throws PageException
    {
        HttpServletRequest request = tcontext.getRequest();
        
        // pas.count tells the page how many pas.<i>.* groups follow, with i running from 0 to
        // count-1.
        request.setAttribute( "pas.count", Integer.toString(paInfos.length) );
        
        for( int i=0; i < paInfos.length; i++)
        {
            ManagerPAInfo pai = paInfos[i];
            
            // The id is the array index; the page sends these ids back as checkbox values, and
            // saveData parses them to find the entry.
            request.setAttribute( "pas." + i + ".id", 
                String.valueOf(i));
            request.setAttribute( "pas." + i + ".name", 
                pai.getPrinterAgentName());
            request.setAttribute( "pas." + i + ".enabled", 
                NDPSUtil.checkCheckBox(pai.ippEnabled()));
            
            // An IPP printer in secure mode (level 3) requires the security attribute to be set.
            // Fix up any problems
            if (pai.ippEnabled() && pai.getSecurityLevel()==PrinterSecurityHigh && 
                    !pai.ippSecureEnabled())
            {
                // Writes the security attribute to the server at once, during display and before
                // any apply, then stops the page with a localized error; agents after this one get
                // no attributes for this request.
                BasicAttributes fixSecurityAttr = 
                        new BasicAttributes(Oid.NDPS_ATT_IPP_SECURITY_CONFIGED.getString(), 
                        new Integer(514));
                ObjIdent_SimpleName objIdent = new ObjIdent_SimpleName(pai.getPrinterAgentName());
                pmw.getPrintManager().modifyAttrs(Oid.NDPS_OC_PRINTER, objIdent, 
                        2, fixSecurityAttr);
                
                String errorName = 
                        eMFrameUtils.getLocalizedString ("iPrintResources", "iPrint.PrinterName", tcontext);
                String errorReason = 
                        eMFrameUtils.getLocalizedString ("iPrintResources", "iPrint.IPPSecureWasEnabled", tcontext);
                // The body reads as the localized label, a colon, the agent name, a line break,
                // then the localized reason.
                errorReason = errorName + ": " + pai.getPrinterAgentName() + "\n" + errorReason;
                
                errorName = eMFrameUtils.getLocalizedString ("iPrintResources", "iPrint.InvalidSecurity", tcontext);
                throw new PageException(errorName, errorReason);
            }
            // For the secure box: IPP on at level 3 gives checked and locked, IPP on with secure
            // on gives checked, IPP on otherwise gives an empty string, and IPP off gives
            // disabled. For example, IPP on, level 2, secure off yields "".
            String attrVal = "";
            
            if (pai.ippEnabled())
            {
                if (pai.getSecurityLevel() == PrinterSecurityHigh)
                {
                    attrVal = "checked disabled";
                }
                else if (pai.ippSecureEnabled())
                {
                    attrVal = "checked";
                }
            }
            else
            {
                attrVal = DisableBox;
            }
            request.setAttribute( "pas." + i + ".secure",
                attrVal );
            request.setAttribute( "pas." + i + ".secureLevel", 
                String.valueOf(pai.getSecurityLevel()) );
            
            // Auditing is locked while direct printing is on; otherwise its box mirrors
            // auditingEnabled.
            attrVal = pai.directPrintEnabled() ? DisableBox : NDPSUtil.checkCheckBox(pai.auditingEnabled());
            request.setAttribute( "pas." + i + ".auditing",
                attrVal );
            
            // Direct printing is offered only for a gateway agent with IPP on; every other agent
            // gets a disabled box.
            attrVal = pai.novellGateway() && pai.ippEnabled() ? 
                NDPSUtil.checkCheckBox(pai.directPrintEnabled()) : DisableBox;
            request.setAttribute( "pas." + i + ".directPrinter",
                attrVal);
            
            request.setAttribute( "pas." + i + ".loadString", 
                NDPSUtil.checkNull(pai.getLoadString()));
            
            // LPR is locked for agents where spaceInPAName is true.
            attrVal = pai.spaceInPAName() ? DisableBox : NDPSUtil.checkCheckBox(pai.lprEnabled());
            request.setAttribute( "pas." + i + ".lprPrinter",
                attrVal);
            
            request.setAttribute( "pas." + i + ".ndpsgw", 
                pai.novellGateway() ? "true" : "false" );
            
        }
    }

    // Get the user data from the page, and store it internally.
    public void saveData(String[] enabled, String[] secure, String[] auditing, String[] directPrinter, String[] lprPrinter)
    {
        // Set all the values to false
        for( int i=0; i < newPAInfos.length; i++)
        {
            // Browsers send only ticked checkboxes, so every flag is cleared first and only the
            // indexes received are set back to true; a null array means no box of that kind was
            // ticked.
            newPAInfos[i].setIPPEnabled(false);
            newPAInfos[i].setIPPSecureEnabled(false);
            
            newPAInfos[i].setAuditingEnabled(false);
            newPAInfos[i].setDirectPrinterEnabled(false);
            newPAInfos[i].setLPREnabled(false);
        }
        
        // Set all user values to true using the array indexes.
        if(enabled != null)
        {
            for (int i=0; i < enabled.length; i++)
            {
                // Each value is an id from setResultStrings; a non-numeric value throws
                // NumberFormatException and an out-of-range index throws
                // ArrayIndexOutOfBoundsException, leaving the flags partly updated.
                int index = Integer.parseInt(enabled[i]);
                newPAInfos[index].setIPPEnabled(true);
            }
        }
        if(secure != null)
        {
            for (int i=0; i < secure.length; i++)
            {
                int index = Integer.parseInt(secure[i]);
                newPAInfos[index].setIPPSecureEnabled(true);
            }
        }
        if(auditing != null)
        {
            for (int i=0; i < auditing.length; i++)
            {
                int index = Integer.parseInt(auditing[i]);
                newPAInfos[index].setAuditingEnabled(true);
            }
        }
        if(directPrinter != null)
        {
            for (int i=0; i < directPrinter.length; i++)
            {
                int index = Integer.parseInt(directPrinter[i]);
                newPAInfos[index].setDirectPrinterEnabled(true);
            }
        }
        if(lprPrinter != null)
        {
            for (int i=0; i < lprPrinter.length; i++)
            {
                int index = Integer.parseInt(lprPrinter[i]);
                newPAInfos[index].setLPREnabled(true);
            }
        }
    }

    // Call the server with the user's changes.
    public void apply()
      throws NDPSException, NamingException, IncompatibleComponentException, SPIException
    {
        // Set when any agent is written, so the manager is queried again at most once, after the
        // loop.
        boolean reread = false;

        for( int i=0; i < newPAInfos.length; i++)
        {
            // A fresh set for each agent; only attributes whose value differs from paInfos go in,
            // so an unchanged agent sends nothing.
            Attributes ats = new BasicAttributes();

            if ( newPAInfos[i].ippEnabled() != paInfos[i].ippEnabled() )
            {

                ats.put(
                   Oid.NDPS_ATT_IPP_ENABLED.getString(),
                   new Integer( newPAInfos[i].ippEnabled() ? 1 : 0 ));
                   
                // Turning IPP on at level 3 also forces secure on, which the comparison that
                // follows then detects and writes.
                if(newPAInfos[i].ippEnabled() && newPAInfos[i].getSecurityLevel()==PrinterSecurityHigh )
                {
                    newPAInfos[i].setIPPSecureEnabled(true);
                }
            }
            if ( newPAInfos[i].ippSecureEnabled() != paInfos[i].ippSecureEnabled() )
            {
                Attribute fixSecurityAttr = new BasicAttribute(
                        Oid.NDPS_ATT_IPP_SECURITY_CONFIGED.getString());
                
                fixSecurityAttr.add(new Integer(514));

                // The second value is added when secure ends up off below level 3, or when IPP is
                // off; otherwise the attribute carries one value.
                if ((!newPAInfos[i].ippSecureEnabled() && 
                        newPAInfos[i].getSecurityLevel()!=PrinterSecurityHigh)
                        || !newPAInfos[i].ippEnabled() )
                {
                    fixSecurityAttr.add(new Integer(257));
                }
                ats.put (fixSecurityAttr);
                        
                
            }
            if ( newPAInfos[i].auditingEnabled() != paInfos[i].auditingEnabled() )
            {
                ats.put(
                   Oid.NDPS_ATT_PRINTER_AUDITING_LEVEL.getString(),
                   new Integer( newPAInfos[i].auditingEnabled() ? 1 : 0 ));
            }
            if ( newPAInfos[i].directPrintEnabled() != paInfos[i].directPrintEnabled() )
            {
                ats.put(
                   Oid.NDPS_ATT_DIRECT_PRINT_ENABLED.getString(),
                   new Integer( newPAInfos[i].directPrintEnabled() ? 1 : 0 ));
            }
            if ( newPAInfos[i].lprEnabled() != paInfos[i].lprEnabled() )
            {
                ats.put(
                   Oid.NDPS_ATT_LPR_ENABLED.getString(),
                   new Integer( newPAInfos[i].lprEnabled() ? 1 : 0 ));
            }
            
            if (D.isDebugEnabled())
            {
                System.out.println("\nAttribute set to be saved for printer: " + 
                    newPAInfos[i].getPrinterAgentName());
                NDPSUtil.displayAttrSet(ats);
            }

            // Empty sets are skipped, so untouched agents cause no server call.
            if ( ats.size() > 0 )
            {
                ObjIdent_SimpleName objIdent = new ObjIdent_SimpleName(newPAInfos[i].getPrinterAgentName() );
                // If this throws, agents later in the array are not written and no re-read
                // happens.
                pmw.getPrintManager().modifyAttrs(
                  Oid.NDPS_OC_PRINTER, 
                  objIdent,
                  2, 
                  ats );
                reread = true;
            }
        }

        if ( reread )
        {
            // The forced re-read replaces both arrays, so the stored edits give way to the
            // server's current values.
            read( true );    // Re-read the data from the NDPS Manager.
        }
    }

    // For debugging, format the data as a string.
    public String toString()
    {
        StringBuffer r = new StringBuffer();

        r.append( "Printer Agents:\n");

        // A null paInfos yields just the heading line.
        if ( paInfos != null )
        {
            for( int i=0; i < paInfos.length; i++)
            {
                ManagerPAInfo pai = paInfos[i];

                r.append( "Name: " + pai.getPrinterAgentName() + "\n"
                    + "   Enabled/Secure/Level: " 
                      + pai.ippEnabled() + ", "
                      + pai.ippSecureEnabled() + ", " 
                      + pai.getSecurityLevel()
                      + "\n"
                    + "   Auditing/DirectPrint: " 
                      + pai.auditingEnabled() + ", "
                      + pai.directPrintEnabled() + "\n"
                    + "   LPR Enabled:          " 
                      + pai.lprEnabled() + "\n");
            }
        }
        return r.toString();
    }
}
