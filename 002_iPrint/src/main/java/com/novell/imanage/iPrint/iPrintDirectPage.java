package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.Oid;

import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.directory.BasicAttributes;
import javax.servlet.http.HttpServletRequest;

/**
 * This class is the property page for the Direct Printing Page.
 */
public class iPrintDirectPage extends DirPropertyBookPage
{
    private PrinterAgentWrapper 	paw = null; 
    private boolean 						directPrintEnabled;     		  //true if directPrintEnabled
    private boolean 						ndpsGW;         				    //true if ndps gateway
    private boolean 						iPrintEnabled;  				    //true if iPrint is enabled
    private boolean 						auditingEnabled;        		//true if auditing is enabled
    private boolean 						pageChanged = false;

    /**
     * Load the property page in the browser connected to the given context.
     * @param ctx the page context containing the object being managed
     *
     * @exception PageException if an error occurs or there are internal inconsistencies
     */
    public void show(PropertyPageContext ctx) throws PageException
    {
	try
        {
	    // The wrapper is built at most once per page instance; later show() calls reuse it and do
	    // not look in the cache again.
	    if( paw == null ) 
            {
        	Hashtable cache = getDirPropertyBook().getCache();

            //check cache to see whether paw wrapper object has already been created
            paw = (PrinterAgentWrapper)cache.get("NDPS.PrinterAgentWrapper");
            if(paw == null)
            {
               //createPrinterAgentWrapper paw and stuff it in user's cache.
               paw = new PrinterAgentWrapper(getDirPropertyBook().getNSObject(), ctx);           
               cache.put("NDPS.PrinterAgentWrapper", paw);
            }
                
            }
            
    	    // Once cache() has recorded a user change, a redisplay skips read(), so the unsaved
    	    // checkbox value is not overwritten by the directory value.
    	    if( ! pageChanged)
    	    {
    		read();
    	    }                        
        }
        	catch( Exception e )
        {
                    // If this returns instead of throwing, the flags keep what read() set before
                    // failing, or false on a first show. The unsupported-configuration exception
                    // below then follows.
                    NDPSUtil.processException(ctx, e, "ErrorPrinterIDRead");
        }
	
        //do show only if it's a ndps printer through ndpsgw.
        if(ndpsGW && iPrintEnabled && !auditingEnabled)
        {
                // The page only renders when it is an NDPS gateway printer, iPrint is enabled and
                // auditing is off.
                ctx.getRequest().setAttribute("enabled", NDPSUtil.checkCheckBox(directPrintEnabled));
                return;
        }
        else
        {
                // One localized reason is appended for each failing condition, each preceded by a
                // space. With only auditing on, the text therefore starts with a space.
                String errorMsg = "";

                if(!ndpsGW)
                    errorMsg = eMFrameUtils.getLocalizedString("iPrintResources", "DirectPrint.WrongGateway", ctx);
                if(!iPrintEnabled)
                    errorMsg = errorMsg.concat(" " + eMFrameUtils.getLocalizedString("iPrintResources", "DirectPrint.iPrintEnabled", ctx));
                if(auditingEnabled)
                    errorMsg = errorMsg.concat(" " + eMFrameUtils.getLocalizedString("iPrintResources", "DirectPrint.NoAuditing", ctx));

                throw new PageException(eMFrameUtils.getLocalizedString("iPrintResources", "DirectPrint.UnsupportedConfiguration", ctx), errorMsg);
        }
    }
    
    /**
     * Cache state after validating and accepting user inputs.
     * @param ctx the page context containing the object being managed
     *
     * @exception PageException if an error occurs or there are internal inconsistencies
     */
    public void cache( PropertyPageContext ctx ) throws PageException
    {
        HttpServletRequest request = ctx.getRequest();
        // Validation runs before the checkbox is read, so a failing page leaves the cached state
        // untouched.
        NDPSUtil.validatePage(ctx);

        boolean newPrintEnable = NDPSUtil.isCheckBoxChecked(request, "directPrintEnabled");

        // pageChanged stays true until a commit succeeds, even if the box is later set back to the
        // value read.
        if(newPrintEnable != directPrintEnabled)
        {
            directPrintEnabled = newPrintEnable;
            pageChanged = true;
        }
    }

    /**
     * Commit states to the directory.
     * @param ctx the page context containing the object being managed
     *
     * @exception PageException if an error occurs or there are internal inconsistencies
     */
    public void commit( PropertyPageContext ctx ) throws PageException
    {
    	if(!pageChanged)
        {
            return;
        }

        try
        {               
            // The flag is stored as Integer 1 or 0, not as a Boolean.
            BasicAttributes newAttrs = new BasicAttributes(Oid.NDPS_ATT_DIRECT_PRINT_ENABLED.getString(), directPrintEnabled?(new Integer(1)):(new Integer(0)));
            paw.getPrinterAgent().modifyAttrs(2, newAttrs);

            // This is cleared only after modifyAttrs returns. On failure it stays set, so the next
            // show() keeps the user's value and the next commit writes again.
            pageChanged = false;
        }
        catch( Exception e )
        {
            NDPSUtil.processException(ctx, e, "ErrorPrinterIDSave");
        }
    }

    //read attributes from NDS
    public void read() throws NDPSException, NamingException
    {
        // All four attributes are loaded in one call. The getters below read from that loaded set.
        Oid[] attrs = {Oid.NDPS_ATT_DIRECT_PRINT_ENABLED, Oid.NDPS_ATT_IPP_ENABLED, Oid.NDPS_ATT_PRINTER_AUDITING_LEVEL, Oid.NDPS_ATT_PDS_EXEC_AND_PARAMS};
        paw.loadAttributeSet(attrs);

        //read ippenabled
        iPrintEnabled = paw.getAttributeValueBoolean(Oid.NDPS_ATT_IPP_ENABLED);
        directPrintEnabled = paw.getAttributeValueBoolean(Oid.NDPS_ATT_DIRECT_PRINT_ENABLED);
        auditingEnabled = paw.getAttributeValueBoolean(Oid.NDPS_ATT_PRINTER_AUDITING_LEVEL);

        //read pds attribue and see if it's an ndps gateway printer
        ndpsGW = false;
        String attrVal = paw.getAttributeValueString(Oid.NDPS_ATT_PDS_EXEC_AND_PARAMS);
        // With no value the printer counts as not an NDPS gateway.
        if(attrVal != null)
        {
            // This is a case-insensitive match of the first 7 characters including the trailing
            // space. "ndpsgw abc" matches, while "NDPSGW" alone or "NDPSGWX" does not.
            if(attrVal.regionMatches(true, 0, "NDPSGW ", 0, 7))  //yes
            {
                ndpsGW = true;
            }
        }
    }
}
