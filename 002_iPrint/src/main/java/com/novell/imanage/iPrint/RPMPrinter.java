/*
 * Holds one printer entry of the RPM install list: its name, an update value, an install code and
 * whether it is a PAP printer. Its fields are set only by the constructors and read through
 * getters.
 */
package com.novell.imanage.iPrint;

class RPMPrinter
{
	private String name; // Printer Install List attribute

	/**
	 * setPrinters switches an entry between the two force-update markers below to signal a forced
	 * update.
	 */
	private long update; // int value or "Force Update" (-1 and -2)

	private long install; // int value

	private boolean pap;

	static final long UPDATE_1 = -1;

	static final long UPDATE_2 = -2;

	static final long INSTALL = 1L;

	static final long REMOVE = 2L;

	/**
	 * Used for entries read from the plain install list, so it always marks the printer as
	 * non-PAP.
	 */
	RPMPrinter(String name, long update, long install)
	{
		this(name, update, install, false);
	} // constructor(3)

	RPMPrinter(String name, long update, long install, boolean pap)
	{
		this.name = name;
		this.update = update;
		this.install = install;
		this.pap = pap;
	} // constructor(4)

	public String getName()
	{
		return name;
	} // getName

	public long getUpdate()
	{
		return update;
	} // getUpdate

	public long getInstall()
	{
		return install;
	} // getInstall

	/**
	 * Only INSTALL counts; REMOVE or any other code gives false.
	 */
	public boolean isInstall()
	{
		return (install == INSTALL);
	} // isInstall

	public boolean isPAP()
	{
		return pap;
	} // isPAP

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("\tPrinter: ");
		sb.append(name);
		sb.append(" UPDATE: ");
		sb.append(update);
		sb.append(" INSTALL: ");
		sb.append(install);
		sb.append(" PAP: ");
		sb.append(pap);
		sb.append("\n");
		return (sb.toString());
	} // toString
} // class RPMPrinter
