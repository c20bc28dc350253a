package com.novell.admin.iPrint;

import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.service.iPrint.AttrId;
import com.novell.service.iPrint.iPrintAttrSetUtil;
import com.novell.service.iPrint.iPrintException;

import java.util.Hashtable;

import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;

/**
 * The class represents a property page for editting the Direct Printing
 * settings of a Printer eDirectory object.
 *
 */
public class iPrintDirectPage extends DirPropertyBookPage
{
	/**
	 * Shared with the other pages of the same property book through the book's cache. It is
	 * created lazily by show.
	 */
	private PrinterAgentWrapper paw = null;
	private boolean directPrintEnabled;
	private boolean pageChanged = false;


    /**
     * Reads in the settings from eDirectory.
     *
     * @param context  the PropertyPageContext
     * @throws PageException
     */
	public void show(PropertyPageContext context)
		throws PageException
	{
        try
        {
            if (paw == null)
            {
            	// The wrapper is looked up in the property book cache first, so all pages of the
            	// book use one instance stored under this key.
            	Hashtable cache = getDirPropertyBook().getCache();
            	paw = (PrinterAgentWrapper)cache.get("iPrint.PrinterAgentWrapper");

            	if (paw == null)
            	{
                	paw = new PrinterAgentWrapper(getDirPropertyBook().getNSObject(), context);
            		cache.put("iPrint.PrinterAgentWrapper", paw);
            	}
            }

            // Once the user has changed the value, the stored setting is not read again. This lets
            // a pending edit survive redisplay until commit.
            if (!pageChanged)
           		read();
        }
        catch (Exception e)
        {
			// processException always throws, so after a read failure the request attribute below
			// is never set.
			iPrintUtil.processException(context, e, "ErrorPrinterIDRead");
        }

		// Display the values on the page
		HttpServletRequest request = context.getRequest();
		request.setAttribute("enabled", iPrintUtil.checkCheckBox(directPrintEnabled));
	}


    /**
     * Validates and stores the settings changed by the user on the page.
     *
     * @param context  the PropertyPageContext
     * @throws PageException
     */
	public void cache(PropertyPageContext context)
		throws PageException
	{
		HttpServletRequest request = context.getRequest();

        // Validate the page
		iPrintUtil.validatePage(context);

		boolean temp = iPrintUtil.isCheckBoxChecked(request, "directPrintEnabled");

		if (temp != directPrintEnabled)
		{
			directPrintEnabled = temp;
			// This is set only on an actual change. Switching back to the original value leaves it
			// true, so commit still writes.
			pageChanged = true;
		}
	}


    /**
     * Writes out the changed settings to eDirectory.
     *
     * @param context  the PropertyPageContext
     * @throws PageException
     */
	public void commit(PropertyPageContext context)
		throws PageException
	{
		// nothing to do, if the page hasn't been changed
		if (!pageChanged)
			return;

		// Write the changed values to eDirectory
        try
        {
			iPrintAttrSetUtil as = new iPrintAttrSetUtil();

			as.setAttributeValue(AttrId.DIRECT_PRINT_ENABLED, directPrintEnabled);

			paw.saveAttributeSet(as);
			// Cleared only after a successful save. A failed save leaves the change pending for
			// the next commit.
			pageChanged = false;
        }
        catch (Exception e)
        {
			iPrintUtil.processException(context, e, "ErrorPrinterIDSave");
        }

        return;
	}


    /**
     * Reads in the settings from eDirectory.
     *
     * @throws iPrintException, NamingException
     */
    public void read()
    	throws iPrintException, NamingException
    {
    	AttrId ids[] = new AttrId[1];
    	ids[0] = AttrId.DIRECT_PRINT_ENABLED;

		iPrintAttrSetUtil as = paw.getAttributeSet(ids);
		int i = as.getAttributeValueInt(AttrId.DIRECT_PRINT_ENABLED);

		// Any stored value of 1 or more counts as enabled. Zero or a negative value counts as
		// disabled.
		if (i >= 1)
			directPrintEnabled = true;
		else
			directPrintEnabled = false;

	}
}
