/*
 * Carries one security problem code and renders it as text through NDPSException's message lookup.
 */
package com.novell.service.ndps;

/**
 *  Error information for NDPS security errors
 */

public class SecurityErrorReturnInfo extends OtherErrorReturnInfo {

   public int securityProblem;
   
   public static final int NWDP_SECURITY_CREDENTIALS = 0x1;
   public static final int NWDP_SECURITY_RIGHTS =  0x2;

   /**
    * The parent receives 0 here, where the selection and service classes pass 4 and 1.
    */
   public SecurityErrorReturnInfo(int Problem) {
      super(0);
      
      securityProblem = Problem;

   }
   
   /**
    * Looks up the message for RIGHTS or CREDENTIALS; any other code, such as 5, is shown as its
    * hex text "5". The result starts with a newline followed by the security error heading.
    */
   public String getString() {
      String returnString;
      
      String beginString = NDPSException.getString("ERROR_TYPE_SECURITY");

      if (securityProblem == NWDP_SECURITY_RIGHTS) {
        returnString = NDPSException.getString("SECURITY_RIGHTS");
      }
      else if (securityProblem == NWDP_SECURITY_CREDENTIALS) {
        returnString = NDPSException.getString("SECURITY_CREDENTIALS");
      }
      else
        returnString = Integer.toHexString(securityProblem);
   
        returnString = "\n" + beginString + returnString;
      return returnString;
   }

}
