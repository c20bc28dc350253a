// HiddenList: collects values in a hidden form field as the server reads them
// (StringList: comma-separated, each value URL-encoded).

function HiddenList(field)
{
	this.field = field;
}

HiddenList.prototype.add = function(value)
{
	this.field.value += (this.field.value == "" ? "" : ",") + encodeURIComponent(value);
};
