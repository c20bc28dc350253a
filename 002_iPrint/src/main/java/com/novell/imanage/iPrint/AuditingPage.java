/*
 * Shows and edits the auditing flag of one printer agent as a page of a directory property book.
 * show gets the PrinterAgentWrapper from the book cache or creates and stores it there. It then
 * reads the auditing and direct-print attributes unless the user has unsaved input, and refuses
 * the page when direct printing is on. cache copies the checkbox into auditingEnabled and marks
 * the page changed. commit writes level 1 or 0 only when it is marked.
 */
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

public class AuditingPage extends DirPropertyBookPage
{
	/**
	 * Reused from the book cache under "NDPS.PrinterAgentWrapper" when another page already stored
	 * it there.
	 */
	private PrinterAgentWrapper paw = null;

	private boolean auditingEnabled;
	private boolean directPrintEnabled;
	/**
	 * Set by cache when the checkbox differs from the last value read; while it is set, show skips
	 * read so unsaved input is not overwritten.
	 */
	private boolean pageChanged = false;

	public AuditingPage()
	{
	}

	public void show( PropertyPageContext context) throws PageException
	{
		try
		{
			if(paw==null)
			{
				Hashtable cache = getDirPropertyBook().getCache();
				paw = (PrinterAgentWrapper)
					cache.get("NDPS.PrinterAgentWrapper");

				if(paw==null)
				{
					paw = new PrinterAgentWrapper(
						getDirPropertyBook().getNSObject(), context);

					cache.put("NDPS.PrinterAgentWrapper", paw);
				}
			}

			if(!pageChanged)
				read();
		}
		catch( Exception e)
		{
			// A read failure is reported, but the page still renders with the values from the last
			// successful read.
			NDPSUtil.processException( context, e, "ErrorAuditingRead");
		}

		// Auditing is not offered for agents with direct printing enabled; the page is refused
		// instead.
		if(directPrintEnabled==true)
		{
			throw new PageException(
				eMFrameUtils.getLocalizedString("iPrintResources", "DirectPrint.UnsupportedConfiguration", context),
				eMFrameUtils.getLocalizedString("iPrintResources", "Auditing.NoDirectPrinting", context));
		}

		HttpServletRequest req = context.getRequest();

		req.setAttribute("enabled",
			NDPSUtil.checkCheckBox(auditingEnabled));

		paw.setResultWithDNSOrIPAddress(req, false, ":8008/PsmStatus/Auditing/management");
	}

	public void cache( PropertyPageContext context) throws PageException
	{
		HttpServletRequest req = context.getRequest();

		NDPSUtil.validatePage(context);

		boolean retBool = NDPSUtil.isCheckBoxChecked(req, "auditingEnabled");

		if(retBool!=auditingEnabled)
		{
			auditingEnabled = retBool;
			pageChanged = true;
		}

	}

	public void commit( PropertyPageContext context) throws PageException
	{
		if(pageChanged==false)
			return;

		try
		{
			BasicAttributes attrs = new BasicAttributes(
				Oid.NDPS_ATT_PRINTER_AUDITING_LEVEL.getString(),
				new Integer(auditingEnabled ? 1 : 0));

			paw.getPrinterAgent().modifyAttrs(2, attrs);

			// Cleared only after the write succeeds, so a failed save is tried again on the next
			// commit.
			pageChanged = false;
		}
		catch(Exception e)
		{
			NDPSUtil.processException( context, e, "ErrorAuditingSave");
		}
	}

	public void read()
		throws NDPSException, NamingException
	{
		Oid[] attrs = new Oid[2];

		attrs[0] = Oid.NDPS_ATT_PRINTER_AUDITING_LEVEL;
		attrs[1] = Oid.NDPS_ATT_DIRECT_PRINT_ENABLED;

		// Both attributes are loaded in one call before their values are read.
		paw.loadAttributeSet(attrs);

		auditingEnabled = paw.getAttributeValueBoolean(
			Oid.NDPS_ATT_PRINTER_AUDITING_LEVEL);

		directPrintEnabled = paw.getAttributeValueBoolean(
			Oid.NDPS_ATT_DIRECT_PRINT_ENABLED);
	}

}
