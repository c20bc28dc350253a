<%@ include file="View.jspf" %><% String title = c.string("TaskDisplayName.CreatePrinter"); %><%@ include file="Task.jspf" %>
<%= step(c, "doCreatePrinter", "iPrint.CreatePrinterGateway") %>
<%= h(c.string("Label.PrinterName")) %><BR><INPUT type=text name="CreatePrinterName" size=35><BR>
<%= h(c.string("Label.Context")) %><BR><INPUT type=text name="CreatePrinterContext" value="<%= h(c.var("defaultContext")) %>" size=35><BR>
<%= h(c.string("Label.Manager")) %><BR><INPUT type=text name="CreatePrinterManager" size=35><BR>
<%= h(c.string("Label.Gateway")) %><BR><SELECT name="selectedGatewayTaskId"><%= options(c.var("gateways"), c.var("defaultGateway")) %></SELECT><BR>
<%@ include file="End.jspf" %>
