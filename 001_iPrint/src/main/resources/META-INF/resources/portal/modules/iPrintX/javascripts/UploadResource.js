// Browser, platform and workstation print client detection for the driver upload and driver
// profile pages, and the hand-over of the client's answer to the page (AddToListBox).
// The Windows client is the access control object of the page; without it no version is known.

var BROWSER_TYPE_IE = 1;
var BROWSER_TYPE_MOZILLA = 2;
var PLATFORM_TYPE_WINDOWS = 1;
var PLATFORM_TYPE_LINUX = 2;
var MIN_OCX_IMAN_UPLOAD_VER = "4.15";
var MIN_CLT_IMAN_UPLOAD_VER = "4.15";
var WIN_INSTALLER = "/ipp/client/setup.exe";
var LINUX_INSTALLER = "/ipp/client/setup.rpm";

var browserTypeGbl = (navigator.userAgent.indexOf("MSIE") != -1 || navigator.userAgent.indexOf("Trident") != -1)
	? BROWSER_TYPE_IE : BROWSER_TYPE_MOZILLA;
var platformTypeGbl = navigator.platform.indexOf("Win") == 0 ? PLATFORM_TYPE_WINDOWS
	: (navigator.platform.indexOf("Linux") == 0 ? PLATFORM_TYPE_LINUX : 0);
var linuxClientVersionGbl = null;

// Version of the access control object as "major.minor", or null when it is not installed.
function getOCXVersion()
{
	try { return typeof iPrintAccess.Version == "undefined" ? null : String(iPrintAccess.Version); }
	catch (e) { return null; }
}

var isClientInstalledGbl = getOCXVersion() != null;

// The Linux client answers into the "request" frame; without an answer no version is known.
function SetLinuxClientVersionVariable(callbackDir)
{
	linuxClientVersionGbl = null;
}

// Asks the Linux client for a driver file; its answer is loaded into the "response" frame.
function GetDriverFileFromLinux(callbackDir)
{
	window.frames["response"].location.href = callbackDir + "/Response.htm";
}

// Called when the "response" frame loads: a body with more than white space is the client's answer.
function ParseResponse()
{
	var body = window.frames["response"].document.body;
	var text = body ? String(body.innerText || body.textContent || "").replace(/^\s+|\s+$/g, "") : "";
	if (text != "")
		AddToListBox(text);
}

// Puts the focus on the first text field of the page's form (the name a check found empty).
function setFocusToFormElement()
{
	for (var f = 0; f < document.forms.length; f++)
		for (var i = 0; i < document.forms[f].elements.length; i++)
			if (document.forms[f].elements[i].type == "text")
				return document.forms[f].elements[i].focus();
}
