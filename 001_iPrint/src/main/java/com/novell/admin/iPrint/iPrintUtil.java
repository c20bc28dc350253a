package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.iPrintException;

import java.text.NumberFormat;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

/**
 * The class represents some general purpose static utility methods used
 * in the iPrint plugin.
 *
 */
abstract class iPrintUtil
{
    /**
     * Validate the page
     *
     */
    static void validatePage(TaskContext context)
	throws PageException
    {
		// Check for a hidden form field to confirm that the user is on
		// one of our form pages

		String value = context.getRequest().getParameter("iPrintValidPage");

		// A missing field, or any value other than "true" in any case, rejects the request.
		if ((value == null) || (!value.equalsIgnoreCase("true")))
  		{
  			 throw new PageException(eMFrameUtils.getLocalizedString(
  				"iPrintXResources", "ErrorValidPageTitle", context),
  				 eMFrameUtils.getLocalizedString(
  				"iPrintXResources", "ErrorValidPageBody", context));
  		}
    }


    /**
     * Replaces one substring with another in a source String
     *
     * @param source  the source String
     * @param old     the substring to be replaced
     * @param nu         the String to be inserted instead
     */
	static String replace(String source, String old, String nu)
	{
		// Any null argument or an empty old returns source unchanged, which is null when source is null.
		if (source == null || old == null || nu == null || old.length() == 0)
			return source;

		int i = 0;
		StringBuffer buff;

		// Each pass rebuilds the string with the next occurrence replaced, then searches again
		// from just past the inserted text, so nu is never matched again.
		while ((i = source.indexOf(old, i)) != -1)
		{
			buff = new StringBuffer(source);
			buff.replace(i, i+old.length(), nu);

			source = buff.toString();
			i += nu.length();
		}

		return source;
	}


    /**
     * Converts bytes to kilobyte/megabyte strings, so that the server
     * admin can see the size in a readable format.
     *
     * @param bytes   the raw value from the attribute (in bytes)
     */
	static String formatSize(double bytes)
	{
		String ret = null;

		double kbs = bytes / 1024;

		NumberFormat nf = NumberFormat.getInstance();

		// Sizes under 1 KB, including 0, are shown as "1 KB" rather than as a fraction.
		if (kbs < 1)
			ret = "1 KB";
		else if (kbs < 1536)
		{
			// Below 1536 KB the value keeps up to two decimals, so 2560 bytes gives "2.5 KB".
			// Grouping follows the default locale, e.g. "1,200 KB" in English.
			nf.setMaximumFractionDigits(2);
			ret = new StringBuffer().append(nf.format(kbs)).append(" KB").toString();
		}
		else	// it's 1.5MB+
		{
			// From 1536 KB on, whole megabytes are shown. 1536 KB is 1.5 MB, which NumberFormat's
			// half-even rounding shows as "2 MB".
			nf.setMaximumFractionDigits(0);
			double mbs = kbs / 1024;
			ret = new StringBuffer().append(nf.format(mbs)).append(" MB").toString();
		}

		return ret;

	}


    /**
     * Returns an empty String if the input string was null.
     * @param s  the source String
     */
	static String checkNull(String s)
	{
		if (s == null)
            return "";
        else
           	return s;
	}


    /**
     * Parses an IP address (the last 4 octets) into a String representation.
     *
     * @param addrBytes  the byte[] representation of the IP address
     */
 	static String parseAddress(byte[] addrBytes)
	{
		String ret = null;

		// At least four bytes are required. Only the last four bytes are used and any leading
		// bytes are ignored.
		if (addrBytes == null || addrBytes.length < 4 )
			return ret;

		StringBuffer ips = new StringBuffer();
		int i = addrBytes.length - 1;

		// The address is built right to left by inserting at the front. The & 0x0ff turns signed
		// bytes into 0-255, e.g. byte -64 becomes 192.
		ips.insert(0, Integer.toString((int)(addrBytes[i--] & 0x0ff)));
		ips.insert(0, '.');
		ips.insert(0, Integer.toString((int)(addrBytes[i--] & 0x0ff)));
		ips.insert(0, '.');
		ips.insert(0, Integer.toString((int)(addrBytes[i--] & 0x0ff)));
		ips.insert(0, '.');
		ips.insert(0, Integer.toString((int)(addrBytes[i--] & 0x0ff)));

		ret = new String(ips);

		return ret;
	}


