/*
 * Holds one entry of an ICM printer list: a name, a timestamp in seconds, and a flag word whose
 * bits mark install, remove, default and volatile.
 */
package com.novell.admin.iPrint;

/**
 * Represents a printer in a ICM policy.
 */

class ICMPrinter {
    private String name;
    private long timeStamp;    //  Unix seconds
    /**
     * The flag word comes from the typed-name interval in read(), so it may carry bits beyond the
     * four named here.
     */
    private long installFlag;

    static final int PRINTER_FLAG_INSTALL = 0x0001;
    static final int PRINTER_FLAG_REMOVE = 0x0002;
    static final int PRINTER_FLAG_DEFAULT = 0x0004;
    static final int PRINTER_FLAG_VOLATILE = 0x0008;

    ICMPrinter(String printer, long timestamp, long flag) {
        this.name = printer;
        this.timeStamp = timestamp;
        this.installFlag = flag;
    }

    public String getName() {
        return name;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public long getInstallFlag() {
        return installFlag;
    }

    /**
     * OR keeps the existing bits, so an install entry 0x01 becomes 0x05; nothing in this class
     * clears the bit again.
     */
    public void setAsDefault() {
        this.installFlag = this.installFlag | PRINTER_FLAG_DEFAULT;
    }

    public void setAsVolatile() {
        this.installFlag = this.installFlag | PRINTER_FLAG_VOLATILE;
    }

    /**
     * getPrinters() puts any entry whose install bit is clear in the remove list.
     */
    public boolean isInstall() {
        return (installFlag & PRINTER_FLAG_INSTALL) != 0;
    }

    public boolean isVolatile() {
        return (installFlag & PRINTER_FLAG_VOLATILE) != 0;
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("\tPrinter: ");
        buffer.append(name);
        buffer.append(" Timestamp: ");
        buffer.append(timeStamp);
        buffer.append(" INSTALL: ");
        buffer.append(installFlag);
        buffer.append("\n");
        return buffer.toString();
    }
}
