// Form helpers of the iPrintX views.

function trim(str)
{
	return String(str).replace(/^\s+|\s+$/g, "");
}
