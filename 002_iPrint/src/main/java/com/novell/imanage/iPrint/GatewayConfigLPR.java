package com.novell.imanage.iPrint;

import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.ndps.Oid;
import com.novell.service.ndps.PrinterAgent;

import java.util.Properties;

import javax.naming.directory.BasicAttributes;
import javax.servlet.http.HttpServletRequest;

public class GatewayConfigLPR extends Task
{
	String printerAddress;
	String printerDNSName;
	String lprPrinterName;
	String enablePort9100;
	String portNumber;

	/**
	 * This is the html intermediary parameter name for the
	 * printer address. This parameter corresponds to the
	 * entry made in AddLocalPrinter.jsp
	 */
	public static final String CREATEPRINTER_HTMLPARAM_ADDRESS = "CreatePrinterAddress";

	/**
	 * This is the html intermediary parameter name for the
	 * printer address which is entered using the DNS name
	 * of the printer. This parameter corresponds to the
	 * entry made in AddLocalPrinter.jsp
	 */
	public static final String CREATEPRINTER_HTMLPARAM_DNS_NAME = "CreatePrinterDNSName";

	/**
	 * This is the html intermediary parameter name for the
	 * LPR printer name. This parameter corresponds to the
	 * entry made in AddLocalPrinter.jsp
	 */
	public static final String CREATEPRINTER_HTMLPARAM_LPR_NAME = "LPRPrinterName";

	/**
	 * This is the parameter name for the port number
	 * used with the port 9100 gateway type.
	 */
	public static final String CREATEPRINTER_HTMLPARAM_PORT_NUM = "PortNumber";

	/**
	 * This is the parameter name for the radio
	 * button which specifies what gateway type is
	 */
	public static final String CREATEPRINTER_HTMLPARAM_GATEWAYTYPE = "GatewayType";

	/**
	 * Gets called by the TaskRunner to let the task begin.
	 *
	 * @return boolean
	 */
	public boolean execute(TaskContext context, Properties properties)
	{
		HttpServletRequest request = context.getRequest();
		String function = request.getParameter("nextState");

		if(function.equalsIgnoreCase("initialState"))
		{
			return true;
		}

		if(function.equalsIgnoreCase("ConfigureGateway"))
		{
			try
			{
				printerAddress = request.getParameter(CREATEPRINTER_HTMLPARAM_ADDRESS);
				printerDNSName = request.getParameter(CREATEPRINTER_HTMLPARAM_DNS_NAME);
				lprPrinterName = request.getParameter(CREATEPRINTER_HTMLPARAM_LPR_NAME);
				enablePort9100 = request.getParameter(CREATEPRINTER_HTMLPARAM_GATEWAYTYPE);
				portNumber = request.getParameter(CREATEPRINTER_HTMLPARAM_PORT_NUM);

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
	 * Builds the gateway load string, e.g.
	 * NDPSGW PORT=LPR HOSTNAME=name PRINTERNAME=queue
	 * NDPSGW PORT=RAW HOSTADDRESS=address:port
	 */
	private boolean populateGatewayLoadString(TaskContext context)
	{
		String loadString;
		try
		{
			PrinterAgent agent = (PrinterAgent)context.getSessionCache().get("NDPS.newPrinterAgent");
			BasicAttributes attrs = new BasicAttributes();
			String url = "";
			if (printerAddress != null)
			{
				url = "HOSTADDRESS=" + printerAddress;
			}
			else
			{
				url = "HOSTNAME=" + printerDNSName;
			}
			String lprprinter = "";
			String type="";
			// set configuration data for raw/p9100
			if (enablePort9100.compareToIgnoreCase("GatewayTypePort9100") == 0)
			{
				type ="RAW";
				if (portNumber != null && portNumber.length() > 0 && portNumber.compareTo("9100") != 0)
				{
					// append port number
					url = url.concat(":" + portNumber);
				}
			} // end if port 9100
			// configure data for lpr print gateway
			else
			{
				type = "LPR";
				if (lprPrinterName != null && lprPrinterName.length() > 0)
				{
					lprprinter = " PRINTERNAME=" + lprPrinterName;
				}
			} // end if lpr printer


			loadString = "NDPSGW PORT=" + type + " " + url + lprprinter;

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
		String tstr = eMFrameUtils.getLocalizedString("iPrintResources", "GateConfigNovellLPR", context);
		String msg = eMFrameUtils.formatMessage(fail, new String[] {tstr});
		request.setAttribute("GeneralMsg.MsgTitle", msg);
		request.setAttribute("GeneralMsg.MsgBody", html);
		request.setAttribute("GeneralMsg.Mode", "error");
	}
}
