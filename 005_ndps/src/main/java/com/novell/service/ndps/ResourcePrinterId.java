/*
 * Identifies a printer driver resource by key name, manufacturer name, INF file name and
 * operating-system type, keeping the type both as an int and as a ResourceOSType. Each constructor
 * derives one form of the type from the other, and equals compares the three strings and the int
 * type.
 */
package com.novell.service.ndps;

/**
 * ResourcePrinterId object contains resource printer data.
 */    


public class ResourcePrinterId {

   private int osType;
   private String keyName;
   private String mfrName;
   private String infFileName;
   private ResourceOSType resourceOS;
   
   public ResourcePrinterId(ResourceOSType resourceOSType,
                            String keyName,
                            String mfrName,
                            String infFile) {
      // Reads the type number from the given object, which therefore must be non-null.
      this.osType = resourceOSType.getType();    
      this.keyName = keyName;
      this.mfrName = mfrName;
      this.infFileName = infFile;
      resourceOS = resourceOSType;
      
   }
   
   public ResourcePrinterId(String keyNamestring,
                            String mfrNamestring,
                            String infFile,
                            int resourceOS) {
      keyName = keyNamestring;
      mfrName = mfrNamestring;
      infFileName = infFile;
      osType = resourceOS;
      // Builds the matching ResourceOSType from the number; an unknown number such as 5 gives an
      // object with an empty name rather than an error, while getOSType still returns 5.
      this.resourceOS = new ResourceOSType(osType);
   }
   
   public String getKeyName() {
      return keyName;
   }
   
   public String getMfrName() {
      return mfrName;
   }
   
   public String getInfFileName() {
      return infFileName;
   }
   
   public int getOSType() {
      return osType;
   }

   public ResourceOSType getResourceOS() {
      return resourceOS;
   }
   
   public void display(OidUtil oidUtil) {
     System.out.println("KeyName: " + keyName);
     System.out.println("MfrName: " + mfrName);
     System.out.println("InfFile: " + infFileName);
     System.out.println("OS: " + osType);
   }
   
   /**
    * Compares the key, manufacturer and INF names with String.equals and then the int type, not
    * the ResourceOSType objects. A null name in this object throws NullPointerException; a null
    * name only in the other object makes the result false.
    */
   public boolean equals(Object obj) {
      if ( obj == null || !(obj instanceof ResourcePrinterId) )
         return false;
         
      ResourcePrinterId that = (ResourcePrinterId)obj;
         if ( !keyName.equals(that.keyName) )return false;
         if ( !mfrName.equals(that.mfrName) )return false;
         if ( !infFileName.equals(that.infFileName) )return false;
         if ( osType != that.osType )return false;

         return true;
   }
}
