<%@ include file="View.jspf" %><% String title = c.string("TaskDisplayName.CreatePrinter"); %><%@ include file="Task.jspf" %>
<%= step(c, "doCreatePrinter", "iPrint.GenMsg") %>
<%= h(c.string("Label.Manager")) %>: <%= h(c.var("ManagerDN")) %><BR><BR>
<%= h(c.string("Label.PrinterName")) %><BR><INPUT type=text name="CreatePrinterName" size=35><BR>
<%= h(c.string("Label.Context")) %><BR><INPUT type=text name="CreatePrinterContext" value="<%= h(c.var("defaultContext")) %>" size=35><BR>
<%= h(c.string("Label.Location")) %><BR><INPUT type=text name="CreatePrinterLocation" size=35><BR>
<%= h(c.string("Label.Description")) %><BR><INPUT type=text name="CreatePrinterDescription" size=35><BR><BR>
<SELECT name="CreatePrinterAddrType"><OPTION value="HOSTADDRESS="><%= h(c.string("Label.IPAddress")) %></OPTION><OPTION value="HOSTNAME="><%= h(c.string("Label.DNSName")) %></OPTION></SELECT>
<INPUT type=text name="CreatePrinterAddress" size=30><BR>
<INPUT type=radio name="GatewayType" value="GatewayTypeLPR" checked> <%= h(c.string("Label.GatewayLPR")) %>
<%= h(c.string("Label.LPRPrinterName")) %> <INPUT type=text name="LPRPrinterName" size=20><BR>
<INPUT type=radio name="GatewayType" value="GatewayTypePort9100"> <%= h(c.string("Label.GatewayRAW")) %>
<%= h(c.string("Label.PortNumber")) %> <INPUT type=text name="PortNumber" value="9100" size=6><BR><BR>
<% String[] os = {"W95", "NT4", "W2000", "XP", "Linux"};
   for (String o : os) { %>
<%= h(c.string("iPrint." + o)) %><BR><SELECT name="driver<%= o %>"><OPTION value="-1"><%= h(c.string("iPrint.None")) %></OPTION><%= options(c.var("drivers" + o), "") %></SELECT><BR>
<% } %>
<%@ include file="End.jspf" %>
