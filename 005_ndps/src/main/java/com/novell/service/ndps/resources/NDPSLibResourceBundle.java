/*
 * Supplies the library's default message table as a standard Java list resource bundle: the static
 * contents array pairs lookup keys with message strings, and getContents hands that array to
 * ListResourceBundle, which builds its key lookup from it. Keys are of two kinds, symbolic names
 * such as ERROR_TYPE_UPDATE and hexadecimal-looking strings such as D000A, and each is matched as
 * an exact, case-sensitive string. Several keys share one message, for example "Object already
 * exists" under B0002, F0003 and SELECTION_OBJECT_EXISTS, so a caller may reach the same text
 * through different codes.
 */
package com.novell.service.ndps.resources;

import java.util.ListResourceBundle;

/**
 * The class name carries no locale suffix, so ResourceBundle.getBundle treats it as the base
 * bundle for this name, the fallback when no locale-specific variant such as one ending in a
 * language code is found.
 */
public class NDPSLibResourceBundle extends ListResourceBundle
{

    /**
     * ListResourceBundle calls this when it first needs a key and copies the pairs into its own
     * lookup map, so a lookup for a key absent from the array, after any parent bundles are tried,
     * ends in a MissingResourceException rather than a null.
     */
    public Object[][] getContents()
    {
        // Returns the shared static array itself, not a copy; ListResourceBundle reads it when it
        // builds its lookup, and a null key or null value in any row makes that build throw a
        // NullPointerException.
        return contents;
    }

