/*
 * Takes a printer URL from the form and stores it as the IPP gateway load string on a printer
 * agent held in the session cache. execute reads nextState. ConfigureGateway copies the URL into
 * printerURL and calls populateGatewayLoadString, which builds the string and writes it to the
 * agent. Errors go to failure, which fills the error page attributes.
 */
package com.novell.imanage.iPrint;

import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.ndps.Oid;
import com.novell.service.ndps.PrinterAgent;

import java.util.Properties;

import javax.naming.directory.BasicAttributes;
import javax.servlet.http.HttpServletRequest;

public class GatewayConfigIPP extends Task
{
	/**
	 * This is the url parameter name set in the
	 * AddLocalPrinter.jsp Page.
	 */
	public static final String CREATEPRINTER_HTMLPARAM_URL="CreatePrinterURL";

	/**
	 * this is the url of the printer
	 */
	String printerURL;

	/**
	 * Gets called by the TaskRunner to let the task begin.
	 *
	 * @return boolean
	 */
	public boolean execute(TaskContext context, Properties properties)
	{
		HttpServletRequest request = context.getRequest();
		String function = request.getParameter("nextState");

		// initialState only shows the page; any state other than the two handled here returns
		// false without a message.
		if(function.equalsIgnoreCase("initialState"))
		{
			return true;
		}

		if(function.equalsIgnoreCase("ConfigureGateway"))
		{
			try
			{
				printerURL = request.getParameter(CREATEPRINTER_HTMLPARAM_URL);

				return populateGatewayLoadString(context);
			}
			catch(Exception e)
			{
				failure(context, e.toString());
				return false;
			}
		}

		return false;

	}// execute

	/**
	 * put the information in the attribute of the cached agent
	 */
	private boolean populateGatewayLoadString(TaskContext context)
	{
		String loadString;

		try
		{
			// Expects the agent under this session key; if it is absent the cast gives null, the
			// write throws, and the catch returns false.
			PrinterAgent agent = (PrinterAgent)context.getSessionCache().get("NDPS.newPrinterAgent");
			BasicAttributes attrs = new BasicAttributes();
			loadString = "NDPSGW IPP URL=" + printerURL;

			attrs.put(Oid.NDPS_ATT_PDS_EXEC_AND_PARAMS.getString(), loadString);
			agent.modifyAttrs(2, attrs);
			taskCompleteFlag = true;
			return true;
		}
		catch (Exception e)
		{
			failure(context, e.toString());
			return false;
		}
	}

	private void failure(TaskContext context, String html)
	{
		HttpServletRequest request = context.getRequest();

		String fail = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.Failure", context);
		String tstr = eMFrameUtils.getLocalizedString("iPrintResources", "GateConfigNovellIPP", context);
		String msg = eMFrameUtils.formatMessage(fail, new String[] {tstr});
		request.setAttribute("GeneralMsg.MsgTitle", msg);
		request.setAttribute("GeneralMsg.MsgBody", html);
		request.setAttribute("GeneralMsg.Mode", "error");
	}
}
