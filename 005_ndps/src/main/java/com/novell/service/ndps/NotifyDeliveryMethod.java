package com.novell.service.ndps;

/**
 * Holds the description of a notification delivery method: its NameOrOid id, name, version, file
 * name and admin submit profile flag. All five are stored as given by the constructor and only
 * read back through getters, with no setters. getProfileFlag returns the adminSubmitProfileFlag
 * value.
 */
public class NotifyDeliveryMethod {

    private NameOrOid methodId;
    private String methodName;
    private String methodVersion;
    private String fileName;
    private int adminSubmitProfileFlag;

    public NotifyDeliveryMethod(NameOrOid methodId, String methodName,
                    String methodVersion, String fileName,
                    int adminSubmitProfileFlag) {
        this.methodId = methodId;
        this.methodName = methodName;
        this.methodVersion = methodVersion;
        this.fileName = fileName;
        this.adminSubmitProfileFlag = adminSubmitProfileFlag;
    }

    public NameOrOid getMethodId() {
        return methodId;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getMethodVersion() {
        return methodVersion;
    }

    public String getFileName() {
        return fileName;
    }

    public int getProfileFlag() {
        return adminSubmitProfileFlag;
    }

}
