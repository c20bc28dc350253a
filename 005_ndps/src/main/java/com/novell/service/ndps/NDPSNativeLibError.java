package com.novell.service.ndps;

/**
 *  An Error representing a native NDPS Library error.
 * The libError & extended fields identify the error.
 *
 **/
public class NDPSNativeLibError extends Error
{
	/**
	 * This is an Error, so it is unchecked and is not caught by catch (Exception). The
	 * constructors without a message leave getMessage() null.
	 */
	public int libError;
	public ExtendedErrorInfo extended;

	public NDPSNativeLibError(int libError)
	{
		this.libError = libError;
		this.extended = null;
	}
	public NDPSNativeLibError(int libError, ExtendedErrorInfo extended)
	{
		this.libError = libError;
		this.extended = extended;
	}
	public NDPSNativeLibError(int libError, String message)
	{
		super (message);
		this.libError = libError;
		this.extended = null;
	}
	public NDPSNativeLibError(int libError, ExtendedErrorInfo extended, String message)
	{
		super (message);
		this.libError = libError;
		this.extended = extended;
	}
}
