package com.novell.service.iPrint.ipp;

import java.util.ArrayList;

/**
 * This class represents an iPrint Printer, and can be used to manipulate the
 * printer. Printer specific IPP functions such as pausePrinter, resumePrinter,
 * shutdownPrinter, startupPrinter, enablePrinter and disablePrinter are
 * implemented.
 */

public class IPPPrinter extends IPP {
	/**
	 * Three code sets share these constants: printer states (3-5, matching the IPP printer-state
	 * values), severities (0-3) and state reasons (0-33). Values overlap across the sets, so a
	 * code only has meaning within its own set.
	 */
	public static final int PSTATE_IDLE = 3;

	public static final int PSTATE_PROCESSING = 4;

	public static final int PSTATE_STOPPED = 5;

	public static final int PSTATE_SEVERITY_NONE = 0;

	public static final int PSTATE_SEVERITY_ERROR = 1;

	public static final int PSTATE_SEVERITY_WARNING = 2;

	public static final int PSTATE_SEVERITY_REPORT = 3;

	public static final int PSTATE_NO_ERROR = 0;

	public static final int PSTATE_OTHER_ERROR = 1;

	public static final int PSTATE_MEDIA_NEEDED = 2;

	public static final int PSTATE_MEDIA_JAM = 3;

	public static final int PSTATE_MOVING_TO_PAUSED = 4;

	public static final int PSTATE_PAUSED = 5;

	public static final int PSTATE_SHUTDOWN = 6;

	public static final int PSTATE_CONNECTING = 7;

	public static final int PSTATE_TIMED_OUT = 8;

	public static final int PSTATE_STOPPING = 9;

	public static final int PSTATE_STOPPED_PARTLY = 10;

	public static final int PSTATE_TONER_LOW = 11;

	public static final int PSTATE_TONER_EMPTY = 12;

	public static final int PSTATE_SPOOL_AREA_FULL = 13;

	public static final int PSTATE_COVER_OPEN = 14;

	public static final int PSTATE_INTERLOCK_OPEN = 15;

	public static final int PSTATE_DOOR_OPEN = 16;

	public static final int PSTATE_INPUT_TRAY_MISSING = 17;

	public static final int PSTATE_MEDIA_LOW = 18;

	public static final int PSTATE_MEDIA_EMPTY = 19;

	public static final int PSTATE_OUTPUT_TRAY_MISSING = 20;

	public static final int PSTATE_OUTPUT_AREA_ALMOST_FULL = 21;

	public static final int PSTATE_OUTPUT_AREA_FULL = 22;

	public static final int PSTATE_MARKER_SUPPLY_LOW = 23;

	public static final int PSTATE_MARKER_SUPPLY_EMPTY = 24;

	public static final int PSTATE_MARKER_WASTE_ALOST_FULL = 25;

	public static final int PSTATE_MARKER_WASTE_FULL = 26;

	public static final int PSTATE_FUSER_OVER_TEMP = 27;

	public static final int PSTATE_FUSER_UNDER_TEMP = 28;

	public static final int PSTATE_OPC_NEAR_EOL = 29;

	public static final int PSTATE_OPC_LIFE_OVER = 30;

	public static final int PSTATE_DEVELOPER_LOW = 31;

	public static final int PSTATE_DEVELOPER_EMPTY = 32;

	public static final int PSTATE_INTRPTR_RES_UNAVAILABLE = 33;

	String ippUri;

	IPPHttp httpRef;

	IPPUri uri;

	String userName;

	private String tree;

	private String password;

	/**
	 * IPPPrinter constructor takes a printer URI, userName, password and tree.
	 * 
	 * @param printerUri
	 *            printer URI
	 * @param userName
	 *            the requesting user
	 * @param password
	 *            the user's password
	 * @param tree
	 *            the preferred tree
	 */

	public IPPPrinter(String printerUri, String userName, String password,
			String tree) throws IPPException {

		ippUri = printerUri;
		uri = new IPPUri(ippUri);

		// Every operation below sends through this one connection object and disconnects it after
		// a successful read.
		httpRef = new IPPHttp(uri, userName, password, tree);
		this.userName = userName;
		this.tree = tree;
		this.password = password;
	}

