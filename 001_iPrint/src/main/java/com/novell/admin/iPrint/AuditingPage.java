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
 * This class is a Controller for the iPrint Agent Auditing Property Page.
 * <p>
 * Specifically it:<p><ul>
 * <li>establishes a PrinterAgentWrapper object that interacts with the
 *     printer agent.
 * <li>Provides methods corresponding to the 'show', 'cache', and 'commit'
 *     actions in Directory Property Book Framework.
 * </ul><p>
 * By having this class extend eMFrame's 'DirPropertyBookPage', it is assumed
 * that this class will be invoked by Directory Property Book MVC component. That is,
 * this page is actually not tied into the iPrint Auditing Page, rather into
 * the eMFrame Directory Property Book MVC framework.
 * 
 * @see  DirPropertyBookPage
 * @see  AttrId
 * @see  javax.servlet.http.HttpServletRequest
 */
public class AuditingPage extends DirPropertyBookPage
{
	// Wraps the printer agent being managed; shared through the property book cache.
	private PrinterAgentWrapper paw = null;

	// Following variables used to hold the read/write data model for this page.
	private boolean auditingEnabled;

	// Keeps track of whether an update to the model has been made.
	// Used to determine whether to re-read data model from backend.
	private boolean pageChanged = false;

	// Used to read and write individual iPrint properties between
	// this page and the model.
	private iPrintAttrSetUtil attrSetUtil;

	/**
	 * Default constructor.
	 */
	public AuditingPage()
	{
		super();
	}

	/**
	 * The 'show' action defined by Directory Property Book MVC invoked whenever the
	 * GUI page managed by this class is rendered. The printer agent wrapper is looked up
	 * and the data associated with this property page read.
	 * 
	 * @param ctx The PropertyPageContext object
	 * @throws PageException If the page cannot be rendered for any reason.
	 */
	public void show(PropertyPageContext ctx) throws PageException
	{
		try
		{
			//
			// Retrieve a printer agent wrapper object. Used to interact with the
			// printer agent data model.
			//
			if (paw == null)
			{
				var dpb = getDirPropertyBook();
				// The wrapper is shared through the property book cache under this key, so other
				// pages on the same object reuse one instance.
				Hashtable ht = dpb.getCache();
				paw = (PrinterAgentWrapper) ht.get("iPrint.PrinterAgentWrapper");

				if (paw == null)
				{
					paw = new PrinterAgentWrapper(dpb.getNSObject(), ctx);
					ht.put("iPrint.PrinterAgentWrapper", paw);
				}
			}

			// Unsaved edits are not overwritten by a fresh read from the printer agent.
			if (!pageChanged)
				read();
		}
		catch (Exception ex)
		{
			iPrintUtil.processException(ctx, ex, "ErrorAuditingRead");
		}

		HttpServletRequest request = ctx.getRequest(); // Fetch the servlet request object

		//
		// Store the data model into the HTML request object.
		//
		request.setAttribute("enabled", iPrintUtil.checkCheckBox(auditingEnabled));

		paw.setResultWithDNSOrIPAddress(request, true, "/PsmStatus/Auditing/management");
	}

	/**
	 * The 'cache' action defined by Directory Property Book MVC. The request is
	 * read to see what changed and the model is updated if necessary. The change
	 * is not written to the backend until the 'commit' action.
	 * 
	 * @param ctx The PropertyPageContext object
	 * @throws PageException If the page cannot be validated for any reason.
	 */
	public void cache(PropertyPageContext ctx) throws PageException
	{
		HttpServletRequest request = ctx.getRequest(); // Fetch the servlet request object

		// Check the page has all the correct data in the correct format
		iPrintUtil.validatePage(ctx);

		//
		// Extract the check box state from the request object.
		//
		var enabledBit = iPrintUtil.isCheckBoxChecked(request, "auditingEnabled");

		// Only a real change marks the page dirty, so commit() skips the write otherwise.
		if (enabledBit != auditingEnabled) // changed by the user?
		{
			auditingEnabled = enabledBit;
			pageChanged = true;
		}
	}

	/**
	 * The 'commit' action defined by Directory Property Book MVC. The modifications
	 * made during the 'cache' action are saved to the printer agent.
	 * 
	 * @param ctx The PropertyPageContext object
	 * @throws PageException If the page cannot be saved for any reason.
	 */
	public void commit(PropertyPageContext ctx) throws PageException
	{
		// Without a change nothing is sent to the printer agent.
		if (!pageChanged)
			return; // No need to update PA attributes: Nothing changed!

		try
		{
			//
			// Extract data to be updated from internal representation of the model.
			// Then save the attribute update for this iPrint object.
			//
			attrSetUtil.setAttributeValue(AttrId.PRINTER_AUDIT_FLAG, auditingEnabled);

			// Writes through the attribute set loaded by read(). If this throws, pageChanged stays
			// true, so show() keeps the edit and the next commit retries it.
			paw.saveAttributeSet(attrSetUtil);

			// Everything went okay, so reset so we know data has been saved.
			pageChanged = false;
		}
		catch (Exception ex)
		{
			iPrintUtil.processException(ctx, ex, "ErrorAuditingSave");
		}
	}

	/**
	 * This method reads the current values from the printer agent.
	 *
	 * @throws  iPrintException  iPrintException could be thrown.
	 * @throws  NamingException  NamingException could be thrown.
	 */
	public void read() throws iPrintException, NamingException
	{
		//
		// Get the attribute we are interested in.
		//
		AttrId[] attrs = { AttrId.PRINTER_AUDIT_FLAG };

		// Replaced on every read; commit() relies on this set being present.
		attrSetUtil = paw.getAttributeSet(attrs);

		// Get the audit flag. If configured as 1, then auditing is on.
		var enableInt = attrSetUtil.getAttributeValueInt(AttrId.PRINTER_AUDIT_FLAG);

		// Only 1 means enabled; 0 or any other value shows auditing as off.
		if (enableInt == 1)
			auditingEnabled = true;
		else
			auditingEnabled = false;
	}
}
