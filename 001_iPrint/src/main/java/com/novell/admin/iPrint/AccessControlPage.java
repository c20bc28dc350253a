package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.dev.eMFrameUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * This class is the Controller for the iPrint Access Control Property Page.
 * Specifically it:
 * <p><ul>
 * <li>Creates a AccessControlModel object to interact with the "back end" of the 
 * iPrint Access Control page. 
 * <li>Provides methods corresponding to the 'show', 'cache', and 'commit' 
 * actions in Directory Property Book Framework.
 * </ul><p>
 * By having this class extend eMFrame's 'DirPropertyBookPage', it is assumed
 * that this class will be invoked by Directory Property Book MVC component. That is,
 * this page is actually not tied into the iPrint Access Control Page, rather into
 * the eMFrame Directory Property Book MVC framework.
 * 
 * @see  DirPropertyBookPage
 * @see  AccessControlModel
 * @see  javax.servlet.http.HttpServletRequest
 */
public class AccessControlPage extends DirPropertyBookPage
{
	/**
	 * Created in show(); cache() and commit() use the model from the last show().
	 */
	private AccessControlModel acModel;

	/**
	 * Constructs a new AccessControlPage instance. The model, AccessControlModel, is created in
	 * the 'show' action.
	 */
	public AccessControlPage()
	{
		super();
	}

	/**
	 * Implements the 'show' action in eMFrame's Directory Property Book MVC Framework.
	 * According to Directory Property Book MVC, the 'show' action is used to populate
	 * the AccessControlModel object with the properties of the selected object.
	 * Then, the HttpServletRequest (request) object is set with these properties values so 
	 * they can be displayed in the iPrint Access Control page.
	 * 
	 * @param ctx The PropertyPageContext object
	 * @throws PageException If the page cannot be rendered for any reason.
	 */
	public void show(PropertyPageContext ctx) throws PageException
	{
		try
		{
			DirPropertyBook dpb = getDirPropertyBook();
			// A new model per show, so the lists reflect the directory at the time the page is
			// rendered.
			acModel = new AccessControlModel(dpb, ctx);
		}
		catch (Exception ex)
		{
			iPrintUtil.processException(ctx, ex, "ErrorAccessControlRead");
		}

		HttpServletRequest request = ctx.getRequest();

		// The "iprintPrinter" flag tells the page to render the user and operator lists, which are
		// set only for printers.
		if (acModel.isPrinter())
		{
			request.setAttribute("iprintPrinter", "true");
			request.setAttribute("users", acModel.getUsers(ctx));
			request.setAttribute("operators", acModel.getOperators(ctx));
		}

		request.setAttribute("managers", acModel.getManagers(ctx));

		if (D.isDebugEnabled())
		{
			System.out.println(acModel);
			System.out.println("\n-------------------- DEBUG: AccessControlPage.show() END --------------------\n");
		}
	}

	/**
	 * According to Directory Property Book MVC, the 'cache' action should update the 
	 * AccessControlModel from the HttpServletRequest (request) object. The model is
	 * saved here as well.
	 * 
	 * @param ctx The PropertyPageContext object
	 * @throws PageException If the page cannot be saved for any reason.
	 */
	public void cache(PropertyPageContext ctx) throws PageException
	{
		HttpServletRequest request = ctx.getRequest();
		// Validation runs before any request parameter reaches the model.
		iPrintUtil.validatePage(ctx);
		acModel.setUsers(request.getParameter("users"), ctx);
		acModel.setOperators(request.getParameter("operators"), ctx);
		// All three lists are replaced; for objects that are not printers save() ignores users and
		// operators.
		acModel.setManagers(request.getParameter("managers"), ctx);

		if (D.isDebugEnabled())
		{
			System.out.println("\n-------------------- DEBUG: AccessControlPage.save() --------------------\n");
			System.out.println(iPrintUtil.listReqParams(request));
			System.out.println(acModel);
		}

		try
		{
			// The directory is written here in cache(), which is why commit() has nothing left to
			// do.
			acModel.save();
		}
		catch (Exception ex)
		{
			// Display any exceptions thrown by AccessControlModel.save().
			if (D.isDebugEnabled())
				ex.printStackTrace(System.err);

			// The localized message is the headline and the exception message the detail.
			throw new PageException(
					eMFrameUtils.getLocalizedString("iPrintXResources", "ErrorAccessControlSave", ctx), ex
							.getMessage());
		}
	}

	/**
	 * According to Directory Property Book MVC, the 'commit' action should update 
	 * the backend. In this case, since the AccessControlModel has already been
	 * saved during the 'cache' action, the 'commit' action is not used.
	 * 
	 * @param ctx The PropertyPageContext object
	 * @throws PageException
	 */
	public void commit(PropertyPageContext ctx) throws PageException
	{
		// Only prints the model when debugging; nothing is written.
		if (D.isDebugEnabled())
		{
			System.out
					.println("\n-------------------- DEBUG: AccessControlPage.apply() -----Does Nothing---------------\n");
			System.out.println(acModel);
		}
	}
}
