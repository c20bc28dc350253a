// Text helpers of this module's views: trimming form input and decoding the URL-encoded list
// elements the server writes (StringList.getList: "+" or %20 for a space, %XX for UTF-8 bytes).

function trim(str)
{
	return String(str).replace(/^\s+|\s+$/g, "");
}

function decode(str)
{
	try { return decodeURIComponent(String(str).replace(/\+/g, " ")); }
	catch (e) { return unescape(String(str).replace(/\+/g, " ")); }
}
