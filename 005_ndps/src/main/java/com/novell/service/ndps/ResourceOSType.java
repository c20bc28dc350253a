package com.novell.service.ndps;

/**
 * ResourceOSType object for printer driver management
 */

public class ResourceOSType{

  /**
   * List of the values of the OS Types of resources files for management
   */
   public final static int iPRINT_OS_TYPE_WIN95   = 2;
   private static final String WIN95   = "windows-95";
   public final static int iPRINT_OS_TYPE_LINUX   = 3;
   private static final String LINUX24  = "linux-2.4";
   public final static int iPRINT_OS_TYPE_WINNT4  = 7;
   private static final String WINNT4  = "windows-nt-4";
   public final static int iPRINT_OS_TYPE_WINNT5  = 8;
   private static final String WIN2000 = "windows-nt-5";
   public final static int iPRINT_OS_TYPE_WINNT5_1 = 10;
   private static final String WINXP = "windows-nt-5.1";
    
   /**
    * The predefined instances use the private constructor, which cannot throw, so static
    * initialization cannot fail here.
    */
   public final static ResourceOSType WINDOWS_95 = new ResourceOSType(WIN95,iPRINT_OS_TYPE_WIN95);
   public final static ResourceOSType WINDOWS_NT4 = new ResourceOSType(WINNT4,iPRINT_OS_TYPE_WINNT4);
   public final static ResourceOSType WINDOWS_2000 = new ResourceOSType(WIN2000,iPRINT_OS_TYPE_WINNT5);
   public final static ResourceOSType WINDOWS_XP = new ResourceOSType(WINXP,iPRINT_OS_TYPE_WINNT5_1);
   public final static ResourceOSType LINUX = new ResourceOSType(LINUX24,iPRINT_OS_TYPE_LINUX);
   
   /**
    * No equals is defined, so instances compare by reference. new ResourceOSType("windows-95") is
    * not == WINDOWS_95 even though both have type 2.
    */
   private int type;
   private String name;
     
   /**
    * ResourceOSType
    * @param name OS type name
    * @throws NDPSException if the name is not a known OS type
    */
   public ResourceOSType(String name) throws NDPSException{

      this.name = name;
      // The match is exact and case-sensitive. "windows-95" gives 2, and "Windows-95" throws
      // NDPSException. A null name throws NullPointerException. The numbers equal the
      // iPRINT_OS_TYPE_ constants.
      if (name.compareTo(WIN95) == 0) type = 2;
      else if (name.compareTo(LINUX24) == 0) type = 3;
      else if (name.compareTo(WINNT4) == 0) type = 7;
      else if (name.compareTo(WIN2000) == 0) type = 8;
      else if (name.compareTo(WINXP) == 0) type = 10;
      else throw new NDPSException(655361);
      
   }
    
   /**
    * Private constructor for the predefined instances
    * @param aName OS type name
    * @param enumType OS type value
    */    
   private ResourceOSType(String aName, int enumType){

      this.name = aName;
      this.type = enumType;
   }
   
   /**
    * ResourceOSType
    * @param enumType OS type value
    * @throws NDPSException
    */
   public ResourceOSType(int enumType) throws NDPSException {

      // Unlike the String constructor, an unknown number does not throw. type keeps the value and
      // name becomes "".
      type = enumType;

      switch(type) {
        case iPRINT_OS_TYPE_LINUX:
           name = LINUX24;
           break;

        case iPRINT_OS_TYPE_WIN95:
           name = WIN95;
           break;

        case iPRINT_OS_TYPE_WINNT4:
           name = WINNT4;
           break;

        case iPRINT_OS_TYPE_WINNT5:
           name =WIN2000;
           break;

        case iPRINT_OS_TYPE_WINNT5_1:
           name = WINXP;
           break;
           
        default:
           name ="";
           break;
        }
     }

   /**
    * @return the OS type name
    */
   public String getName() {
      return name;
   }

   /**
    * @return the OS type value
    */
   public int getType() {
      return type;
   }

}
