package com.novell.service.ndps;

import com.novell.service.jncp.NSIException;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class NDPSException extends NSIException
{
	public NDPSException(String message)
	{
		super(message, null);
	}
	
	public NDPSException(int ccode)
	{
		super(ccode);
	}
	
	public NDPSException(int ccode, String message)
	{
		super(message, ccode, null);
	}
	
	public NDPSException(String errorString, Throwable reason)
	{
		super(errorString, reason);
	}

	/** resource bundle holding the messages for the native error codes **/
	private static final ResourceBundle resource =
	           ResourceBundle.getBundle("com.novell.service.ndps.resources.NDPSLibResourceBundle");
 
	/** Looks up the message for a key; the key is upper-cased first */   
	static String getString(String key) throws MissingResourceException {
	   return resource.getString(key.toUpperCase());
	}

	/**
	 * A zero ccode returns the plain message. Any other code ignores the constructor's message and
	 * returns the bundle text for its hex key.
	 */
	public String getMessage()
	{
		String rc = null;

		if ( ccode == 0)	//	a Java error rather than an NDPS native error
		{
			rc = super.getMessage();
   		}
		else
		{
			String hex = Integer.toHexString(ccode);	//	get the hex string for the error (used as resource key)

			try	{
				rc = getString(hex.toUpperCase());
			}
			catch(MissingResourceException e){
				// The fallback repeats the key with a leading newline, e.g. "\nNDPS Library Error:
				// C0006h".
				rc = "\nNDPS Library Error: " + hex.toUpperCase() + "h";
			}
		}
		return rc;
	}

	public int getLibError()
	{
		return ccode;
	}
	
	
}
