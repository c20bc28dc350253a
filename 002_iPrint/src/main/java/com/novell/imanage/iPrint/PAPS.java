/*
 * Fills the servlet request with the names of the public access printers from the NDPS object
 * factory, for a selection page. It first copies the control and callback parameters back into the
 * request so the page can return the choice. A printer whose name can't be read is skipped. Any
 * other failure sets the GeneralMsg attributes for an error page whose link closes the window, and
 * execute returns false.
 */
package com.novell.imanage.iPrint;

import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.fw.util.D;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.NDPSObjectFactory;
import com.novell.service.ndps.PrinterAgent;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

public class PAPS extends Task
{
    private static final String TRUE = "true";

	public PAPS()
	{
	}

	public boolean execute(TaskContext tc, Properties ht) {
		if (D.isDebugEnabled()) System.out.println("\n-------------------- DEBUG: PAPS.execute() BEGIN --------------------\n");
		boolean result = true;
		HttpServletRequest req = tc.getRequest();
		try
		{
			// Set the same parameters
			req.setAttribute("PAPS.Control",req.getParameter("PAPS.Control"));
			req.setAttribute("PAPS.CallBack",req.getParameter("PAPS.CallBack"));

			String multiSelect = req.getParameter("PAPS.MultiSelect");
			// The attribute is set only when the parameter equals "true" in any letter case;
			// otherwise no attribute is set.
			if((multiSelect != null) && (multiSelect.equalsIgnoreCase(TRUE))) {
				req.setAttribute("PAPS.MultiSelect",TRUE);
			}

			StringList paps = new StringList();
			NDPSObjectFactory factory = NDPSUtil.getFactory(tc);
			PrinterAgent[] localPAPs = factory.getPublicAccessPrinters();
			if(localPAPs != null) {
				for(int index=0; index < localPAPs.length; index++) {
					// Catching per printer lets one bad agent drop only its own name instead of
					// failing the whole list.
					try	{
						String name = localPAPs[index].getName();
						paps.add(name);
						if (D.isDebugEnabled()) System.out.println("PAP: "+name);
					}
					catch (NDPSException nde) {
						if (D.isDebugEnabled()) nde.printStackTrace(System.err);
					}
				}
			}
			req.setAttribute("paps",paps.getList(tc));
		}
		catch(Exception e)
		{
			result = false;
			String msg = e.getMessage();
			// Some exceptions carry no message, so toString() is used instead and the error page
			// still gets text.
			if (msg == null)
				msg = e.toString();
			req.setAttribute("GeneralMsg.MsgTitle", msg);
			req.setAttribute("GeneralMsg.MsgBody", msg);
			req.setAttribute("GeneralMsg.Mode", "error");
			req.setAttribute("GeneralMsg.Url", "javascript:top.close();");
			if (D.isDebugEnabled()) e.printStackTrace(System.err);
		}
		if (D.isDebugEnabled()) {
			System.out.println("Result: "+result);
			System.out.println("\n-------------------- DEBUG: PAPS.execute() END --------------------\n");
		}
		return result;
	}

}
