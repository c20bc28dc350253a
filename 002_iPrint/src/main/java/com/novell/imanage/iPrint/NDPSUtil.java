package com.novell.imanage.iPrint;

import com.novell.admin.common.exceptions.UniqueSPIException;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.emframe.fw.util.D;
import com.novell.service.ndps.DriverProfileId;
import com.novell.service.ndps.ExtendedErrorInfoString;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.NDPSExtendedException;
import com.novell.service.ndps.NDPSObjectFactory;
import com.novell.service.ndps.NameOrOid;
import com.novell.service.ndps.Oid;
import com.novell.service.ndps.OidUtil;
import com.novell.service.ndps.PrinterStateReason;
import com.novell.service.ndps.QualifiedName;
import com.novell.service.ndps.ResourcePrinterId;
import com.novell.service.ndps.SelectionErrorReturnInfo;
import com.novell.service.ndps.ServiceErrorReturnInfo;
import com.novell.service.ndps.TypedName;
import com.novell.service.session.Session;

import java.text.NumberFormat;
import java.util.Enumeration;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.servlet.http.HttpServletRequest;

/**
 * This class provides utility functions used by the other classes in this project.
 */
abstract class NDPSUtil
{

	private static final String PROPERTY_SYSTEM_OS_NAME = "os.name";

	/**
	 * Prefix of the os.name system property when running on NetWare
	 */
	private static final String OS_NAME_NETWARE = "NetWare";

