// Stand-in for the web console host: the common page script (loaded by every view).

// URL-encodes a value the way the server's eMFrameUtils.urlDecode reads it back (ModifyPrinterPool2 posts its list so).
function urlEncode(s)
{
	return encodeURIComponent(s);
}
