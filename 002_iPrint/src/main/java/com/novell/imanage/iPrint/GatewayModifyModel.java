/*
 * Holds the gateway load string of one printer agent for a property page. The constructor reads
 * it, setLoadString changes only the local copy, and apply writes it back. The PrinterAgentWrapper
 * is kept in the DirPropertyBook cache and created on first use, so models built on the same book
 * reuse one wrapper.
 */
package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.Oid;

import java.util.Hashtable;

import javax.naming.NamingException;

public class GatewayModifyModel {
	private PrinterAgentWrapper paw = null;

	private String loadString;

	public GatewayModifyModel(DirPropertyBook dpb, TaskContext context)
		throws NDPSException, NamingException {

		Hashtable cache = dpb.getCache();

		paw = (PrinterAgentWrapper)cache.get("NDPS.PrinterAgentWrapper");

		if (paw == null) {
			paw = new PrinterAgentWrapper(dpb.getNSObject(), context);
			cache.put("NDPS.PrinterAgentWrapper", paw);
		}

		read();
	}

	public void read() throws NDPSException, NamingException {

		Oid[] attset = {Oid.NDPS_ATT_PDS_EXEC_AND_PARAMS};
		paw.loadAttributeSet(attset);

		loadString = paw.getAttributeValueString(Oid.NDPS_ATT_PDS_EXEC_AND_PARAMS);
	}

	/**
	 * Reloads the attribute before setting it, then saves it; a value passed to setLoadString is
	 * written only when apply runs.
	 */
	public void apply() throws NDPSException {
		Oid[] att2set = {Oid.NDPS_ATT_PDS_EXEC_AND_PARAMS};
		paw.loadAttributeSet(att2set);
		paw.setAttributeValue(Oid.NDPS_ATT_PDS_EXEC_AND_PARAMS, loadString);
		paw.saveAttributeSet();
	}

	public String getLoadString() {
		return loadString;
	}
	public void setLoadString(String v) {
		loadString = v;
	}

}