	/**
	 * As above, with client settings: the User-Agent the requests send.
	 */
	public IPPPrinter(String printerUri, String userName, String password,
			String tree, IPPClientConfig config) throws IPPException {
		this(printerUri, userName, password, tree);
		if (config != null && config.userAgent != null)
			httpRef.userAgent = config.userAgent;
	}

	/**
	 * IPPPrinter.pausePrinter function pauses a printer.
	 */

	public void pausePrinter() throws IPPException {

		IPPAttributeSet attrSet = new IPPAttributeSet();
		IPPRequest request = new IPPRequest();

		IPPError.printDebugString("======== OPERATION_PAUSE_PRINTER ========");

		// The header is the version (257 = 0x0101, IPP 1.1), then the operation (16 = 0x10,
		// Pause-Printer), then the request id.
		request.addShort((short) 257); // Client IPP version
		request.addShort((short) 16); // operation id
		request.addInt(getTransactionId()); // transaction Id
		// IPP requires attributes-charset and then attributes-natural-language at the head of the
		// operation group, so their order here is fixed.
		request.addByte((byte) 1); // operation attributes tag, must be first

		// Get operation attributes...
		request.addStringAttribute((byte) 71, "attributes-charset",
			"utf-8");
		request.addStringAttribute((byte) 72,
			"attributes-natural-language", "en-us");
		// Tag 69 (0x45) is the IPP uri value type.
		request.addStringAttribute((byte) 69, "printer-uri", ippUri);

		// The user name is optional in IPP and is omitted when null. Tag 66 (0x42) is
		// nameWithoutLanguage.
		if (userName != null) {
			request.addStringAttribute((byte) 66, "requesting-user-name",
				userName);
		}

		// This request carries no document data, so the end tag closes the whole message.
		request.addByte((byte) 3); // end of attributes tag
		IPPError.printDebugString("Ready to get results back... ");
		try {
			httpRef.sendSimpleRequest(request);
			// The response attributes are read but never inspected. Failure reaches the caller
			// only as an exception.
			attrSet.readAttributes(httpRef);
		} catch (IPPException e) {
			IPPError.printDebugString("IPPPrinter.pausePrinter - readAttributes FAILED");
			httpRef.disconnect();
			throw e;
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();

		return;
	}

	/**
	 * IPPPrinter.resumePrinter function resumes a printer.
	 */

	public void resumePrinter() throws IPPException {

		IPPAttributeSet attrSet = new IPPAttributeSet();
		IPPRequest request = new IPPRequest();

		IPPError.printDebugString("======== OPERATION_RESUME_PRINTER ========");

		request.addShort((short) 257); // Client IPP version
		// Operation 17 = 0x11, Resume-Printer.
		request.addShort((short) 17); // operation id
		request.addInt(getTransactionId()); // transaction Id
		request.addByte((byte) 1); // operation attributes tag, must be first

		// Get operation attributes...
		request.addStringAttribute((byte) 71, "attributes-charset",
			"utf-8");
		request.addStringAttribute((byte) 72,
			"attributes-natural-language", "en-us");
		request.addStringAttribute((byte) 69, "printer-uri", ippUri);

		if (userName != null) {
			request.addStringAttribute((byte) 66, "requesting-user-name",
				userName);
		}

		request.addByte((byte) 3); // end of attributes tag
		httpRef.sendSimpleRequest(request);

		IPPError.printDebugString("Ready to get results back... ");
		try {
			attrSet.readAttributes(httpRef);
		} catch (IPPException e) {
			IPPError.printDebugString("IPPPrinter.resumePrinter - readAttributes FAILED");
			throw e;
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();

		return;
	}

	/**
	 * IPPPrinter.enablePrinter function enables a printer.
	 */
	public void enablePrinter() throws IPPException {

		IPPAttributeSet attrSet = new IPPAttributeSet();
		IPPRequest request = new IPPRequest();

		IPPError.printDebugString("======== OPERATION_ENABLE_PRINTER ========");

		request.addShort((short) 257); // Client IPP version
		// Operation 34 = 0x22, Enable-Printer.
		request.addShort((short) 34); // operation id
		request.addInt(getTransactionId()); // transaction Id
		request.addByte((byte) 1); // operation attributes tag, must be first

		// Get operation attributes...
		request.addStringAttribute((byte) 71, "attributes-charset",
			"utf-8");
		request.addStringAttribute((byte) 72,
			"attributes-natural-language", "en-us");
		request.addStringAttribute((byte) 69, "printer-uri", ippUri);

		if (userName != null) {
			request.addStringAttribute((byte) 66, "requesting-user-name",
				userName);
		}

		request.addByte((byte) 3); // end of attributes tag
		httpRef.sendSimpleRequest(request);

		IPPError.printDebugString("Ready to get results back... ");
		try {
			attrSet.readAttributes(httpRef);
		} catch (IPPException e) {
			IPPError.printDebugString("IPPPrinter.enablePrinter - readAttributes FAILED");
			throw e;
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();

		return;
	}

	/**
	 * This function disables the printer.
	 */

	public void disablePrinter() throws IPPException {

		IPPAttributeSet attrSet = new IPPAttributeSet();
		IPPRequest request = new IPPRequest();

		IPPError.printDebugString("======== OPERATION_DISABLE_PRINTER ========");

		request.addShort((short) 257); // Client IPP version
		// Operation 35 = 0x23, Disable-Printer.
		request.addShort((short) 35); // operation id
		request.addInt(getTransactionId()); // transaction Id
		request.addByte((byte) 1); // operation attributes tag, must be first

		// Get operation attributes...
		request.addStringAttribute((byte) 71, "attributes-charset",
			"utf-8");
		request.addStringAttribute((byte) 72,
			"attributes-natural-language", "en-us");
		request.addStringAttribute((byte) 69, "printer-uri", ippUri);

		if (userName != null) {
			request.addStringAttribute((byte) 66, "requesting-user-name",
				userName);
		}

		request.addByte((byte) 3); // end of attributes tag
		httpRef.sendSimpleRequest(request);

		IPPError.printDebugString("Ready to get results back... ");
		try {
			attrSet.readAttributes(httpRef);
		} catch (IPPException e) {
			IPPError.printDebugString("IPPPrinter.disablePrinter - readAttributes FAILED");
			throw e;
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();

		return;
	}

	/**
	 * This function shuts down the printer.
	 */

	public void shutdownPrinter() throws IPPException {

		IPPAttributeSet attrSet = new IPPAttributeSet();
		IPPRequest request = new IPPRequest();

		IPPError.printDebugString("======== OPERATION_SHUTDOWN_PRINTER ========");

		request.addShort((short) 257); // Client IPP version
		// Operation 42 = 0x2A, Shutdown-Printer.
		request.addShort((short) 42); // operation id
		request.addInt(getTransactionId()); // transaction Id
		request.addByte((byte) 1); // operation attributes tag, must be first

		// Get operation attributes...
		request.addStringAttribute((byte) 71, "attributes-charset",
			"utf-8");
		request.addStringAttribute((byte) 72,
			"attributes-natural-language", "en-us");
		request.addStringAttribute((byte) 69, "printer-uri", ippUri);

		if (userName != null) {
			request.addStringAttribute((byte) 66, "requesting-user-name",
				userName);
		}

		request.addByte((byte) 3); // end of attributes tag
		httpRef.sendSimpleRequest(request);

		IPPError.printDebugString("Ready to get results back... ");
		try {
			attrSet.readAttributes(httpRef);
		} catch (IPPException e) {
			IPPError.printDebugString("IPPPrinter.shutdownPrinter - readAttributes FAILED");
			throw e;
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();

		return;
	}

	/**
	 * This function starts up the printer.
	 */

	public void startupPrinter() throws IPPException {

		IPPAttributeSet attrSet = new IPPAttributeSet();
		IPPRequest request = new IPPRequest();

		IPPError.printDebugString("======== OPERATION_STARTUP_PRINTER ========");

		request.addShort((short) 257); // Client IPP version
		// Operation 43 = 0x2B, Startup-Printer.
		request.addShort((short) 43); // operation id
		request.addInt(getTransactionId()); // transaction Id
		request.addByte((byte) 1); // operation attributes tag

		// Get operation attributes...
		request.addStringAttribute((byte) 71, "attributes-charset",
			"utf-8");
		request.addStringAttribute((byte) 72,
			"attributes-natural-language", "en-us");
		request.addStringAttribute((byte) 69, "printer-uri", ippUri);

		if (userName != null) {
			request.addStringAttribute((byte) 66, "requesting-user-name",
				userName);
		}

		request.addByte((byte) 3); // end of attributes tag
		httpRef.sendSimpleRequest(request);

		IPPError.printDebugString("Ready to get results back... ");
		try {
			attrSet.readAttributes(httpRef);
		} catch (IPPException e) {
			IPPError.printDebugString("IPPPrinter.startupPrinter - readAttributes FAILED");
			throw e;
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();

		return;
	}

	/**
	 * listObjectAttributes lists the printer's attributes. Returns the first
	 * returned IPPAttributeGroup, or null if there is none.
	 */

	public IPPAttributeGroup listObjectAttributes(String[] requestedAttrs)
		throws IPPException {
		ArrayList returnedAttrs = listObjectsAttributes(requestedAttrs);

		// Only the first printer group is returned, and any further groups are dropped.
		if ((returnedAttrs == null) || (returnedAttrs.size() == 0)) {
			return null;
		} else {
			return (IPPAttributeGroup) returnedAttrs.get(0);
		}

	}

	/**
	 * listObjectsAttributes lists the printer's attributes. If requestedAttrs
	 * is null or empty, "all" attributes are requested. Returns an ArrayList of
	 * printer IPPAttributeGroups.
	 */

	public ArrayList listObjectsAttributes(String[] requestedAttrs)
		throws IPPException {

		ArrayList printerObjects = new ArrayList();

		IPPAttributeSet attrSet = new IPPAttributeSet();
		IPPRequest request = new IPPRequest();

		IPPError.printDebugString("======== OPERATION_GET_PRT_ATTRS ========");

		// This request uses version 256 (0x0100, IPP 1.0), unlike the 1.1 used by the control
		// operations.
		request.addShort((short) 256); // Client IPP version
		// Operation 11 = 0x0B, Get-Printer-Attributes.
		request.addShort((short) 11); // operation id
		request.addInt(getTransactionId()); // transaction Id
		request.addByte((byte) 1); // operation attributes tag, must be first

		// Get operation attributes...
		request.addStringAttribute((byte) 71, "attributes-charset",
			"utf-8");
		request.addStringAttribute((byte) 72,
			"attributes-natural-language", "en-us");
		request.addStringAttribute((byte) 69, "printer-uri", ippUri);

		if (userName != null) {
			request.addStringAttribute((byte) 66, "requesting-user-name",
				userName);
		}

		// requested-attributes is a multi-valued keyword (tag 68 = 0x44). The first value carries
		// the name, and each later value is appended without a name, so those values must directly
		// follow it.
		if ((requestedAttrs != null) && (requestedAttrs.length != 0)) {
			request.addStringAttribute((byte) 68,
				"requested-attributes", requestedAttrs[0]);

			for (int i = 1; i < requestedAttrs.length; i++) {
				request.addAdditionalStringValue((byte) 68, requestedAttrs[i]);
			}
		} else {
			// The keyword "all" asks for every attribute the printer supports.
			request.addStringAttribute((byte) 68,
				"requested-attributes", "all");
		}

		request.addByte((byte) 3); // end of attributes tag
		httpRef.sendSimpleRequest(request);

		IPPError.printDebugString("Ready to get results back... ");
		try {
			attrSet.readAttributes(httpRef);
		} catch (IPPException e) {
			IPPError.printDebugString("IPPPrinter.listObjectAttributes - readAttributes FAILED");
			throw e;
		}

		// Keep only the printer attribute groups
		for (int j = 0; j < attrSet.attrGroupPtr.size(); j++) {
			// Delimiter 4 is the printer-attributes group tag. The operation group and any other
			// groups are skipped, so a response without a printer group yields an empty list.
			if (((IPPAttributeGroup) attrSet.attrGroupPtr.get(j)).delimiterTag == 4) {
				printerObjects.add(attrSet.attrGroupPtr.get(j));
			}
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
		return printerObjects;
	}

	/**
	 * setObjectsAttributes sets attributes of a printer.
	 */

	public void setObjectsAttributes(IPPAttributeGroup attributeGroup)
		throws IPPException {

		ArrayList setPrinterAttrs = new ArrayList();

		IPPAttributeSet attrSet = new IPPAttributeSet();
		IPPRequest request = new IPPRequest();

		IPPError.printDebugString("======== OPERATION_SET_PRT_ATTRS ========");

		request.addShort((short) 257); // Client IPP version
		request.addShort((short) 19); // operation id
		request.addInt(getTransactionId()); // transaction Id
		request.addByte((byte) 1); // operation attributes tag, must be first

		// Get operation attributes...
		request.addStringAttribute((byte) 71, "attributes-charset",
			"utf-8");
		request.addStringAttribute((byte) 72,
			"attributes-natural-language", "en-us");
		request.addStringAttribute((byte) 69, "printer-uri", ippUri);

		if (userName != null) {
			request.addStringAttribute((byte) 66, "requesting-user-name",
				userName);
		}

		// The group is rewound before its attributes are written, so a group that was already
		// iterated is still sent in full.
		attributeGroup.resetIterator();
		IPPPrinterAttribute.addPrinterAttributes(attributeGroup, request);

		request.addByte((byte) 3); // end of attributes tag
		httpRef.sendSimpleRequest(request);

		IPPError.printDebugString("Ready to get results back... ");
		try {
			attrSet.readAttributes(httpRef);
		} catch (IPPException e) {
			IPPError.printDebugString("IPPPrinter.setObjectAttributes - readAttributes FAILED");
			throw e;
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();

		return;
	}

	/**
	 * listJobs lists the jobs of the printer. If requestedAttrs is null or
	 * empty, no attributes are requested and the server's default is returned.
	 * Returns an ArrayList of job IPPAttributeGroups.
	 */

	public ArrayList listJobs(int limit, String[] requestedAttrs,
		boolean useCompleted, boolean myJobs) throws IPPException {

		ArrayList printerObjects = new ArrayList();

		IPPAttributeSet attrSet = new IPPAttributeSet();
		IPPRequest request = new IPPRequest();

		IPPError.printDebugString("======== OPERATION_OPERATION_NOVELL_LIST_JOBS ========");

		request.addShort((short) 256); // Client IPP version
		// Operation 10 = 0x0A, Get-Jobs, sent as IPP 1.0.
		request.addShort((short) 10); // operation id
		request.addInt(getTransactionId()); // transaction Id
		request.addByte((byte) 1); // operation attributes tag, must be first

		// Get operation attributes...
		request.addStringAttribute((byte) 71, "attributes-charset",
			"utf-8");
		request.addStringAttribute((byte) 72,
			"attributes-natural-language", "en-us");
		request.addStringAttribute((byte) 69, "printer-uri", ippUri);

		if (userName != null) {
			request.addStringAttribute((byte) 66, "requesting-user-name",
				userName);
		}

		// For zero or a negative limit the attribute is left out, and the server applies no
		// client-side cap. Tag 33 (0x21) is the integer type.
		if (limit > 0) {
			request.addIntegerAttribute((byte) 33, "limit", new Integer(
				limit));
		}

		// Unlike listObjectsAttributes, an empty list sends nothing here rather than "all", so the
		// server's default attribute set comes back.
		if ((requestedAttrs != null) && (requestedAttrs.length != 0)) {
			request.addStringAttribute((byte) 68,
				"requested-attributes", requestedAttrs[0]);

			for (int i = 1; i < requestedAttrs.length; i++) {
				request.addAdditionalStringValue((byte) 68, requestedAttrs[i]);
			}
		}

		// This must follow the requested-attributes values. Otherwise the unnamed additional
		// values appended above would attach to it instead.
		if (myJobs == true) {
			request.addIntegerAttribute((byte) 34, "my-jobs",
				new Boolean(true));
		}

		// Without which-jobs, IPP defaults to not-completed jobs, so completed jobs are only
		// listed when asked for.
		if (useCompleted == true) {
			request.addStringAttribute((byte) 68, "which-jobs",
				"completed");
		}

		request.addByte((byte) 3); // end of attributes tag
		httpRef.sendSimpleRequest(request);

		IPPError.printDebugString("Ready to get results back... ");
		try {
			attrSet.readAttributes(httpRef);
		} catch (IPPException e) {
			IPPError.printDebugString("IPPJobs.listJobs - readAttributes FAILED");
			throw e;
		}

		// Keep only the job attribute groups
		for (int j = 0; j < attrSet.attrGroupPtr.size(); j++) {
			// Delimiter 2 is the job-attributes group tag, and the server sends one such group per
			// job.
			if (((IPPAttributeGroup) attrSet.attrGroupPtr.get(j)).delimiterTag == 2) {
				printerObjects.add(attrSet.attrGroupPtr.get(j));
			}
		}

		IPPError.printDebugString("Disconnecting");
		httpRef.disconnect();
		return printerObjects;
	}

}