    /**
     * Lists all the parameters and values present in this request;
     * can be used for debugging.
     *
     * @param request  the request
     */
 	static String listReqParams(HttpServletRequest request)
 	{
 		StringBuffer buffer = new StringBuffer();
 		Enumeration attrs = request.getParameterNames();

 		while (attrs.hasMoreElements())
 		{
 			String attr = (String)attrs.nextElement();
 			// getParameter gives only the first value, so a parameter sent several times is listed
 			// once.
 			String param = request.getParameter(attr);
			buffer.append(attr);
			buffer.append(": ");
			buffer.append(param);
			buffer.append("\n");
 		}

 		return new String(buffer);
 	}


    /**
     * Converts the supplied flag into the "checked" String used with checkboxes
     *
     * @param selected   value used to determine whether the checkbox is selected
     */
    static String checkCheckBox(boolean selected)
    {
		// "checked" is inserted into the checkbox's HTML tag, and the empty string leaves it
		// unticked.
		return selected ? "checked" : "";
	}


    /**
     * returns a boolean flag indicating whether the checkbox on the page
     * was checked
     *
     * @param request       the request
     * @param checkBoxName  the name of the checkbox, as seen when viewing the page source's HTML
     */
    static boolean isCheckBoxChecked(HttpServletRequest request, String checkBoxName)
    {
		String value = request.getParameter(checkBoxName);

		// Browsers submit "on" for a ticked box with no value attribute and omit unticked boxes
		// entirely, so null means unchecked.
		if ((value != null) && (value.equalsIgnoreCase("on")))
			return true;
		else
		    return false;
	}


    /**
     * returns an integer representation of the supplied String; handles exceptions
     *
     * @param s  the String representation of an Integer (e.g. from an HTML form)
     */
	static int parseInt(String s)
	{
		// Null or unparsable input returns -1, so a genuine "-1" cannot be told apart from bad
		// input.
		int ret = -1;

		if (s != null)
		{
			try
			{
				ret = Integer.parseInt(s);
			}
			catch (Exception e) {}
		}

		return ret;
	}


    /**
     * Processes an Exception by building an appropriate PageException (with
     * localized title) and throwing this.
     *
     * @param context  the TaskContext
     * @param e         the Exception
     * @param titleKey  the localization key to generate the title of the ErrorDialog
     */
 	static void processException(TaskContext context, Exception e, String titleKey)
		throws PageException
	{
		String title = eMFrameUtils.getLocalizedString(
			"iPrintXResources", titleKey, context);
		// This call always ends by throwing a PageException.
		processExceptionWithTitle(context, e, title);
	}


    /**
     * Processes an Exception by building an appropriate PageException (with
     * localized title) and throwing this.
     *
     * @param dialogTitleKey  the localization key for the attribute in question
     * @param reading         flag indicating whether a read or modify occurred
     * @param e               the Exception
     * @param context         the TaskContext
     */
	static void throwPageException(String dialogTitleKey, boolean reading, Exception e, TaskContext context)
		throws PageException
	{
		String reason = null;
		String attribute = null;

		if (reading)
			reason = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.ErrorReading", context);
		else
			reason = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.ErrorSaving", context);

		attribute = eMFrameUtils.getLocalizedString("iPrintXResources", dialogTitleKey, context);

		// Lowercased so the attribute name reads naturally inside the localized reason sentence.
		attribute = attribute.toLowerCase();

		String title = eMFrameUtils.formatMessage(reason, new String[]{attribute});
		processExceptionWithTitle(context, e, title);
	}


