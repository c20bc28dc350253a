package com.novell.service.ndps;

/**
  * Error Report Update Error
  *
  * This subclass of OtherErrorReturnInfo is used report an error when attempting an
  * update operation.
  *
  * Here's the definition of this action type:
  *
  * class UpdateErrorReturnInfo extend OtherErrorReturnInfo
  * {
  *     int updateProblem;
  *     ObjIdentification objectIdentification;
  * }
  */
public class UpdateErrorReturnInfo extends OtherErrorReturnInfo
{
	public int updateProblem;

    /**
     * Security rights are insufficient for this action
     */
    public static final int NWDP_UPDATE_INSUFFICIENT_RIGHTS	= 0x00000001;

    //Object Identification
    public ObjIdentification objectIdentification;


	/**
	 * Standard Constructor
	 *
	 * @param updateProblem update problem.
	 * @param objectIdentification ID information for the NDPS object that produced
	 * the report.
	 */   
    public UpdateErrorReturnInfo(int updateProblem, ObjIdentification objectIdentification)
	{
		// Every update error passes the same value, 7, to the superclass constructor. Only
		// updateProblem and objectIdentification vary between instances.
		super(7);
		this.updateProblem = updateProblem;
		this.objectIdentification = objectIdentification;
	}


    //Creates a string representation of the update error information
    //currently stored in this object.
    public String getString()
	{
		// objectIdentification must be non-null, because its getString is called unconditionally
		// before the problem code is formatted.
		String result;
		String temp;

		//First, let's get the NDPS error type
        temp = NDPSException.getString("ERROR_TYPE_UPDATE");
		result = temp;

		//Get the Object Identification
		String objectId = objectIdentification.getString();

		//Add on the problem that occured
		switch(updateProblem)
		{
			case NWDP_UPDATE_INSUFFICIENT_RIGHTS:
				temp = NDPSException.getString("UPDATE_INSUFFICIENT_RIGHTS");
				break;

			default:
				// Codes without a message key fall back to bare lowercase hex with no "0x" prefix,
				// e.g. 31 gives "Update Error: 1f".
				temp = Integer.toHexString(updateProblem);
				break;
		}
		result += temp;

		//Finally add on the Object Identification on its own line
		result += "\n" + objectId;

		//Prefix with a carrage return
		result = "\n" + result;
		// The result has the shape "\nUpdate Error: <problem>\n<object id>", so it always starts
		// on a fresh line.
		return result;
	}
}
