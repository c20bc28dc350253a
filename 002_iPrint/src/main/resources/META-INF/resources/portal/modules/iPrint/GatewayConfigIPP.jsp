<%@ include file="View.jspf" %><% String title = c.string("GateConfigNovellIPP"); %><%@ include file="Task.jspf" %>
<%= step(c, "ConfigureGateway", "iPrint.Create Printer".equals(c.var("launcherId")) ? "iPrint.SelectDrivers" : "iPrint.GatewayConfigured") %>
<%= h(c.string("Label.PrinterURL")) %><BR><INPUT type=text name="CreatePrinterURL" value="ipp://" size=50><BR>
<%@ include file="End.jspf" %>
