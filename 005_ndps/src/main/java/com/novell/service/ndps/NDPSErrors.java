package com.novell.service.ndps;

/**
 *  Contains all NDPS error codes.
 */

public
class 	NDPSErrors
{
	  /* Extended errors */
	  public static final int NDPS_SEE_EXTENDED_ERROR_INFO = 0x00150001;

	  /**
	   * NDPSException.getMessage looks a message up by Integer.toHexString of the code,
	   * upper-cased, so changing a value changes its resource key. For example, 0x000C0006 gives
	   * the key "C0006", with leading zeros dropped.
	   */
	  public final static int NDPS_PA_CLIENT_BIND_FAILED = 0x000C0006; /* Couln't bind to SPOOL.NLM */
	  public final static int NDPS_PA_JOB_CFG_ALREADY_EXISTS = 0x000C0007;
	  public final static int NDPS_PA_DEST_TREE_DIFFERS = 0x000C000C;

	  /**
	   * Constants with the same name prefix mostly share the upper 16 bits, such as 0x0011 for the
	   * NDPS_RMS_ codes here; NDPS_RMS_BOUND_TO_WRONG_ONE below does not.
	   */
	  public final static int NDPS_RMS_FILE_ZERO_LENGTH = 0x00110002; /* File length is zero */
	  public final static int NDPS_RMS_MANAGER_NOT_ENABLED = 0x00110003;
	  public final static int NDPS_RMS_ANNOTATION_TOO_LONG = 0x00110004; /* annotation string greater than 127 */									   /* bytes */
	  /**
	   * This line declares two constants: NDPS_RMS_SEARCH_FAILED follows the closing comment
	   * marker and is live code.
	   */
	  public final static int NDPS_RMS_NONE_CURRENT = 0x00110005; /* resource name and version same as existing */	  public final static int NDPS_RMS_SEARCH_FAILED = 0x00110006;
	  public final static int NDPS_RMS_INVALD_INF_FILE_FORMAT = 0x00110007;
	  public final static int NDPS_RMS_NO_INF_FILE_PRESENT = 0x00110008; /* no inf file present in dir */
	  public final static int NDPS_RMS_NO_PRINTER_TYPE_IN_INF = 0x00110009; /* printer type is not specified in inf file */

	  public final static int NDPS_RMS_BOUND_TO_WRONG_ONE = 0x05180002;

	  public final static int NDPS_PSM_CONNECTION_LOST = 0x00030001; /* Connection Lost, Check message */
	  public final static int NDPS_PSM_DEST_PA_EXISTS = 0x00030005; /* One or More Controlled PA on dest PSM */
	  public final static int NDPS_PSM_NO_SRC_RIGHTS = 0x00030007; /* Denied Rights on Source PSM */
	  public final static int NDPS_PSM_NO_DEST_RIGHTS = 0x00030008; /* Denied Rights on Dest PSM */
	  public final static int NDPS_PSM_DEST_PSM_UNAVAILABLE = 0x0003000A; /* Dest PSM is Unavailable */
	  public final static int NDPS_PSM_SRC_PA_SRVS_QUEUES = 0x0003000D; /* Source PSM support Queues */

	public final static	int
		NDPS_FILE_NO_ACCESS_RIGHTS = 0x00040001; /* Denied Rights on File */

	  public final static int NDPS_PSM_BOUND_TO_WRONG_ONE = 0x05170001;

	  public final static int NDPS_BROKER_CONNECTION_LOST = 0x00060001; /* Connection Lost, Check message */

	  public final static int NDPS_BROKER_BOUND_TO_WRONG_ONE = 0x05180001;

	  public final static int NDPS_CANT_LOAD_NLM = 0x0500000D; /* Can't load missing NLM */

	  public final static int NDPS_JOB_NO_SUCH_JOB = 0x00090005; /* Invalid Job ID */

	  public final static int NDPS_DOC_NO_SUCH_DOCUMENT = 0x00080004;

	  public final static int NDPS_PLATFORM_NOT_SUPPORTED = 0x000A0001;

	  public final static int NDPS_FQN_NOT_NDPS_MANAGER = 0x000A0009;
	  /**
	   * Lower-case hex digits do not change the key, because getMessage upper-cases it: 0x000A000a
	   * gives "A000A".
	   */
	  public final static int NDPS_FQN_NOT_NDPS_PRINTER = 0x000A000a;
	  public final static int NDPS_FQN_NOT_NDPS_BROKER = 0x000A000b;

