/*
 * Property page that shows and edits a printer's security level through a PrinterSecurityModel
 * held by the page instance across requests. show builds or refreshes the model and publishes the
 * level and the IPP flag as request attributes. cache copies the posted level into the model and
 * marks the page changed. commit writes to the server only when cache saw a change, then clears
 * that flag.
 */
package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.fw.util.D;

import javax.servlet.http.HttpServletRequest;

public class PrinterSecurityPage extends DirPropertyBookPage{

	private PrinterSecurityModel psModel = null;

	/**
	 * Set by cache when the posted level differs; it stops show from re-reading over an
	 * uncommitted level and lets commit skip the server.
	 */
	private boolean pageChanged = false;

	public void show( PropertyPageContext context ) throws PageException{

		if ( D.isDebugEnabled()){
			System.out.println("\n-------------------- DEBUG: PrinterSecurityPage.show() --------------------\n");
		} 

		try {

			// The first show builds the model. Later shows re-read from the server, unless
			// a level set in cache is not yet committed.
			if (psModel == null)
				psModel = new PrinterSecurityModel( getDirPropertyBook(), context);
			else if (!pageChanged)
				psModel.read(); 

		} catch (Exception e) {
			NDPSUtil.processException( context, e, "ErrorPrinterSecurityRead");
		}

		HttpServletRequest httpRequest = context.getRequest();

		// Both values are published as strings, such as "3" and "true".
		httpRequest.setAttribute("level", String.valueOf(psModel.getLevel()));
		httpRequest.setAttribute("ippEnabledNotSecure", String.valueOf(psModel.getIppEnabledNotSecure()));

		if (D.isDebugEnabled())
			System.out.println( psModel );

	}

	public void cache( PropertyPageContext context ) throws PageException{

		HttpServletRequest httpRequest = context.getRequest();

		NDPSUtil.validatePage(context);

		// The posted "level" parameter must be an integer string; otherwise parseInt throws
		// NumberFormatException. An unchanged level leaves pageChanged as it was.
		if ( Integer.parseInt( httpRequest.getParameter( "level")) != psModel.getLevel() ) {
			psModel.setLevel(Integer.parseInt(httpRequest.getParameter( "level" )));
			pageChanged = true;
		}

		if (D.isDebugEnabled()) {
			System.out.println( "\n-------------------- DEBUG: PrinterSecurityPage.save() --------------------\n");
			System.out.println( NDPSUtil.listReqParams( httpRequest ));
			System.out.println(psModel);
		}
	}

	public void commit( PropertyPageContext context ) throws PageException{

		if (D.isDebugEnabled()){
			System.out.println( "\n-------------------- DEBUG: PrinterSecurityPage.apply() --------------------\n");
			System.out.println("PageChanged: " + pageChanged);
			System.out.println(psModel);
		}

		// Nothing is sent when no changed level was cached since the last successful commit.
		if (!pageChanged) return;

		try {
			psModel.apply();
			// Cleared only after apply succeeds, so a failed write keeps the change pending for
			// the next commit.
			pageChanged = false;
		} catch (Exception e) {
			NDPSUtil.processException( context, e, "ErrorPrinterSecuritySave");
		}

	}
}