	static boolean isNetware() {
		if (System.getProperty(PROPERTY_SYSTEM_OS_NAME).startsWith(OS_NAME_NETWARE)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * This method returns true if any IPP Security is turned on in the Atributes.  Throws
	 * a NDPSException if an IPP security value is not recognized.
	 * @param attrs
	 * @return boolean
	 * @throws NamingException
	 * @throws NDPSException
	 */
	static boolean getIPPSecurity(Attributes attrs)
			throws NamingException, NDPSException
	{
		boolean security = false;

		// An empty attribute still counts as security on; a 257 value turns it off and a later 514
		// doesn't turn it back on. Values must be Integers.
		Attribute ippSecurityAttr = attrs.get(Oid.NDPS_ATT_IPP_SECURITY_CONFIGED.getString());
		if (ippSecurityAttr != null) {
			security = true;
			for (int i = 0; i < ippSecurityAttr.size(); i++) {
				Object currentValue = ippSecurityAttr.get(i);
				switch (((Integer)currentValue).intValue()) {
					case 257:
						security = false;
						break;

					case 514:
						// We need to leave security as true.
						break;

					default:
						// Any value other than 257 or 514 is rejected rather than ignored.
						throw new NDPSException(1048579);
				}
			}
		}

		return security;

	}

	/**
	 * Throws a PageException if the iPrintValidPage request parameter is not "true".
	 * @param context
	 * @throws PageException
	 */
	static void validatePage( TaskContext context ) throws PageException {
		final String ccsApprovedKey = "iPrintValidPage";
		HttpServletRequest httpRequest = context.getRequest();
		String ccsApprovedValue = httpRequest.getParameter(ccsApprovedKey);
		// A missing parameter is rejected the same as a wrong value; "TRUE" in any case is
		// accepted.
		if ((ccsApprovedValue == null) || !ccsApprovedValue.equalsIgnoreCase("true")) {
			final String errorTitle = eMFrameUtils.getLocalizedString("iPrintResources", "ErrorValidPageTitle", context);
			final String errorMsg = eMFrameUtils.getLocalizedString("iPrintResources", "ErrorValidPageBody", context);
			throw new PageException(errorTitle, errorMsg);
		}
	}

	/**
	 * Replaces all occurrences of find in str with replace
	 * @param  str  Original string.
	 * @param  find Substring to replace.
	 * @param  replace Replacement string.
	 * @return String Resultant String
	 */
	static String replace(String str, String find, String replace) {
		if (str==null || find==null || replace==null || find.length()==0)
			return str;

		int index = 0;

		// Each pass searches from just past the last replacement, so text inserted by replace is
		// not matched again.
		while ((index = str.indexOf(find, index)) != -1) {
			StringBuffer buffer = new StringBuffer(str);
			buffer.replace(index, index+find.length(), replace);
			str = buffer.toString();
			index += replace.length();
		}
		return str;
	}

	/**
	 * Tekes a number of bytes and, if >1K, converts to KB or MB and adds the units.
	 * @param  size Number of bytes.
	 * @return binaryPrefixedSize  Size followed by suffix.
	 */
	static String formatSize(double size)
	{
		// Input is bytes; from here size is in KB. 1000 bytes gives 0.98 KB and prints "1 KB", and
		// 0 bytes also prints "1 KB".
		size /= 1024;
		String units;
		NumberFormat nf = NumberFormat.getInstance();
		
		if (size < 1)
			units = "1 KB";
		else if (size < 1536) {
			// 1536KB is 1.5MB.  only use MB if greater than 1.5MB.
			nf.setMaximumFractionDigits(2);
			units = nf.format(size) + " KB";
		}
		else {
			// MB values are rounded to whole numbers: 2,097,152 bytes is 2048 KB and prints "2
			// MB".
			nf.setMaximumFractionDigits(0);
			units = nf.format(size/1024) + " MB";
		}
		
		return units;
	}

	/**
	 * Returns the value that was passed in, but for null strings, returns an empty string.
	 * @param  str      String to check.
	 * @return checkedStr Either str or an empty string if str is null.
	 */
	static String checkNull(String str)
	{
		if (str == null)
			return "";
		else
			return str;
	}

	/**
	 * Converts the address from the form returned by eDirectory to a string of numbers
	 * seperated by periods.
	 * @param  addr     an address as returned from eDirectory
	 * @return String   the address in a readable format
	 */
	static String parseAddress(byte[] addr)
	{
		String parsedAddr = null;

		if (addr != null) {
			// Fewer than 4 bytes returns null; only the last four bytes are used, most
			// significant first.
			if (addr.length >= 4)
			{
				StringBuffer buffer = new StringBuffer();
				int i = addr.length - 1;
				buffer.insert(0, Integer.toString((int)(addr[i] & 0xff)));
				buffer.insert(0, '.');
				i--;
				buffer.insert(0, Integer.toString((int)(addr[i] & 0xff)));
				buffer.insert(0, '.');
				i--;
				buffer.insert(0, Integer.toString((int)(addr[i] & 0xff)));
				buffer.insert(0, '.');
				i--;
				buffer.insert(0, Integer.toString((int)(addr[i] & 0xff)));
				parsedAddr = new String(buffer);
			}
		}
		return parsedAddr;
	}

	/**
	 * Creates an NDPSObjectFactory with the server session
	 * @param context Task context
	 * @return NDPSObjectFactory
	 */
	static NDPSObjectFactory getFactory(TaskContext context)
	{
	    // The session comes from the authentication broker under the "NDPS" key.
	    Session sess = (Session)context.getAuthenticationBroker().getAPIObject("NDPS");
	    return (new NDPSObjectFactory((Session)sess));
	}

	/**
	 * Returns a String containing the names and values of the request parameters.
	 * Useful for debugging.
	 */
	static String listReqParams(HttpServletRequest httpRequest) {
		StringBuffer buffer = new StringBuffer();
		Enumeration reqParams = httpRequest.getParameterNames();
		while (reqParams.hasMoreElements()) {
			String name = (String)reqParams.nextElement();
			// getParameter returns only the first value of a multi-valued parameter.
			String values = httpRequest.getParameter(name);
			buffer.append(name);
			buffer.append(": ");
			buffer.append(values);
			buffer.append("\n");
		}
		return new String(buffer);
	}

	/**
	 * Returns the checked hml tag for the passed in value.
	 */
	static String checkCheckBox(boolean checked) {
		// Text for inserting into an HTML input tag; an empty string leaves the box unchecked.
		if (checked) {
			return "checked";
		} else {
			return "";
		}
	}

	/**
	 * Returns true if the named form element is checked.
	 */
	static boolean isCheckBoxChecked(HttpServletRequest httpRequest, String checkBoxName) {
		String checkBoxValue = httpRequest.getParameter(checkBoxName);
		// Browsers send "on" for a checked box that has no value attribute and send nothing for an
		// unchecked box.
		if ((checkBoxValue != null) && (checkBoxValue.equalsIgnoreCase("on"))) {
			return true;
		} else {
			return false;
		}
	}

	static int parseInt(String stringInt) {
		// Returns -1 for null or non-numeric input, which callers can't tell apart from a real
		// "-1".
		int parsedInt = -1;
		if (stringInt != null) {
			try {
				parsedInt = Integer.parseInt(stringInt);
			} catch (Exception e) {
			}
		}
		return parsedInt;
	}

	/**
	 * titleKey is a resource key looked up in iPrintResources for the error title.
	 */
	static void processException(PropertyPageContext context, Exception e,
			String titleKey)
		throws PageException
	{
		String errorTitle = eMFrameUtils.getLocalizedString(
			"iPrintResources", titleKey, context);

		processExceptionWithTitle(context, e, errorTitle);
	}

	static void throwPageException(String subject, boolean loading, Exception e,
			PropertyPageContext context) throws PageException
	{

			String template;
			if (loading) {
				template = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.ErrorReading", context);
			} else {
				template = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.ErrorSaving", context);
			}
			// subject is a resource key, inserted into the reading or saving template as its one
			// parameter.
			String param = eMFrameUtils.getLocalizedString("iPrintResources", subject, context);
			String errorTitle = eMFrameUtils.formatMessage(template, new String[] {param});

			processExceptionWithTitle(context, e, errorTitle);
	}

	private static void processExceptionWithTitle(PropertyPageContext context,
			Exception e, String errorTitle)
		throws PageException
	{
		if (D.isDebugEnabled()) {
			e.printStackTrace(System.err);
		}

		// Every path through this method ends in a PageException; codes without a specific message
		// fall through to the generic one built from e.getMessage().
		if (e instanceof NDPSException) {
			switch (((NDPSException)e).getCCode()) {
			case 720901:
			case 7340048:
			case 57671684:
				{
					final String specificErrTitle = eMFrameUtils.getLocalizedString(
						"iPrintResources", "ErrorPSMNotResponding", context);
					final String specificErrMsg = eMFrameUtils.getLocalizedString(
						"iPrintResources", "ErrorPSMNotRespondingMsg", context);
					throw new PageException(specificErrTitle, specificErrMsg);
				}

			case 851970:
				{	
					// This message is a fixed English string, not a resource lookup.
					final String extError = "Oid cannot be found. Need newer NDPS library and message database.";
					throw new PageException(errorTitle, extError);
				}

			case 7340044:
				{
					final String specificErrTitle = eMFrameUtils.getLocalizedString(
						"iPrintResources", "iPrint.NewerManagerRequired", context);
					throw new PageException(errorTitle, specificErrTitle);
				}

			// The extended codes below assume the exception is an NDPSExtendedException whose
			// extended info has the matching subtype. When no inner condition matches, this case
			// breaks to the generic message.
			case 1376257:
				{
					final NDPSExtendedException ndpsEx = (NDPSExtendedException)e;
					if (ndpsEx.extended.otherError == 4) {
						SelectionErrorReturnInfo otherErr = (SelectionErrorReturnInfo)ndpsEx.extended;
						if (otherErr.selectionProblem == 0) {
							final String specificErrTitle = eMFrameUtils.getLocalizedString(
								"iPrintResources", "iPrint.NewerManagerRequired", context);
							throw new PageException(errorTitle, specificErrTitle);
						}
					} else if (ndpsEx.extended.otherError == 1) {
						ServiceErrorReturnInfo otherErr = (ServiceErrorReturnInfo)ndpsEx.extended;
						if ((otherErr.serviceError == 16777224)
								&& (otherErr.serviceOtherError == -724)) {
							final String specificErrTitle = eMFrameUtils.getLocalizedString(
								"iPrintResources", "ErrorPANotStarted", context);
							final String specificErrMsg = eMFrameUtils.getLocalizedString(
								"iPrintResources", "ErrorPANotStartedMsg", context);
							throw new PageException(specificErrTitle, specificErrMsg);
						}
					}
				}
				break;

			case 67829772:
				{
					final NDPSExtendedException ndpsEx = (NDPSExtendedException)e;
					final ExtendedErrorInfoString err = (ExtendedErrorInfoString)ndpsEx.extended;
					final String error = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.AttrNotFound", context)
							+ " " + err.otherErrorStr;
					throw new PageException(errorTitle, error);
				}

			case 67829773:
				{
					final NDPSExtendedException ndpsEx = (NDPSExtendedException)e;
					final ExtendedErrorInfoString err = (ExtendedErrorInfoString)ndpsEx.extended;
					final String accessRightErrStr = err.otherErrorStr;
					final String template = 
						eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.ManagerAccessControlReq", context);
					final String error =
							eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.InsufficientRights", context)
							+ "\n"
							+ eMFrameUtils.formatMessage(template, new String[] {accessRightErrStr});
					throw new PageException(errorTitle, error);
				}

			case 67829774:
				{
					final NDPSExtendedException ndpsEx = (NDPSExtendedException)e;
					final ExtendedErrorInfoString err = (ExtendedErrorInfoString)ndpsEx.extended;
					final String error =
							eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.NewerSchemaNeeded", context)
							+ "\n"
							+ eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.AttrNotFound", context)
							+ " " + err.otherErrorStr;
					throw new PageException(errorTitle, error);
				}

			case 67829775:
				{
					final String specificErrTitle = eMFrameUtils.getLocalizedString(
						"iPrintResources", "iPrint.InsufficientRights", context);
					throw new PageException(errorTitle, specificErrTitle);
				}

			default:
			}
		} else if (e instanceof UniqueSPIException) {
			switch (((UniqueSPIException)e).getErrorCode()) {
			case -672:
			case -602:
				{
					final String specificErrTitle = eMFrameUtils.getLocalizedString(
						"iPrintResources", "iPrint.InsufficientRights", context);
					throw new PageException(errorTitle, specificErrTitle);
				}

			default:
			}
		}
		throw new PageException(errorTitle, e.getMessage());
	}

	/** Displays the values of a set of attributes. */
	public static void displayAttrSet(Attributes attrs)
	{
		int numAttrs = attrs.size();
		System.out.println("\t\tNumber of attributes: " + numAttrs);

		// One failure to interpret an Oid or read an attribute returns at once, skipping the
		// remaining attributes.
		for (NamingEnumeration e = attrs.getAll(); e.hasMoreElements();) {
			try {
				Attribute currentAttr = (Attribute)e.next();

				// Display the Oid and then either the Name or String representation of interpreted Oid.
				String id = currentAttr.getID();
				Oid attrOid = new Oid(id);
				OidUtil util;
				String decodedString;

				try {
					// A new OidUtil is built per attribute and passed on to interpret that
					// attribute's values.
					util = new OidUtil();
					decodedString = util.interpret(attrOid);
				} catch(NDPSException ne) {
					System.out.println(ne.toString());
					return;
				}
				System.out.println(decodedString);

				// Display each value of the current attribute.
				for (NamingEnumeration valuesEnum = currentAttr.getAll(); valuesEnum.hasMoreElements();) {
					NDPSUtil.displayAttrValue(valuesEnum.next(), util);
				}
			} catch (NamingException ne) {
				System.out.println("A Naming Exception Occurred. Explanation: " + ne.getExplanation());
				return;
			}
			System.out.println();
		}
	}

	/** Displays an attribute value. */
	public static void displayAttrValue(Object currentValue, OidUtil oidUtil)
	{
		try {
			// Null is checked first so the instanceof tests below never see it.
			if (currentValue == null) {
				System.out.println("(No Value)");
			} else if (currentValue instanceof String) {
				System.out.println("(String)");
				System.out.println("Value: " + (String)currentValue);
			} else if (currentValue instanceof Integer) {
				System.out.println("(Integer)");
				System.out.println("Value: " + ((Integer)currentValue).intValue());
			} else if (currentValue instanceof NameOrOid) {
				System.out.println("(Name or Oid)");
				((NameOrOid)currentValue).display(oidUtil);
				System.out.println();
			} else if (currentValue instanceof Oid) {
				System.out.println("(Oid)");
				String decodedString = oidUtil.interpret((Oid)currentValue);
				System.out.println("Value: " + decodedString);
			} else if (currentValue instanceof Oid[]) {
				Oid[] currentOids = (Oid[])currentValue;
				System.out.println("(Oid Sequence)");
				// An NDPSException on one Oid stops printing the rest of the sequence.
				for (int tempPos = 0; tempPos < currentOids.length; tempPos++) {
					String decodedString = oidUtil.interpret(currentOids[tempPos]);
					System.out.println("Value: " + decodedString);
				}
			} else if (currentValue instanceof PrinterStateReason) {
				System.out.println("(Printer State Reason)");
				((PrinterStateReason)currentValue).display(oidUtil);
			} else if (currentValue instanceof QualifiedName) {
				System.out.println("(Qualified Name)");
				((QualifiedName)currentValue).display();
			} else if (currentValue instanceof ResourcePrinterId) {
				System.out.println("(Resource Printer Id)");
				((ResourcePrinterId)currentValue).display(oidUtil);
			} else if (currentValue instanceof DriverProfileId) {
				System.out.println("(Driver Profile Id)");
				((DriverProfileId)currentValue).display();
			} else if (currentValue instanceof TypedName) {
				System.out.println("(Typed Name)");
				((TypedName)currentValue).display(oidUtil);
			} else {
				String valueClass = currentValue.getClass().getName();
				System.out.println("ValueClass:" + valueClass);
			}
		} catch (NDPSException nex) {
			System.out.println(nex.toString());
		}
	}

	/**
	 * Decodes a base64 string that uses '.' and ',' for the values 62 and 63, padded with '=' or '_'.
	 */
	static public byte[] formBase64Decode(String source) throws NumberFormatException
	{
		int iTo = 0;
		int iFrom = 0;
		byte[] srcBytes = source.getBytes();
		int sourceLen = srcBytes.length;
		// Every 4 source characters give 3 bytes and leftover characters past a multiple of 4 are
		// ignored; an 8-character input ending in "==" gives 6 - 2 = 4 bytes.
		int destLen = (sourceLen / 4) * 3;
		if (destLen > 0) {
			if (srcBytes[sourceLen - 1] == '=' || srcBytes[sourceLen - 1] == '_') {
				destLen--;
				if (destLen > 0) {
					if (srcBytes[sourceLen - 2] == '=' || srcBytes[sourceLen - 2] == '_') {
						destLen--;
					}
				}
			}
		}
		byte[] destBytes = new byte[destLen];
		while (iTo < destLen) {
			// The input copy is overwritten in place with 6-bit values before the bits of each
			// group are combined.
			for (int i = iFrom; i < (iFrom + 4); i++) {
				if ((srcBytes[i] >= 'A') && (srcBytes[i] <= 'Z')) {
					srcBytes[i] -= 'A';
				} else if ((srcBytes[i] >= 'a') && (srcBytes[i] <= 'z')) {
					srcBytes[i] -= 'G';
				} else if ((srcBytes[i] >= '0') && (srcBytes[i] <= '9')) {
					srcBytes[i] += 4;
				} else if (srcBytes[i] == '.') {
					srcBytes[i] = 62;
				} else if (srcBytes[i] == ',') {
					srcBytes[i] = 63;
				} else if (srcBytes[i] == '_' || srcBytes[i] == '=') {
					srcBytes[i] = 0;
				} else {
					throw new NumberFormatException("Invalid Base64 Character: " + srcBytes[i]);
				}
			}
			destBytes[iTo] = (byte)(255 & ((srcBytes[iFrom + 0] << 2) | (srcBytes[iFrom + 1] >> 4)));
			// The last group writes only the bytes that fit in destLen, so padded tails don't
			// overrun destBytes.
			if ((iTo+1) < destLen) {
				destBytes[iTo+1] = (byte)(255 & ((srcBytes[iFrom + 1] << 4) | (srcBytes[iFrom + 2] >> 2)));
			}
			if ((iTo+2) < destLen) {
				destBytes[iTo+2] = (byte)(255 & ((srcBytes[iFrom + 2] << 6) | (srcBytes[iFrom + 3])));
			}
			iTo += 3;
			iFrom += 4;
		}
		return destBytes;
	}
}