   /**
    * Each row must hold exactly a key then its message. Keys are compared as written, so a caller
    * that forms a key from a number must match this spelling: Integer.toHexString gives lowercase
    * digits, so a value whose hex form is d000a would only find D000A after converting it to
    * uppercase. If two rows ever share a key, the later row replaces the earlier one in the lookup
    * map. Messages ending in a colon and space read as labels for text appended after them;
    * UpdateErrorReturnInfo, for instance, appends its problem text directly after the string it
    * fetches under ERROR_TYPE_UPDATE, and for updateProblem 1 fetches UPDATE_INSUFFICIENT_RIGHTS,
    * both keys listed here, while other problem values fall back to their hex digits.
    */
   static final Object contents[][] = {
            {
            "90005", "Job not found"
            }, {
            "B0002", "Object already exists"
            }, {
            "B0003", "The requested object does not exist"
            }, {
            "B0005", "NDPS Manager, NDPS Printer Agent, or NDPS broker is not running"
            }, {
            "C0006", "Failed to bind to the printer agent"
            }, {
            "D0002", "Unknown-Oid"
            }, {
            "D0006", "Oidname.msg file cannot be opened"
            }, {
            "D0007", "Oidmsg.idx file cannot be opened"
            }, {
            "D0008", "Monoid.idx file cannot be opened"
            }, {
            "D000A", "Value of the language context is not known or recognized"
            }, {
            "F0001", "The requested object does not exist"
            }, {
            "F0003", "Object already exists"
            }, {
            "110002", "INF file is zero length"
            }, {
            "110003", "Resource Manager is not enabled"
            }, {
            "110007", "INF file contains unexpected syntax"
            }, {
            "110008", "Path does not contain any valid INF files"
            }, {
            "ERROR_CATEGORY",                "NDPS Library Error Category: "
            }, {
            "OTHER_ERROR",                "Other Error: "
            }, {
            "1000004",                    "Standard I/O Error: "
            }, {
            "100000A",                    "Windows Error: "
            }, {
            "ERROR_TYPE_SECURITY",            "Security Error: "
            }, {
            "ERROR_TYPE_SERVICE",            "Service Error: "
            }, {
            "ERROR_TYPE_ACCESS",            "Access Error: "
            }, {
            "ERROR_TYPE_SELECTION",            "Selection Error: "
            }, {
            "ERROR_TYPE_DOCUMENT_ACCESS",        "Document Access Error: "
            }, {
            "ERROR_TYPE_ATTRIBUTE",        "Attribute Error: "
            }, {
            "ERROR_TYPE_UPDATE",            "Update Error: "
            }, {
            "SECURITY_RIGHTS",            "Insufficient rights"
            }, {
            "SECURITY_CREDENTIALS",        "Invalid credential"
            }, {
            "SERVICE_SERVER_UNAVAILABLE",    "NDPS Manager, NDPS Printer Agent, or NDPS broker is not running"
            }, {
            "SERVICE_RESOURCE_LIMIT",        "Resource limit reached"
            }, {
            "SERVICE_UNCLASS_SERVER_ERR",    "Unclassified server error"
            }, {
            "SERVICE_RESOURCE_NOT_AVAIL",    "Media supported attribute is missing"
            }, {
            "SERVICE_PARM_VAL_SUPPORT",        "Parameter value not supported"
            }, {
            "SERVICE_UNSUPPORTED_OP",        "Unsupported operation"
            }, {
            "SERVICE_NOTIF_SERVICE_ERR",        "Notification service error"
            }, {
            "SERVICE_ACCTG_SERVICE_ERR",        "Accounting service returned an error"
            }, {
            "ACCESS_WRONG_OBJECT_CLASS",        "Invalid object class"
            }, {
            "ACCESS_LACK_ACCESS_RIGHTS",        "Insufficient access rights"
            }, {
            "ACCESS_WRONG_OBJECT_STATE",        "Wrong object state"
            }, {
            "ACCESS_CLIENT_NOT_BOUND",        "Client not bound"
            }, {
            "ACCESS_NOT_AVAILABLE",        "Access denied"
            }, {
            "ACCESS_NOTIF_SVC_NOT_CONN",        "Notification service is not connected"
            }, {
            "ACCESS_PDS_NOT_CONNECTED",        "NDPS print device subsystem is not connected"
            }, {
            "SELECTION_INVALID_ID",            "Invalid ID"
            }, {
            "SELECTION_UNKNOWN_ID",            "Unknown ID"
            }, {
            "SELECTION_OBJECT_EXISTS",        "Object already exists"
            }, {
            "SELECTION_ID_CHANGED",            "ID changed"
            }, {
            "DOC_ACCESS_UNKNOWN_DOC",        "Unknown document"
            }, {
            "ATTR_CONSTRAINT_VIOLATED",        "Attribute constraint violated"
            }, {
            "ATTR_ILLEGAL_MODIFICATION",        "Illegal attribute modification"
            }, {
            "ATTR_MANDATORY_OMITTED",        "Required attribute is missing or unreadable"
            }, {
            "UPDATE_INSUFFICIENT_RIGHTS",        "Due to insufficient rights, unable to modify the object"
            }, {
            "OBJECT_IDENTIFICATION",        "Object Identification: "
            }, {
            "PRINTER_AGENT",            "Printer Agent: "
            }, {
            "LOCAL_IDENTIFIER",        "Local ID: "
            }, {
            "DOC_IDENTIFIER",            "Document Identifier: "
            }, {
            "CONTAINING_CLASS",            "Containing class: "
            }, {
            "QUALIFIED_NAME",            "Qualified name: "
            }, {
            "EVENT_TYPE_PRINTER_ERROR",        "Event type: Printer Error"
            }, {
            "EVENT_TYPE_PRINTER_WARNING",    "Event type: Printer Warning"
            }, {
            "EVENT_TYPE_PRINTER_REPORT",        "Event type: Printer Report"
            }, {
            "EVENT_TYPE_JOB_ERROR",        "Event type: Job Error"
            }, {
            "EVENT_TYPE_JOB_WARNING",        "Event type: Job Warning"
            }, {
            "EVENT_TYPE_JOB_REPORT",        "Event type: Job Report"
            }, {
            "NWDP_OBJ_ID_NONE",            "None"
            }, {
            "DRIVER_NAME",                "Driver Name"
            }, {
            "PROFILE_NAME",                "Profile Name"
            }, {
            "OS_TYPE",                    "Operating System"
            }, {
            "FFFFFCDF",                        "No memory"
            }, {
            "FFFFFCD3",                        "Attribute not found"
            }, {
            "FFFFFCD2",                        "Value not found"
            }, {
            "FFFFFCCE",                        "Communication error"
            }, {
            "FFFFFCCC",                        "Printer agent is shutting down"
            }, {
            "FFFFFCCB",                        "Printer agent has been shutdown"
            }, {
            "FFFFFCC6",                        "NDPS manager initializing"
            }, {
            "FFFFFCC5",                        "NDPS manager going down"
            }, {
            "FFFFFCC4",                        "Notification service error"
            }, {
            "FFFFFCC3",                        "Medium needs to be mounted"
            }, {
            "FFFFFCC0",                        "RPC failure"
            }, {
            "FFFFFCBF",                        "Duplicate value"
            }, {
            "FFFFFCB4",                        "Printer Agent has no scheduler"
            }, {
            "FFFFFCB0",                        "Resource Management Service Error"
            }
    };
}
