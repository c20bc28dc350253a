/*
 * Carries a selection problem code and the identification of the object concerned; getString joins
 * the looked-up heading, the problem text and the object text into one newline-separated message.
 */
package com.novell.service.ndps;

/**
 * Error information for NDPS selection errors
 */

public class SelectionErrorReturnInfo extends OtherErrorReturnInfo {

   public int selectionProblem;
   public ObjIdentification objectIdentification;
   
/*
 *  Enumeration of possible selection errors
 */   
   public static final int NWDP_SELECTION_INVALID_ID       = 0x0;
   public static final int NWDP_SELECTION_UNKNOWN_ID       = 0x1;
   public static final int NWDP_SELECTION_OBJECT_EXISTS    = 0x2;
   public static final int NWDP_SELECTION_ID_CHANGED       = 0x3;

   public SelectionErrorReturnInfo(int Problem, ObjIdentification objectIdent) {
      super(4);
      
      selectionProblem = Problem;
      // A null argument leaves the field null, but getString reads its text, so a non-null
      // identification is needed before getString is called.
      if (objectIdent != null)
         objectIdentification = objectIdent;
   }

   public String getString() {
   
      String returnString;
      
      String beginString = NDPSException.getString("ERROR_TYPE_SELECTION");

      String objString = objectIdentification.getString();
      
      // Codes 0 to 3 map to message keys; any other code, such as 10, is shown as lowercase hex
      // "a".
      switch(selectionProblem) {
      
         case NWDP_SELECTION_INVALID_ID:
           returnString = NDPSException.getString("SELECTION_INVALID_ID");
           break;

         case NWDP_SELECTION_UNKNOWN_ID:
           returnString = NDPSException.getString("SELECTION_UNKNOWN_ID");
           break;

         case NWDP_SELECTION_OBJECT_EXISTS:
           returnString = NDPSException.getString("SELECTION_OBJECT_EXISTS");
           break;

         case NWDP_SELECTION_ID_CHANGED:
           returnString = NDPSException.getString("SELECTION_ID_CHANGED");
           break;

         default:
           returnString = Integer.toHexString(selectionProblem);
           break;
        } //switch
        
      // Result: a newline, the heading and problem text, then a newline and the object text.
      returnString = "\n" + beginString + returnString + "\n" + objString;
      return returnString;
   }
}
