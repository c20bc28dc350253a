/*
 * Carries a service problem code, a network error code, two secondary error codes and the object
 * identification, and getString turns them into message text. The problem code is mapped to a
 * message key, while the secondary codes are shown only when the network error code equals the
 * private constant below. NDPSException.getString supplies the messages, and
 * MissingResourceException is caught only for the first secondary code.
 */
package com.novell.service.ndps;

import java.util.MissingResourceException;

/**
 *  Error information for NDPS service errors
 */

public class ServiceErrorReturnInfo extends OtherErrorReturnInfo {

   public int serviceProblem;
   public int serviceError;
   public int serviceOtherError;
   public int serviceOtherError2;
   public ObjIdentification objectIdentification;

   public final static int NWDP_SERVICE_SERVER_UNAVAILABLE = 0x01;
   public final static int NWDP_SERVICE_RESOURCE_LIMIT     = 0x03;
   public final static int NWDP_SERVICE_UNCLASS_SERVER_ERR = 0x04;
   public final static int NWDP_SERVICE_RESOURCE_NOT_AVAIL = 0x06;
   public final static int NWDP_SERVICE_PARM_VAL_SUPPORT   = 0x0A;
   public final static int NWDP_SERVICE_UNSUPPORTED_OP    = 0x0E;
   public final static int NWDP_SERVICE_NOTIF_SERVICE_ERR  = 0x0F;
   public final static int NWDP_SERVICE_ACCTG_SERVICE_ERR  = 0x10;

   /**
    * getString includes the two secondary codes only when serviceError equals this value.
    */
   private final static int NWDP_EC_PSM_GENERATED_OTHER = 0x1000008;

    public ServiceErrorReturnInfo(int Problem,
                                  int nwErrorCode,
                                  int psmErrorCode,
                                  int psmSecondaryError,
                                  ObjIdentification objectIdentification) {
      super(1);
      
      serviceProblem = Problem;
      serviceError = nwErrorCode;
      serviceOtherError = psmErrorCode;
      serviceOtherError2 = psmSecondaryError;
      this.objectIdentification = objectIdentification;
   }

   public String getString() {
   
      // Stays null unless the secondary-code block runs, and at the end it decides which of the
      // two output forms is returned.
      String returnString = null;
      String problemString;
      
      String beginString = NDPSException.getString("ERROR_TYPE_SERVICE");
      
      // Needs a non-null objectIdentification, since its text is read before any other step.
      String objString = objectIdentification.getString();
        
      if (serviceError==NWDP_EC_PSM_GENERATED_OTHER ) {
         // The first secondary code's hex text, upper-cased, is itself tried as a message key:
         // 0x1a2b gives the key "1A2B", and if no message exists under it, "1A2B" is shown
         // instead.
         String otherError = Integer.toHexString(serviceOtherError);
         try{
           returnString = "Service Other Error: " +
               NDPSException.getString(otherError.toUpperCase());
         } catch (MissingResourceException e) {
              returnString = "Service Other Error: " +
                               otherError.toUpperCase();
         }
         // The second secondary code is shown as lowercase hex with no lookup.
         otherError = Integer.toHexString(serviceOtherError2);
         returnString += "\nService Other Error2: " + otherError;
      }

     // Known problem codes map to message keys; any other code prints as upper-case hex, so 0x0B
     // gives "B".
     switch(serviceProblem) {

        case NWDP_SERVICE_SERVER_UNAVAILABLE:
           problemString = NDPSException.getString("SERVICE_SERVER_UNAVAILABLE");
           break;
           
        case NWDP_SERVICE_RESOURCE_LIMIT:
           problemString = NDPSException.getString("SERVICE_RESOURCE_LIMIT");
           break;
                     
        case NWDP_SERVICE_UNCLASS_SERVER_ERR:
           problemString = NDPSException.getString("SERVICE_UNCLASS_SERVER_ERR");
           break;

        case NWDP_SERVICE_RESOURCE_NOT_AVAIL:
           problemString = NDPSException.getString("SERVICE_RESOURCE_NOT_AVAIL");
           break;

        case NWDP_SERVICE_PARM_VAL_SUPPORT:
           problemString = NDPSException.getString("SERVICE_PARM_VAL_SUPPORT");
           break;
           
        case NWDP_SERVICE_UNSUPPORTED_OP:
           problemString = NDPSException.getString("SERVICE_UNSUPPORTED_OP");
           break;

        case NWDP_SERVICE_NOTIF_SERVICE_ERR:
           problemString = NDPSException.getString("SERVICE_NOTIF_SERVICE_ERR");
           break;

        case NWDP_SERVICE_ACCTG_SERVICE_ERR:
           problemString = NDPSException.getString("SERVICE_ACCTG_SERVICE_ERR");
           break;
         
        default:
           problemString = Integer.toHexString(serviceProblem).toUpperCase();
           break;      
      } //switch
      
      // Without secondary codes the result is the heading and problem text, then the object text;
      // with them, the secondary-code lines sit between the problem text and the object text.
      if (returnString == null)
          return "\n" + beginString + problemString + "\n" + objString;
      else
          return  "\n" + beginString + problemString + "\n" + returnString + "\n"+ objString;
      
    }

}
