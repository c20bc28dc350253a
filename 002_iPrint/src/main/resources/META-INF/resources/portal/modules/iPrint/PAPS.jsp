<%@ include file="View.jspf" %><% String title = c.string("TaskDisplayName.PAPS"); %>
<HTML>
<HEAD><TITLE><%= h(title) %></TITLE>
<LINK href="<%= c.getModulesUrl() %>/dev/css/hf_style.css" rel="styleSheet" type="text/css">
<SCRIPT language="JavaScript">
// Hands the chosen printers (joined with "+") to the opener's control and call-back, then closes.
function pick() {
	var s = document.papsForm.paps, l = [];
	for (var i = 0; i < s.options.length; i++) if (s.options[i].selected) l.push(s.options[i].value);
	var o = window.opener, ctl = "<%= JSPConduit.toScript(c.var("PAPS.Control")) %>", cb = "<%= JSPConduit.toScript(c.var("PAPS.CallBack")) %>";
	if (o && ctl && o.document.forms[0] && o.document.forms[0][ctl]) o.document.forms[0][ctl].value = l.join("+");
	if (o && cb && o[cb]) o[cb](l.join("+"));
	window.close();
}
</SCRIPT>
</HEAD>
<BODY bgcolor="#FFFFFF">
<FORM name="papsForm">
<%= h(c.string("TaskDisplayName.PAPS")) %><BR>
<SELECT name="paps" size=10<%= c.var("PAPS.MultiSelect").equals("true") ? " multiple" : "" %>><%= options(c.var("paps"), "") %></SELECT><BR>
<INPUT type=button value="<%= h(c.string("Button.OK.alt")) %>" onclick="pick()">
</FORM>
</BODY>
</HTML>
