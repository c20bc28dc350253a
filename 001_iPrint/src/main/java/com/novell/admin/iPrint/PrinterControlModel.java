/*
 * Holds a snapshot of a printer's run state for the control page. The constructor takes a
 * PrinterAgentWrapper from the property book's cache, creating and caching one if it is absent,
 * then calls read. read fetches five attributes in one call and derives a localized state string,
 * the input flag, the state reasons, the enabled and output flags, the console text and the plugin
 * name. The control methods forward straight to the agent and leave the snapshot unchanged, so
 * callers must call read again to see the new state.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.AttrId;
import com.novell.service.iPrint.iPrintAttrSetUtil;
import com.novell.service.iPrint.iPrintException;

import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;

public class PrinterControlModel {

	/**
	 * Shared with other code that uses the property book cache, under the
	 * iPrint.PrinterAgentWrapper key.
	 */
	private PrinterAgentWrapper paw;

    private boolean enabled;        // False when the printer is shut down
    private boolean inputEnabled;
    private boolean outputEnabled;
    private String displayPanel;
    /**
     * Holds exactly one localized entry after each read.
     */
    private StringList printerState;
    /**
     * Reason strings as the agent returned them, leaving out any equal to none, ignoring case.
     */
    private StringList printerStateReasons;
    private String printerControlPlugin;

    private iPrintAttrSetUtil attrSetUtil;


	public PrinterControlModel(DirPropertyBook dpb, TaskContext tc) 
	  throws iPrintException, NamingException {
		// Reusing the cached wrapper avoids building a new agent and credential for each page.
		Hashtable cache = dpb.getCache();
    	paw = (PrinterAgentWrapper)cache.get("iPrint.PrinterAgentWrapper");
    	if (paw == null) {
        	paw = new PrinterAgentWrapper(dpb.getNSObject(), tc);
        	cache.put("iPrint.PrinterAgentWrapper", paw);
    	}
        // The model is fully loaded before the constructor returns, so a failing read makes
        // construction throw.
        read(tc);
	}


	/** 
	 * Reads the model's attributes from the printer agent.
	 * Use this method to refresh data when state is changed.
	 */
    public void read(TaskContext tc) throws iPrintException, NamingException {
        // These flags start as true and are cleared only by matching reasons below, so a missing
        // reasons attribute reads as enabled and not paused. Both lists are recreated so that a
        // refresh does not append to the old values.
        enabled = true;
        outputEnabled = true;
        printerState = new StringList();
        printerStateReasons = new StringList();

        AttrId[] attrId = new AttrId[] {
	        AttrId.PRINTER_CONSOLE_BUFFER,
	        AttrId.PRINTER_INPUT_ENABLED,
            AttrId.PRINTER_STATE,
            AttrId.PRINTER_STATE_REASONS,
            AttrId.PRINTER_CONTROL_PLUGIN
        };

		// Throws if the agent returns no attribute set.
		attrSetUtil = paw.getAttributeSet(attrId);

        // Printer states: 3 = idle, 4 = processing, 5 = stopped
        switch (attrSetUtil.getAttributeValueInt(AttrId.PRINTER_STATE)) {
            case 3:
		        printerState.add(eMFrameUtils.getLocalizedString(
		        	"iPrintXResources", "PrinterState.Idle", tc));
                break;
            case 4:
		        printerState.add(eMFrameUtils.getLocalizedString(
		        	"iPrintXResources", "PrinterState.Processing", tc));
                break;
            case 5:
		        printerState.add(eMFrameUtils.getLocalizedString(
		        	"iPrintXResources", "PrinterState.Stopped", tc));
                break;
            default:
		        // Any other state value falls back to the unknown-state text.
		        printerState.add(eMFrameUtils.getLocalizedString(
		        	"iPrintXResources", "iPrintX.StateUnknown", tc));
        }

        // This flag comes straight from its own attribute, unlike enabled and outputEnabled, which
        // are derived from the reasons.
        inputEnabled = attrSetUtil.getAttributeValueByte(AttrId.PRINTER_INPUT_ENABLED);

        // Collect state reasons and derive the enabled and output flags

        int reasonNum;
        String reason;
        Attribute atStateReasons = attrSetUtil.getAttribute(AttrId.PRINTER_STATE_REASONS);

        if (atStateReasons != null) {
            reasonNum = atStateReasons.size();

            for (int i = 0; i < reasonNum; i++) {
                reason = (String)atStateReasons.get(i);
                // Example: reasons none, shutdown-x and paused give a list of two entries, with
                // enabled and outputEnabled both false. The none check ignores case, but the
                // prefix checks do not.
                if (reason.compareToIgnoreCase("none") != 0) {
		            printerStateReasons.add(reason);
                }
                if (reason.startsWith("shutdown")) {
                    enabled = false;
                }
                if (reason.startsWith("paused") ) {
                    outputEnabled = false;
                }
            }
        }

        // Either string may be null; getDisplayPanel and isPrinterControlPluginNovell handle that
        // case.
        displayPanel = attrSetUtil.getAttributeValueString(AttrId.PRINTER_CONSOLE_BUFFER);
        printerControlPlugin = attrSetUtil.getAttributeValueString(AttrId.PRINTER_CONTROL_PLUGIN);
    }


    /**
     * getEnabled
     * 
     * @return boolean
     */
    public boolean getEnabled() {
	    return enabled;
    }
    
    
    /**
     * getInputEnabled
     * 
     * @return boolean
     */
    public boolean getInputEnabled() {
	    return inputEnabled;
    }
    
    
    /**
     * getOutputEnabled
     * 
     * @return boolean
     */
    public boolean getOutputEnabled() {
	    return outputEnabled;
    }


    /**
     * getPrinterAgentName
     * 
     * @return String - just as in the attribute
     */
    public String getPrinterAgentName() {
	    return paw.getPrinterAgentName();
    }


    /**
     * getDisplayPanel
     * 
     * @return String
     */
    public String getDisplayPanel() {
	    if (displayPanel != null) {
		    return displayPanel;
	    }
	    return "";
    }


    /**
     * isPrinterControlPluginNovell
     * 
     * @return boolean whether the plugin is the Novell one
     */
    public boolean isPrinterControlPluginNovell() {
        // Attribute not present - assume the Novell plugin
	    if (printerControlPlugin == null) {
	        return true;
	    }
	    // The comparison ignores case, so any capitalisation of the fixed name counts as a match.
	    return (printerControlPlugin.equalsIgnoreCase("Novell"));
    }

    /**
     * getPrinterState
     * 
     * @return StringList
     */
    public StringList getPrinterState() {
	    return printerState;
    }
    
    
    /**
     * getPrinterStateReasons
     * 
     * @return StringList
     */
    public StringList getPrinterStateReasons() {
	    return printerStateReasons;
    }


    /**
     * getNetworkAddress
     * 
     * @return String
     */
    public String getNetworkAddress() {
	    // Read live from the agent rather than from the snapshot taken by read.
	    return paw.getPrinterAgent().getAddress();
    }


    /**
     * getObjectWrapper
     * 
     * @return PrinterAgentWrapper
     */
    public PrinterAgentWrapper getObjectWrapper() {
	    return paw;
    }


    /**
     * startup
     * 
     * @throws iPrintException
     */
    public void startup() throws iPrintException {
        // Only startup waits afterwards. The 2500 ms sleep gives the state time to settle before
        // the page rereads it, and an interrupt just ends the wait early.
        paw.getPrinterAgent().startup();
        // Sleep to let things start up and printer state to settle
        try { Thread.sleep(2500L); }
        catch (InterruptedException ie) {};
    }


    /**
     * shutdown
     * 
     * @throws iPrintException
     */
    public void shutdown() throws iPrintException {
        // Returns as soon as the agent call does, with no settling wait.
        paw.getPrinterAgent().shutdown();
    }


    /**
     * pauseInput
     * 
     * @throws iPrintException
     */
    public void pauseInput() throws iPrintException {
        // Pausing input maps to the agent's disable call and resuming it to enable; output uses
        // pause and resume instead.
        paw.getPrinterAgent().disable();
    }


    /**
     * resumeInput
     * 
     * @throws iPrintException
     */
    public void resumeInput() throws iPrintException {
        paw.getPrinterAgent().enable();
    }


    /**
     * pauseOutput
     * 
     * @throws iPrintException
     */
    public void pauseOutput() throws iPrintException {
        paw.getPrinterAgent().pause();
    }


    /**
     * resumeOutput
     * 
     * @throws iPrintException
     */
    public void resumeOutput() throws iPrintException {
        paw.getPrinterAgent().resume();
    }
    

    /**
     * toString
     * 
     * @return String
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Printed by the page in debug mode; here a null console text prints as null, while
        // getDisplayPanel turns it into an empty string.
        sb.append("Printer Control Model: ").append(paw.getObjectEntry().getFullName());
        sb.append("\nEnabled: ").append(enabled);
        sb.append("\nInput Enabled: ").append(inputEnabled);
        sb.append("\nOutput Enabled: ").append(outputEnabled);
        sb.append("\nDisplay Panel: ").append(displayPanel);
        return sb.toString();
    }

}
