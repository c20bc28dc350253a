// Form helpers of this module's views.

function trim(str)
{
	return String(str).replace(/^\s+|\s+$/g, "");
}
