<%@ include file="View.jspf" %><%@ include file="Page.jspf" %>
<%= h(c.string("Label.Broker")) %>: <%= h(c.var("brokerName")) %> (<%= h(c.var("networkAddress")) %>)<BR>
<%= h(c.var("pageName")) %> (<%= h(c.var("version")) %>)<BR><BR>
<TABLE><TR><TH><%= h(c.string("Label.Driver")) %></TH><TH><%= h(c.string("Label.DriverDirectory")) %></TH></TR>
<% for (String[] d : items(c.var("drivers"))) { %><TR><TD><%= h(d[0]) %></TD><TD><%= h(d.length > 1 ? d[1] : "") %></TD></TR><% } %>
</TABLE><BR>
<%= text(c, "deleteDrivers", "", "Label.DeleteDrivers") + text(c, "addDrivers", "", "Label.AddDrivers") %>
<%-- A chosen archive is posted as the form's base64 ('.' and ',' for 62 and 63, '_' padding) and added under its file name. --%>
<%= h(c.string("Label.DriverFile")) %> <INPUT type=file accept=".zip" onchange="readDriver(this)"><BR>
<%= h(c.string("Label.DriverData")) %><BR><TEXTAREA name="driverData" rows=4 cols=60></TEXTAREA><BR>
<SCRIPT language="JavaScript">function readDriver(f) { var r = new FileReader(); r.onload = function() {
	var s = r.result; document.pageForm.driverData.value = s.substring(s.indexOf(',') + 1).replace(/\+/g, '.').replace(/\//g, ',').replace(/=/g, '_');
	document.pageForm.addDrivers.value = f.files[0].name; }; r.readAsDataURL(f.files[0]); }</SCRIPT>
</FORM></BODY></HTML>