    /**
     * Processes an Exception by building an appropriate PageException (with
     * the supplied title) and throwing this.
     *
     * @param context  the TaskContext
     * @param e         the Exception
     * @param title     the title of the ErrorDialog
     */
 	private static void processExceptionWithTitle(TaskContext context, Exception e, String title)
		throws PageException
	{
		// The stack trace is printed only in debug mode. The exception is turned into a
		// PageException either way.
		if (D.isDebugEnabled())
			e.printStackTrace();

		PageException pex;
		String msg;
		int errorCode;

		if (e instanceof iPrintException)
		{
			iPrintException ipe = (iPrintException)e;
			errorCode = ipe.getLibError();

			// Listed library codes map to localized messages. Any other code falls to default,
			// which shows the library's own message.
			switch (errorCode)
			{
				case 12582912:	// print manager not responding
					msg = eMFrameUtils.getLocalizedString(
						"iPrintXResources", "PrintManager.NotResponding", context);
					String possres = eMFrameUtils.getLocalizedString(
						"iPrintXResources", "PrintManager.NotRespondingMsg", context);
					pex = new PageException(msg, possres);
					break;

				case 13631488:	// driver store not responding
					msg = eMFrameUtils.getLocalizedString(
						"iPrintXResources", "DriverStore.NotResponding", context);
					String possres2 = eMFrameUtils.getLocalizedString(
						"iPrintXResources", "DriverStore.NotRespondingMsg", context);
					pex = new PageException(msg, possres2);
					break;

				case 33554433:	// manager already running
					msg = eMFrameUtils.getLocalizedString(
						"iPrintXResources", "iPrintX.ManagerAlreadyRunning", context);
					// The error info fills a placeholder in both messages, and the caller's title
					// is kept.
					String[] params = new String[]{ipe.getErrorInfo()};
					String running = eMFrameUtils.formatMessage(msg, params);
					msg = eMFrameUtils.getLocalizedString(
						"iPrintXResources", "iPrintX.UnloadManagerFirst", context);
					String str = eMFrameUtils.getLocalizedString(
						"iPrintXResources", "iPrint.PrintManager", context);
					str = str.toLowerCase();
					String[] params2 = new String[]{ipe.getErrorInfo(), str};
					msg = eMFrameUtils.formatMessage(msg, params2);
					pex = new PageException(title, running + "\n" + msg);
					break;

				case 14680065:
					msg = eMFrameUtils.getLocalizedString(
						"iPrintXResources", "iPrint.ServerSelected", context);
					// The localized iPrint.OESLinux string is substituted into the server-selected
					// message.
					msg = eMFrameUtils.formatMessage(msg, new String[]{eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.OESLinux", context)});
					pex = new PageException(title, msg);
					break;

				case 10485780:	// attribute not found
				// This code shares the attribute-not-found handling.
				case 15728641:
					msg = eMFrameUtils.getLocalizedString(
						"iPrintXResources", "iPrint.AttrNotFound", context);
					msg += " " + ipe.getMessage(true);
					pex = new PageException(title, msg, false);
					break;

				case 15728642:	// attribute value not found
					msg = eMFrameUtils.getLocalizedString(
						"iPrintXResources", "iPrintX.AttrValueNotFound", context);
					msg += " " + ipe.getMessage(true);
					pex = new PageException(title, msg, false);
					break;

				case 10485781:	// insufficient rights, manager access control required
					msg = eMFrameUtils.getLocalizedString(
						"iPrintXResources", "iPrint.InsufficientRights", context);
					msg += "\n" + eMFrameUtils.getLocalizedString(
						"iPrintXResources", "iPrintX.ManagerAccessControlReq", context);
					pex = new PageException(title, msg);
					break;

				case 10485782:	// insufficient rights
					msg = eMFrameUtils.getLocalizedString(
						"iPrintXResources", "iPrint.InsufficientRights", context);
					pex = new PageException(title, msg);
					break;

				case 10485784:	// newer schema needed
					msg = eMFrameUtils.getLocalizedString(
						"iPrintXResources", "iPrint.NewerSchemaNeeded", context);
					msg += "<BR>" + eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.AttrNotFound", context) + " " + ipe.getMessage(true);
					pex = new PageException(title, msg, false);
					break;

				case 10485762:	// driver store not found
					msg = eMFrameUtils.getLocalizedString(
						"iPrintXResources", "iPrintX.DriverStoreNotFound", context);
					msg += " " + ipe.getMessage(true);
					pex = new PageException(title, msg);
					break;

				case 10485767:	// not a driver store
					msg = eMFrameUtils.getLocalizedString(
						"iPrintXResources", "iPrintX.NotADriverStore", context);
					msg += " " + ipe.getMessage(true);
					pex = new PageException(title, msg);
					break;

				case 42991617:	// server certificate not trusted
				case 42991618:	// certificate host name mismatch
					// Without an error info key, only the message is shown. With a key, a link to
					// the certificate manager carrying that key is added, and msg replaces the
					// caller's title.
					String certKey = ipe.getErrorInfo();
					if (errorCode == 42991618)
					{
						msg = eMFrameUtils.getLocalizedString(
							"iPrintXResources", "CertificateManager.Mismatch", context);
					}
					else
					{
						msg = eMFrameUtils.getLocalizedString(
							"iPrintXResources", "CertificateManager.Untrusted", context);
					}
					if (certKey == null || certKey.length() <= 0)
					{
						pex = new PageException(title, msg, false);
					}
					else
					{
						String certURL = "frameservice?NPService=fw.LaunchService&NPAction=Delegate&delegate=iPrintX.Certificate+Manager&launcher=fw.HomePage&lifecycle=Recreate&certExceptionID=" + certKey;
						String str2 = eMFrameUtils.formatMessage(
							eMFrameUtils.getLocalizedString("iPrintXResources", "CertificateManager.GoToLink", context),
							new String[]{"<B><a href=\"" + certURL + "\">", "</a></B>"});
						pex = new PageException(msg, str2, false);
					}
					break;

				case 33554434:	// address not resolved
					msg = eMFrameUtils.getLocalizedString(
						"iPrintXResources", "iPrintX.AddressNotResolved", context);
					msg += " " + ipe.getErrorInfo();
					pex = new PageException(title, msg);
					break;

				default:
					msg = ipe.getMessage(true);
					pex = new PageException(title, msg, false);
			}
		}
		else
		{
			// Show the error message
			msg = e.toString();
			pex = new PageException(title, msg);
		}

		throw pex;
	}


    /**
     * Converts a base64 encoded string to a byte array
     *
     * @param str       the data payload
     */
	public static byte[] formBase64Decode(String str) throws java.lang.NumberFormatException
	{
		byte src1[];
	    int  srcoff, tempoff, totalsrc, actualchars;

	    // getBytes returns a new array, so the in-place conversion below leaves str untouched. A
	    // null str throws NullPointerException here.
	    src1 = str.getBytes();
	    totalsrc = src1.length;

	    // Remove padding (either "" or "=" or "==")
	    actualchars = (totalsrc/4)*3;
	    if( actualchars > 0 && src1[totalsrc-1] == (byte)61 )
	    {
	    	actualchars--;
	    	if( actualchars > 0 && src1[totalsrc-2] == (byte)61 )
        		actualchars--;
	    }

	    byte dst[] = new byte[actualchars];

	    //
	    // Decode each group of four characters into three bytes
	    //
	    for (srcoff = 0, tempoff = 0; tempoff < actualchars; tempoff += 3)
	    {
	    	// Each character is replaced in place by its 6-bit value: 'A'-'Z' become 0-25, and
	    	// 'a'-'z' become 26-51 ('a' is 97, minus 'G' 71, giving 26). '0'-'9' become 52-61 (48
	    	// plus 4), '.' is 62, ',' is 63, and '_' and the '=' padding are 0. Any other character throws.
	    	for( int i=srcoff; i<srcoff+4; i++)
	    	{
	    		if (src1[i] >= (byte)'A' && src1[i] <= (byte)'Z')
					src1[i] -= (byte)'A';
				else if (src1[i] >= (byte)'a' && src1[i] <= (byte)'z')
					src1[i] -= (byte)'G';
				else if (src1[i] >= (byte)'0' && src1[i] <= (byte)'9')
					src1[i] -= -(byte)4;
				else if (src1[i] == (byte)'.')
					src1[i] = (byte)62;
				else if (src1[i] == (byte)',')
					src1[i] = (byte)63;
				else if (src1[i] == (byte)'_' || src1[i] == (byte)'=')
			    	src1[i] = (byte)0;
	    		else
	    		{
					throw new NumberFormatException("Invalid Base64 String");
	    		}
		  	}

	    	// Four 6-bit values make three bytes. The second and third are written only while
	    	// within actualchars, so a short final group yields one or two bytes.
	    	dst[tempoff] = (byte)(0xFF &
	    		((int)src1[srcoff] << 2 | (int)src1[srcoff+1] >> 4));
	      	if(tempoff+1 < actualchars)
	      		dst[tempoff+1] = (byte)(0xFF &
	      			((int)src1[srcoff+1] << 4 | (int)src1[srcoff+2] >> 2));
	      	if(tempoff+2 < actualchars)
	      		dst[tempoff+2] = (byte)(0xFF &
	      			((int)src1[srcoff+2] << 6 | (int)src1[srcoff+3]));
	      	srcoff += 4;
	    }
	    return dst;
	}
}
