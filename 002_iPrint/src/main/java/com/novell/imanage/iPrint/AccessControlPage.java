/*
 * Drives the access control property page. show builds an AccessControlModel for the directory
 * object and puts its lists into request attributes, with users and operators only for a printer.
 * cache reads the edited lists back from the request into the same model and writes the ACL
 * changes at once, so commit only logs. cache relies on show having set the shared model first.
 */
package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.fw.util.D;

import javax.servlet.http.HttpServletRequest;

public class AccessControlPage extends DirPropertyBookPage {

	private AccessControlModel acModel;

	/**
	 * Displays the Access Control page for the current eMFrame session.
	 *
	 * @param context
	 * @throws PageException
	 */
	public void show(PropertyPageContext context) throws PageException {
		try {
			// The constructor throws when the caller is not a manager of the object.
			acModel = new AccessControlModel(getDirPropertyBook(), context);
		} catch (Exception ex) {
			NDPSUtil.processException(context, ex, "ErrorAccessControlRead");
		}
		HttpServletRequest req = context.getRequest();
		// If Printer, set user & operator values in the request
		if (acModel.isPrinter()) {
			req.setAttribute("ndpsPrinter", "true");
			req.setAttribute("users", acModel.getUsers(context));
			req.setAttribute("operators", acModel.getOperators(context));
		}
		// Set managers values in the request
		req.setAttribute("managers", acModel.getManagers(context));
		
		if (D.isDebugEnabled()) {
			System.out.println(acModel);
			System.out.println("\n-------------------- DEBUG: AccessControlPage.show() END --------------------\n");
		}
	}

	public void cache(PropertyPageContext context) throws PageException {
		HttpServletRequest req = context.getRequest();

		NDPSUtil.validatePage(context);
		// Each setter replaces a working list; save compares these with the lists read in show and
		// rewrites only the groups that changed.
		acModel.setUsers(req.getParameter("users"), context);
		acModel.setOperators(req.getParameter("operators"), context);
		acModel.setManagers(req.getParameter("managers"), context);
	
		if (D.isDebugEnabled()) {
			System.out.println("\n-------------------- DEBUG: AccessControlPage.save() --------------------\n");
			System.out.println(NDPSUtil.listReqParams(req));
			System.out.println(acModel);
		}

		try {
			// ACLs are written here rather than in commit.
			acModel.save();
		} catch (Exception ex) {
			NDPSUtil.processException(context, ex, "ErrorAccessControlSave");
		}
	}

	/**
	 * Does nothing; ACL changes are saved in cache.
	 * @throws PageException
	 */
	public void commit(PropertyPageContext context) throws PageException {
		if (D.isDebugEnabled()) {
			System.out.println("\n-------------------- DEBUG: AccessControlPage.apply() -----Does Nothing---------------\n");
			System.out.println(acModel);
		}
				
	}
}