	  public final static int NDPS_NDS_OBJECT_EXISTS	= 0x000B0002;	/*Object already exists*/
	  public final static int NDPS_NDS_NO_SUCH_OBJECT	= 0x000B0003;	/* No such NDS object */
	  public final static int NDPS_NDS_WRONG_OBJECT_TYPE	= 0x000B0004;	/* object ist right object class for this functionality*/
	  public final static int NDPS_NDS_NO_NET_ADDRESS_ATTR	= 0x000B0005;	/* NDS objekt has no network address attribute */
	  public final static int NDPS_NDS_NOT_IN_SAME_TREE		= 0x000B0007; /*Not in same Tree */
	  public final static int NDPS_NDS_INVALID_RMS_DIR_PATH	= 0x000B000B; /* The Volume doesn't exist on NDS object*/

	  /**
	   * These four have 0x040B in the upper half, unlike the 0x000B NDPS_NDS_ codes above, so
	   * their keys start with "40B", e.g. "40B000C".
	   */
	  public final static int NDPS_NDS_ATTRIBUTE_NOT_FOUND		= 0x040B000C;
	  public final static int NDPS_NDS_NOT_A_MANAGER_OF_OBJECT	= 0x040B000D;
	  public final static int NDPS_NDS_ATTR_NOT_IN_SCHEMA		= 0x040B000E;
	  public final static int NDPS_NDS_INSUFFICIENT_RIGHTS_TO_OBJECT= 0x040B000F; /* Denied access to NDS attributes */

	  public final static int NDPS_OID_INVALID_ASCII = 0x000D0001;
	  public final static int NDPS_OID_NOT_IN_DATABASE = 0x000D0002;
	  public final static int NDPS_OID_UNSUPPORTED_FORMAT = 0x000D0003;
	  public final static int NDPS_OID_STRING_NOT_FOUND = 0x000D0004;
	  public final static int NDPS_OID_NO_STRING_THAT_KIND = 0x000D0005;
	  public final static int NDPS_OIDNAME_MSG_FILE_NOT_FOUND = 0x000D0006;
	  public final static int NDPS_OIDMSG_IDX_FILE_NOT_FOUND = 0x000D0007;
	  public final static int NDPS_MONOID_IDX_FILE_NOT_FOUND = 0x000D0008;
	  public final static int NDPS_OID_ENUM_XLATE_NOT_FOUND = 0x000D0009;
	  public final static int NDPS_OID_LANGUAGE_CONTEXT_INVALID = 0x000D000a;
	  public final static int NDPS_OID_IS_OBJECT_CLASS = 0x000D000f;
	  public final static int NDPS_OID_IS_VALUE_CLASS = 0x000D0010;
	  public final static int NDPS_OID_IS_VALUE = 0x000D0011;
	  public final static int NDPS_OID_NO_LANGUAGE_PATH = 0x000D0012;
	  public final static int NDPS_MODB_NO_SUCH_OBJECT = 0x000F0001;
	  public final static int NDPS_MODB_NO_SUCH_ATTRIBUTE = 0x000F0002;
	  public final static int NDPS_MODB_OBJ_ALREADY_EXISTS = 0x000F0003;

	  /**
	   * This code gives the key "3700004", while the two below give "700000C" and "7000010".
	   */
	  public final static int NDPS_RPC_CANT_RECEIVE  = 0x03700004;  /* Error receiving packet */
	  public final static int NDPS_RPC_SYSTEM_ERROR  = 0x0070000C;  /* General System RPC Error */
	  public final static int NDPS_RPC_FAILED        = 0x00700010;  /* General RPC Error */


	/* Other ERRORS Beyond Defined Category */
	  public final static int NDPS_PSM_GENERATED_OTHER = 0x01000008;
	  /**
	   * The literal is already a negative int, so the cast changes nothing. toHexString prints it
	   * as unsigned, giving the key "FFFFFD2C".
	   */
	  public final static int NDPS_PSM_PA_SHUTDOWN = ((int)(0xFFFFFD2C));

	  public final static int	NDPS_RM_ERROR = 0x01060004; /* RMS internal error */
	  /**
	   * This code is negative too, and its key is "FFFFFC5B".
	   */
	  public final static int NDPS_RM_OS_NOT_SUPPORTED = ((int)(0xFFFFFC5B));

/**
 * It is written with six digits, but the key is still "100003", the same as for 0x00100003.
 */
public final static int NDPS_ATTR_NOT_SUPPORTED = 0x100003;


}
