package com.novell.imanage.iPrint;

/**
 * Wraps a printer that is in an eDirectory object's iPrint ICM printer list.
 */
class ICMPrinter {
	// =====================================================================
	// Private data
	// =====================================================================

	private String name;

	private long timeStamp;

	/**
	 * Holds the PRINTER_FLAG bits. INSTALL and REMOVE are separate bits, and isInstall looks only
	 * at INSTALL.
	 */
	private long installFlag;

	// available iPrint PrinterFlags values
	static final int PRINTER_FLAG_INSTALL = 0x01; // install printer

	static final int PRINTER_FLAG_REMOVE = 0x02; // remove printer

	static final int PRINTER_FLAG_DEFAULT = 0x04; // printer is default

	static final int PRINTER_FLAG_VOLATILE = 0x08; // volatile printer

	// =====================================================================
	// Constructor
	// =====================================================================

	/**
	 * Constructor called internally.
	 */
	ICMPrinter(String n, long t, long i) {
		// Values are stored as given, with no check for null or for the range of the flags.
		name = n;
		timeStamp = t;
		installFlag = i;
	}

	// =====================================================================
	// Methods
	// =====================================================================

	/**
	 * Returns the name of the associated printer.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns the timestamp associated with this printer.
	 */
	public long getTimeStamp() {
		return timeStamp;
	}

	/**
	 * Returns the flag for the printer.
	 */
	public long getInstallFlag() {
		return installFlag;
	}

	/**
	 * Sets this printer as the default.
	 */
	public void setAsDefault() {
		// Bits are only ever set here, never cleared. A printer has to be rebuilt to lose the
		// default or volatile bit.
		installFlag |= PRINTER_FLAG_DEFAULT;
	}

	/**
	 * Set this printer as volatile.
	 */
	public void setAsVolatile() {
		installFlag |= PRINTER_FLAG_VOLATILE;
	}

	/**
	 * This printer is marked for installation.
	 */
	public boolean isInstall() {
		return (installFlag & PRINTER_FLAG_INSTALL) != 0;
	}

	/**
	 * This printer is volatile.
	 */
	public boolean isVolatile() {
		return (installFlag & PRINTER_FLAG_VOLATILE) != 0;
	}

	// =====================================================================
	// Debugging
	// =====================================================================

	/**
	 * Returns the printer in formatted text.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("\tPrinter: ");
		sb.append(name);
		sb.append(" Timestamp: ");
		sb.append(timeStamp);
		sb.append(" INSTALL: ");
		sb.append(installFlag);
		sb.append("\n");
		return sb.toString();
	}
}
