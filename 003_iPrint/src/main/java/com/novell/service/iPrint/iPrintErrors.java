/*
 * Defines the integer error codes of the iPrint library as public constants, grouped by numeric
 * range: IPP operation results, eDirectory lookups, service component states, attribute changes,
 * and two families built by OR-ing a flag bit onto a small suffix. iPrintException maps IPP error
 * codes onto these constants and stores the result as its library error, so these values are what
 * getLibError() returns.
 */
package com.novell.service.iPrint;

public class iPrintErrors
{
  //  iPrint operations error codes
  public static final int iPRINT_IPP_OBJECT_NOT_FOUND              =  0x00000406; //  1030;
  public static final int iPRINT_IPP_OBJECT_ALREADY_EXISTS         =  0x00000440; //  1088;

  //  Novell eDirectory error codes 
  public static final int iPRINT_eDIR_CONTAINER_NOT_FOUND          =  0x00A00001;
  public static final int iPRINT_eDIR_DRIVERSTORE_NOT_FOUND        =  0x00A00002;
  public static final int iPRINT_eDIR_MANAGER_NOT_FOUND            =  0x00A00003;
  public static final int iPRINT_eDIR_PRINTER_NOT_FOUND            =  0x00A00004;
  public static final int iPRINT_eDIR_SERVER_NOT_FOUND             =  0x00A00005;
  public static final int iPRINT_eDIR_DN_NOT_A_CONTAINER           =  0x00A00006;
  public static final int iPRINT_eDIR_DN_NOT_A_DRIVERSTORE         =  0x00A00007;
  public static final int iPRINT_eDIR_DN_NOT_A_MANAGER             =  0x00A00008;
  public static final int iPRINT_eDIR_DN_NOT_A_PRINTER             =  0x00A00009;
  public static final int iPRINT_eDIR_DN_NOT_A_SERVER              =  0x00A00010;
  public static final int iPRINT_eDIR_OBJ_WITH_NAME_EXISTS         =  0x00A00011;
  public static final int iPRINT_eDIR_NO_IPP_URL                   =  0x00A00012;
  public static final int iPRINT_eDIR_NO_NET_ADDRESS               =  0x00A00013;
  public static final int iPRINT_eDIR_ATTR_NOT_FOUND               =  0x00A00014;
  public static final int iPRINT_eDIR_NOT_A_MANAGER_OF_OBJECT      =  0x00A00015;
  public static final int iPRINT_eDIR_INSUFFICIENT_RIGHTS          =  0x00A00016;
  public static final int iPRINT_eDIR_NO_RIGHTS_DSTORE_CUST_ATTR   =  0x00A00017;
  public static final int iPRINT_eDIR_ATTR_NOT_IN_SCHEMA           =  0x00A00018;

  //  Error codes for "iPrint Service" 
  public static final int iPRINT_PRINTER_WITHOUT_A_MANAGER         =  0x00B00001;
  public static final int iPRINT_PRINTER_INVALID_PROFILE_ID        =  0x00B00002;
  public static final int iPRINT_PRINTER_INVALID_RESOURCE_ID       =  0x00B00003;
  public static final int iPRINT_PRINTER_WITHOUT_AN_AGENT          =  0x00B00004;
  public static final int iPRINT_MANAGER_NOT_RUNNING               =  0x00C00000;
  public static final int iPRINT_MANAGER_WITHOUT_A_DSTORE          =  0x00C00001;
  public static final int iPRINT_DSTORE_NOT_RUNNING                =  0x00D00000;
  public static final int iPRINT_DSTORE_INVALID_RESOURCE           =  0x00D00001;
  public static final int iPRINT_DSTORE_PLATFORM_NOT_SUPPORTED     =  0x00D00002;
  public static final int iPRINT_DSTORE_NOT_RESTARTED              =  0x00D00003;
  public static final int iPRINT_DSTORE_CONFIG_FILE_ERROR          =  0x00D00004;


  /**
   * This code and the internal error share the 0x00E0 prefix.
   */
  public static final int iPRINT_LINUX_SERVER_MUST_BE_SELECTED     =  0x00E00001;

  //  Internal error of some sort. (unspecified)
  public static final int iPRINT_INTERNAL_ERROR                    =  0x00E00002;

  public static final int iPRINT_MOD_ATTR_NOT_FOUND                =  0x00F00001;
  public static final int iPRINT_MOD_ATTRVALUE_NOT_FOUND           =  0x00F00002;
  public static final int iPRINT_MOD_ATTRSET_NOT_RETRIEVED         =  0x00F00003;


  //  iPrint Error Categories.
  public static final int iPRINT_ERROR_CATEGORY_MASK               =  0x01000000;
  public static final int iPRINT_EC_CONFIG_FILE_FAILURE            =  iPRINT_ERROR_CATEGORY_MASK | 0x00000001;

  //  Additional information "Strings" are returned with some
  //  error messages.  These are the extended messages which are passed
  //  back to the caller for more detail on the given error message.
  public static final int iPRINT_STRING_INFO_MASK                  =  0x02000000;
  public static final int iPRINT_MANAGER_ALREADY_RUNNING           =  iPRINT_STRING_INFO_MASK | 0x00000001;
  public static final int iPRINT_ADDRESS_NOT_RESOLVED              =  iPRINT_STRING_INFO_MASK | 0x00000002;
  public static final int iPRINT_OBJECT_IN_USE                     =  iPRINT_STRING_INFO_MASK | 0x00000003;

  //  Certificate errors
  public static final int iPRINT_EC_CERTIFICATES_ERROR             =  0x02900000;
  public static final int iPRINT_CERTIFICATE_UNTRUSTED             =  iPRINT_EC_CERTIFICATES_ERROR | 0x00000001;
  public static final int iPRINT_CERTIFICATE_MISMATCH              =  iPRINT_EC_CERTIFICATES_ERROR | 0x00000002;
}
