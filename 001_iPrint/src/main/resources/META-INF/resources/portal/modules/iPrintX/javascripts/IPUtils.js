// IP address checks of the create and move forms.

// True when the text is made of digits and dots only, i.e. it is meant as an IP address.
function isIPAddressFormat(str)
{
	return /^[0-9.]+$/.test(String(str));
}

// True for a dotted IPv4 address of four numbers 0-255.
function isValidIPAddress(str)
{
	var parts = String(str).split(".");
	if (parts.length != 4)
		return false;
	for (var i = 0; i < 4; i++)
	{
		if (!/^[0-9]{1,3}$/.test(parts[i]) || parseInt(parts[i], 10) > 255)
			return false;
	}
	return true;
}
