/*
 * Reads a printer agent's enabled state, printer state and reasons, ID, control plugin and
 * display-panel text through a PrinterAgentWrapper, and sends startup, shutdown and pause or
 * resume controls to it. The constructor reuses or creates the wrapper and then calls read(),
 * which sets every field that the getters and control methods use. When the agent reports it is
 * shut down, read() takes the same attributes from the NDPS manager instead. Startup and shutdown
 * poll the NDS status until it matches the wanted state or 20 seconds pass.
 */
package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.fw.util.D;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.NDPSExtendedException;
import com.novell.service.ndps.NameOrOid;
import com.novell.service.ndps.ObjIdent_PrtContainedObjId;
import com.novell.service.ndps.ObjIdent_SimpleName;
import com.novell.service.ndps.Oid;
import com.novell.service.ndps.PrinterStateReason;
import com.novell.service.ndps.ServiceErrorReturnInfo;

import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;

/**
 * This class models our printer controls.
 * It is used to setup and perform our printer manipulations.
 * It uses a client side wrapper for the printer agent.
 */

public class PrinterControlModel {
	private PrinterAgentWrapper paw;
	private boolean enabled;
	private boolean inputEnabled;
	private boolean outputEnabled;
	private String displayPanel;
	private StringList printerState;
	private StringList printerStateReasons;
	private String printerId;
	private String printerControlPlugin;

	public PrinterControlModel(DirPropertyBook dpb, TaskContext context) throws NDPSException, NamingException {
		Hashtable extraDataTable = dpb.getCache();
		// The wrapper is kept in the property book's cache under this key, so later models built
		// from the same book share one instance and its loaded attribute set.
		paw = (PrinterAgentWrapper)extraDataTable.get("NDPS.PrinterAgentWrapper");
		if(paw == null) {
			paw = new PrinterAgentWrapper(dpb.getNSObject(), context);
			extraDataTable.put("NDPS.PrinterAgentWrapper", paw);
		}
		read();
	}

	public void read() throws NDPSException, NamingException {
		// These start true and are only cleared below, by the shutdown service error, a shutdown
		// state or a paused or stopped state.
		enabled = true;
		outputEnabled = true;
		printerState = new StringList();
		printerStateReasons = new StringList();

		Attribute a;
		Oid[] attrs = {Oid.NDPS_ATT_PRINTER_ENABLED,
			   		   Oid.NDPS_ATT_PRINTER_STATE,
			   		   Oid.NDPS_ATT_PRINTER_STATE_REASONS,
			   		   Oid.NDPS_ATT_PRINTER_ID,
			   		   Oid.NDPS_ATT_PRINTER_CONTROL_PLUGIN };
		try {

			// Loading replaces the shared wrapper's attribute set and clears its object class and
			// identification, so any unsaved edits held there are dropped.
			paw.loadAttributeSet(attrs);

		}catch(NDPSExtendedException npex) {
			// 1 = service error
			if(!(npex.extended.otherError == 1))
				throw npex;
			// Only service error 16777224 with other error -724 counts as a shut-down agent;
			// anything else is rethrown. In that case the printer object's attributes are read
			// from the manager by agent name.
			ServiceErrorReturnInfo serror = (ServiceErrorReturnInfo) (npex.extended);
			if( (serror.serviceError != 16777224) ||
	    	    (serror.serviceOtherError != -724) )
				throw npex;
			// printer agent shutdown
			enabled = false;
			ObjIdent_SimpleName oid = new ObjIdent_SimpleName(paw.getPrinterAgentName());
			paw.loadManagerAttributeSet(Oid.NDPS_OC_PRINTER, oid, attrs);

		}

		// A missing ID reads as 0 and gives "0"; an ID of 255 gives "ff".
		printerId = Integer.toHexString(paw.getAttributeValueInt(Oid.NDPS_ATT_PRINTER_ID));

		// Any nonzero value means input is enabled; a missing attribute gives false.
		inputEnabled = paw.getAttributeValueBoolean(Oid.NDPS_ATT_PRINTER_ENABLED);

		printerControlPlugin = paw.getAttributeValueString (Oid.NDPS_ATT_PRINTER_CONTROL_PLUGIN);

		a = paw.getAttribute(Oid.NDPS_ATT_PRINTER_STATE);
		if((a != null) && (a.size() > 0)) {
			Oid o = (Oid) a.get();
			if(o != null) {

				// A shutdown state clears enabled even when the attributes came from the agent
				// itself.
				if(o.compareTo(Oid.ID_VAL_PSTATE_SHUTDOWN) == 0)
					enabled = false;

				if( (o.compareTo(Oid.ID_VAL_PSTATE_PAUSED) == 0) ||
				    (o.compareTo(Oid.NDPS_VAL_PSTATE_PAUSED_NC) == 0) ||
				    (o.compareTo(Oid.NDPS_VAL_PSTATE_P_STOPPED) == 0))
					outputEnabled = false;

				printerState.add(paw.interpret(o));

				//state reasons
				a = paw.getAttribute(Oid.NDPS_ATT_PRINTER_STATE_REASONS);
				if(a != null)  {
					for(int i=0; i< a.size(); i++)
					{
						PrinterStateReason psr = (PrinterStateReason)a.get(i);
						if(psr != null) {
							NameOrOid m = psr.getMessage();
							String reasonS = paw.interpret(psr.getIdentifier().getOid());

							if (D.isDebugEnabled()) {
								System.out.println("PSR: "  + 
									"Identifier: " + paw.interpret(psr.getIdentifier().getOid()) + 
									"Object Class: " + paw.interpret(psr.getObjectClass()));
							}

							// A reason with no message is listed by its identifier alone;
							// otherwise it is listed as "reason: message".
							if(m == null) {
								printerStateReasons.add(reasonS);
								if (D.isDebugEnabled())
									System.out.println("PSR Message (No message): " + reasonS);

							} else {
								// type 2 holds a name, otherwise an oid
								String msg = m.getType() == 2 ?
									m.getName() : paw.interpret(m.getOid());
								printerStateReasons.add(reasonS + ": " + msg);
							}
						}
					}
				}
			}
		}

		try {
			// Contained object 1 of the agent is read for its display buffer, from the agent when
			// enabled and from the manager when not.
			ObjIdent_PrtContainedObjId oid = new ObjIdent_PrtContainedObjId(paw.getPrinterAgentName(), 1);
			Oid[] attrs2 = {Oid.NDPS_ATT_PRTCONDISPLAYBUFTEXT};

			if (enabled)
				// devUP
				paw.loadAttributeSet(Oid.NDPS_OC_BUFFER,oid, attrs2);
			else
				// devDOWN
				paw.loadManagerAttributeSet(Oid.NDPS_OC_BUFFER,oid, attrs2);

			displayPanel = paw.getAttributeValueString(Oid.NDPS_ATT_PRTCONDISPLAYBUFTEXT);

		} catch (NDPSException ndex) {
			// Any NDPS failure here leaves the panel empty instead of failing the whole read.
			displayPanel = "";
		}
	}

