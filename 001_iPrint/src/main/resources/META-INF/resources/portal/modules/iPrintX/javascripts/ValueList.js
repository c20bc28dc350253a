// ValueList: a SELECT element filled from a server list (StringList.getList: comma-separated,
// each element URL-encoded; with pairs, each element is "name,value", both encoded again).
// Entries are looked up by their text; getSelected gives the text of the selected option
// (the banner, driver or object name the pages post back), or null when none is selected.

function ValueList(sc)
{
	this.sc = sc;
}

function vlDecode(str)
{
	try { return decodeURIComponent(String(str).replace(/\+/g, " ")); }
	catch (e) { return unescape(String(str).replace(/\+/g, " ")); }
}

ValueList.prototype.init = function(list, pairs)
{
	var items = String(list).split(",");
	for (var i = 0; i < items.length; i++)
	{
		if (items[i] == "")
			continue;
		var item = vlDecode(items[i]);
		if (pairs)
		{
			var pair = item.split(",");
			this.add(vlDecode(pair[0]), pair.length > 1 ? vlDecode(pair[1]) : vlDecode(pair[0]));
		}
		else
			this.add(item);
	}
	// A drop-down with a None entry (value 0) starts on it: a banner item with no option chosen
	// shows and posts None, which the server skips.
	if (this.sc.size <= 1)
		this.selValue("0");
};

ValueList.prototype.add = function(text, value)
{
	this.sc.options[this.sc.options.length] = new Option(text, value == null ? text : value);
};

ValueList.prototype.indexOf = function(text)
{
	for (var i = 0; i < this.sc.options.length; i++)
	{
		if (this.sc.options[i].text == text)
			return i;
	}
	return -1;
};

ValueList.prototype.contains = function(text)
{
	return this.indexOf(text) >= 0;
};

ValueList.prototype.doesContain = ValueList.prototype.contains;

ValueList.prototype.del = function(text)
{
	var i = this.indexOf(text);
	if (i >= 0)
		this.sc.options[i] = null;
};

ValueList.prototype.clr = function()
{
	this.sc.options.length = 0;
};

ValueList.prototype.getSize = function()
{
	return this.sc.options.length;
};

ValueList.prototype.getSelected = function()
{
	var i = this.sc.selectedIndex;
	return i < 0 ? null : this.sc.options[i].text;
};

// Selects the entry with the given text; null selects none.
ValueList.prototype.setSelected = function(text)
{
	this.sc.selectedIndex = text == null ? -1 : this.indexOf(text);
};

// Selects the entry with the given text.
ValueList.prototype.sel = function(text)
{
	var i = this.indexOf(text);
	if (i >= 0)
		this.sc.selectedIndex = i;
};

// Selects the entry with the given value.
ValueList.prototype.selValue = function(value)
{
	for (var i = 0; i < this.sc.options.length; i++)
	{
		if (this.sc.options[i].value == value)
			this.sc.selectedIndex = i;
	}
};

// The values as the server reads them back (StringList: comma-separated, URL-encoded).
ValueList.prototype.getList = function()
{
	var values = [];
	for (var i = 0; i < this.sc.options.length; i++)
		values[values.length] = encodeURIComponent(this.sc.options[i].value);
	return values.join(",");
};
