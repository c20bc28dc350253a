package com.novell.service.ndps;

/**
 *  An NDPSException containing ExtendedErrorInfo.
 *
 **/
public class NDPSExtendedException extends NDPSException
{
	public ExtendedErrorInfo extended;

//	Native Access package error
	public NDPSExtendedException(int ccode, ExtendedErrorInfo info)
	{
		super(ccode);
		extended = info;
	}

	public NDPSExtendedException(int ccode, ExtendedErrorInfo info, String message)
	{
		super(ccode, message);
		extended = info;
	}

	/**
	 * extended must be non-null here: a null fails the instanceof test and is then dereferenced in
	 * the else branch.
	 */
	public String getMessage()
	{
		String rc = null;

		//	Native Access error on extended error
		if (extended instanceof OtherErrorReturnInfo)
		{
			rc = ((OtherErrorReturnInfo)extended).getString();
		}
		else
		{
			rc = extended.getString(getLibError());
		}
		return rc;
	}
}