	public boolean getEnabled() {
		return enabled;
	}

	public boolean getInputEnabled() {
		return inputEnabled;
	}

	public boolean getOutputEnabled() {
		return outputEnabled;
	}

	public String getPrinterId() {
		String id = "";
		if(printerId != null)
			id = printerId;
		return id;
	}

	public String getDisplayPanel() {
		String panel = "";
		if(displayPanel != null)
			panel = displayPanel;
		return panel;
	}

	public StringList getPrinterState() {
		return printerState;
	}

	public StringList getPrinterStateReasons() {
		return printerStateReasons;
	}

	public PrinterAgentWrapper getObjectWrapper() {
		return paw;
	}

	public void startup() {
		// Guards use the flags from the last read(); none of the fields change here, so read()
		// must be called again to see the new state.
		if(enabled)
			return;

		paw.getPrinterAgent().startup();

		// this call is asynchronous
		waitUntilStartedState(true);
	}

	public void shutdown() {
		if(!enabled)
			return;

		paw.getPrinterAgent().shutdown(0);

		// this call is asynchronous
		waitUntilStartedState(false);
	}

	// wait up to 20 seconds for the state change to be reflected in the NDS attribute.
	private void waitUntilStartedState(boolean started) {
		int i = 0;
		int max_timeout = 20;
		try {
			// isStarted() is checked before the counter, so a state already matching ends the loop
			// with no sleep; at most 20 one-second sleeps follow, and any exception ends the wait
			// quietly.
			while((paw.isStarted() != started) && (i++ < max_timeout)) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException ex2) {}
			}
		} catch (Exception ex) {}
	}

	public void pauseInput() {
		// Like startup and shutdown, each control is skipped when the last read() already shows
		// the wanted state.
		if(!inputEnabled)
			return;

		paw.getPrinterAgent().control(Oid.NDPS_VAL_DEV_CTRL_PAUSE_INPUT);
	}

	public void resumeInput() {
		if(inputEnabled)
			return;

		paw.getPrinterAgent().control(Oid.NDPS_VAL_DEV_CTRL_RESUME_INPUT);
	}

	public void pauseOutput() {
		if(!outputEnabled)
		  return;
		paw.getPrinterAgent().control(Oid.NDPS_VAL_DEV_CTRL_PAUSE_OUTPUT);
	}

	public void resumeOutput() {
		if(outputEnabled)
		  return;
		paw.getPrinterAgent().control(Oid.NDPS_VAL_DEV_CTRL_RESUME_OUTPUT);
	}

	public boolean isPrinterControlPluginNovell() {
		// A missing plugin value counts as Novell; otherwise the name is compared ignoring case.
		if (printerControlPlugin == null)
			return true;
		return printerControlPlugin.equalsIgnoreCase("Novell");
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("Printer Indentification Model: ");
		buf.append(paw.getObjectEntry().getFullName());
		buf.append("\nEnabled: ");
		buf.append(enabled);
		buf.append("\nInput Enabled: ");
		buf.append(inputEnabled);
		buf.append("\nOutput Enabled: ");
		buf.append(outputEnabled);
		buf.append("\nPrinter Control Plugin: ");
		buf.append(printerControlPlugin);
		buf.append("\nDisplay Panel: ");
		buf.append(displayPanel);
		buf.append("\nPrinter State: ");
		buf.append(printerState);
		buf.append("\nPrinter State Reasons: ");
		buf.append(printerStateReasons);
		return buf.toString();
	}
}
