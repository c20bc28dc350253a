/*
 * Delivery address for the log file notification method, naming a volume by QualifiedName together
 * with a file name.
 */
package com.novell.service.ndps;

public class NotifyDeliveryAddr_LogFile extends NotifyDeliveryAddress {

    private QualifiedName volumeName;
    private String fileName;

    public NotifyDeliveryAddr_LogFile(QualifiedName volumeName, String fileName) {
        methodId = new NameOrOid(Oid.NTFY_METHOD_ID_LOG_FILE);
        // The constructor keeps the caller's QualifiedName as is, while clone gives the copy its
        // own clone of it.
        this.volumeName = volumeName;
        this.fileName = fileName;
    }

    public QualifiedName getVolumeName() {
        return volumeName;
    }

    public String getFileName() {
        return fileName;
    }

    public Object clone() {
        NotifyDeliveryAddr_LogFile naddr = (NotifyDeliveryAddr_LogFile) super.clone();
        naddr.fileName = fileName;
        naddr.volumeName = (QualifiedName) volumeName.clone();
        return naddr;
    }

}
