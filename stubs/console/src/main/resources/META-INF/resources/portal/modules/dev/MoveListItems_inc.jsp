<%-- Stand-in for the web console host: moving options between two lists; an empty list shows Generic.EmptyListBracket. --%><%@ page import="com.novell.webaccess.common.JSPConduit" %><%
JSPConduit c = JSPConduit.getJSPConduit(request);
c.stringTable("DevResources");
%><script>
var emptyListBracket = '<%= JSPConduit.toScript(c.string("Generic.EmptyListBracket")) %>';
function moveListItems(from, to)
{
    var moved = false;
    for (var i = 0; i < from.options.length; i++)
    {
        var o = from.options[i];
        if (!o.selected || o.text == emptyListBracket)
            continue;
        if (to.options.length == 1 && to.options[0].text == emptyListBracket)
            to.options[0] = null;
        to.options[to.options.length] = new Option(o.text, o.value);
        from.options[i--] = null;
        moved = true;
    }
    if (from.options.length == 0)
        from.options[0] = new Option(emptyListBracket, '');
    sortLists(to);
    return moved;
}
function sortLists(list)
{
    var items = [];
    for (var i = 0; i < list.options.length; i++)
        items.push([list.options[i].text, list.options[i].value]);
    items.sort(function(a, b) { return a[0] < b[0] ? -1 : a[0] > b[0] ? 1 : 0; });
    for (var i = 0; i < items.length; i++)
        list.options[i] = new Option(items[i][0], items[i][1]);
}
</script>
