/*
 * Wraps iPrint library failures in one checked exception that carries up to three numeric codes
 * plus optional detail text. Constructors that take an IPP exception copy its IPP code, get an
 * HTTP status from IPPError, and translate known IPP codes into iPrintErrors constants; the other
 * constructors take a library code or a message directly. getMessage and toString then add the
 * nonzero codes to the base message, as plain text or as HTML.
 */
package com.novell.service.iPrint;

import com.novell.service.iPrint.ipp.IPPCertException;
import com.novell.service.iPrint.ipp.IPPError;
import com.novell.service.iPrint.ipp.IPPException;

public class iPrintException extends java.lang.Exception
{    
    /**
     * libError holds an iPrintErrors constant, or the raw IPP code when no mapping exists. Zero
     * means unknown and is left out of messages.
     */
    private int    libError  = 0;
    private int    ippError  = 0;
    private int    httpError = 0;
    /**
     * Detail text for codes in the string-info family, such as a certificate ID; it is null when
     * none was set.
     */
    private String errorInfo = null;
    
    public iPrintException(int errCode)
    {
    	super();
    	libError = errCode;
    }
    
    public iPrintException(int errCode, String msg)
    {
    	super(msg);
    	libError = errCode;
    	errorInfo = msg;
    }
    
	/**
	 * The IPP mapping runs first and errCode is assigned after it. The caller's code therefore
	 * replaces the mapped one, while ippError, httpError and errorInfo taken from the cause are
	 * kept. Reversing the order would lose errCode.
	 */
	public iPrintException(int errCode, Throwable cause)
	{
		super(cause);

		if (cause instanceof IPPException)
	    	setErrorCodesFromIPPError((IPPException) cause);
		
		libError  = errCode;
	}
	                                            
    public iPrintException(String msg)
    {
    	super(msg);
    	this.libError = 0; // iPrint error code unknown at this time
    }

    /**
     * The message is whatever the cause's toString() returns.
     */
    public iPrintException(Throwable cause)
    {
        super(cause.toString(), cause);
    	this.libError = 0; // iPrint error code unknown at this time
    }
    
    public iPrintException(IPPException ippe)
    {
    	// If the IPP exception has no message, its string form is used instead, so the base
    	// message is not left null.
    	super(ippe.getMessage() == null ? ippe.toString() : ippe.getMessage(), ippe);
    	
		setErrorCodesFromIPPError(ippe);
    }
    
    /**
     * Prints the IPP code and message to standard output before mapping. Example: code 0x403 sets
     * libError to iPRINT_eDIR_INSUFFICIENT_RIGHTS (0x00A00016) and keeps ippError at 0x403.
     */
    private void setErrorCodesFromIPPError(IPPException ippe)
    {
	  	ippError = ippe.getErrorCode();
	   	httpError = IPPError.getHttpServerError(ippError);

		System.out.println("\nIPPLib-> Error Code: " + Integer.toHexString(ippError));
		System.out.println("IPPLib-> Error message: " + ippe.getErrorMessage());

		// only map ErrorCodes with iPrint equivalent ones		
		switch(ippError)
		{
			case 0x00000403:
				libError = iPrintErrors.iPRINT_eDIR_INSUFFICIENT_RIGHTS;
				break;

			case 0x00000404:
				libError = iPrintErrors.iPRINT_MANAGER_ALREADY_RUNNING;
				errorInfo = ippe.getMessage();
				break;
				
			case 0x00000406: // 1030
				libError = iPrintErrors.iPRINT_IPP_OBJECT_NOT_FOUND;
				break;
				
			case 0x00000440: // 1088
				libError = iPrintErrors.iPRINT_IPP_OBJECT_ALREADY_EXISTS;
				break;

			case 0x00000441:
				libError = iPrintErrors.iPRINT_OBJECT_IN_USE;
				errorInfo = ippe.getMessage();
				break;

			case 0x00000502:
				libError = iPrintErrors.iPRINT_MANAGER_NOT_RUNNING;
				break;

			case 0x00050000:
				libError = iPrintErrors.iPRINT_CERTIFICATE_UNTRUSTED;
				// The cast requires that an exception carrying this code is an IPPCertException;
				// any other type throws ClassCastException here.
				errorInfo = ((IPPCertException) ippe).getID();
				break;

			case 0x00050003:
				libError = iPrintErrors.iPRINT_CERTIFICATE_MISMATCH;
				errorInfo = ((IPPCertException) ippe).getID();
				break;
				
			default:
				ippe.printStackTrace();
				// An unmapped code is copied into libError. Because libError then equals ippError,
				// getMessage prints it only once, as the IPP error.
				libError = ippError;
				break;
		}
    }
    
    /**
     * No message is passed to super, and ippError and httpError stay 0. For a nonzero code,
     * getMessage therefore starts with the line separator and holds only the iPrint Lib Error
     * line.
     */
    public iPrintException(IPPCertException ippe)
    {
    	int err = ippe.getErrorCode();
    	errorInfo = ippe.getID();
    	
		System.out.println("\nIPPLib-> Error Code: " + Integer.toHexString(err));
		System.out.println("IPPLib-> Error message: " + ippe.getErrorMessage());

		// only map ErrorCodes with iPrint equivalent ones		
		switch(err)
		{
			case 0x00050000:
				libError = iPrintErrors.iPRINT_CERTIFICATE_UNTRUSTED;
				break;

			case 0x00050003:
				libError = iPrintErrors.iPRINT_CERTIFICATE_MISMATCH;
				break;
				
			default:
				ippe.printStackTrace();
				libError = err;
				break;
		}
    }
    
    public int getLibError()
    {
    	return this.libError;
    }
    
    public int getIPPError()
    {
    	return this.ippError;
    }
    
    public int getHttpError()
    {
    	return this.httpError;
    }
    
    public String getErrorInfo()
    {
    	return this.errorInfo;
    }
    
    public String getMessage(boolean isHTML)
    {
    	StringBuffer message = new StringBuffer();
    	String usedMsg = super.getMessage();
    	
    	if (usedMsg != null)
    		message.append(usedMsg);
    	// Codes are shown in upper-case hex without leading zeros, so libError 0x00A00016 prints
    	// as 0xA00016. The HTTP code is printed in decimal.
    	if (libError != 0 && libError != ippError)
    		message.append((isHTML ? "<BR>" : "\n") + "iPrint Lib Error: " + "0x" + Integer.toHexString(libError).toUpperCase());
    	if (ippError != 0)
    		message.append((isHTML ? "<BR>" : "\n") + "IPP Error: " + "0x" + Integer.toHexString(ippError).toUpperCase());
    	if (httpError != 0)
    		message.append((isHTML ? "<BR>" : "\n") + "HTTP Error: " + httpError);

    	return new String(message);
    }
    
    public String getMessage()
    {
    	return getMessage(false);
    }
    
    public String toString(boolean isHTML)
    {
    	String ret = this.getClass().getName();
    	String msg = getMessage(isHTML);
    	
    	// HTML output separates the class name from the message with <BR>; text output uses a
    	// colon and a space.
    	if (isHTML)
    		return msg != null ? ret + "<BR>" + msg : ret;
    	else
    		return msg != null ? ret + ": " + msg : ret;
    }
    
    public String toString()
    {
    	return toString(false);
    }
}
