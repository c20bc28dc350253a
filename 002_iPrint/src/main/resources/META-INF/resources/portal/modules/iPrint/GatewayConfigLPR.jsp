<%@ include file="View.jspf" %><% String title = c.string("GateConfigNovellLPR"); %><%@ include file="Task.jspf" %>
<%= step(c, "ConfigureGateway", "iPrint.Create Printer".equals(c.var("launcherId")) ? "iPrint.SelectDrivers" : "iPrint.GatewayConfigured") %>
<SCRIPT language="JavaScript">function byName(dns) { var f = document.taskForm; f.CreatePrinterAddress.disabled = dns; f.CreatePrinterDNSName.disabled = !dns; }</SCRIPT>
<INPUT type=radio name="addressBy" checked onclick="byName(false)"> <%= h(c.string("Label.IPAddress")) %> <INPUT type=text name="CreatePrinterAddress" size=20><BR>
<INPUT type=radio name="addressBy" onclick="byName(true)"> <%= h(c.string("Label.DNSName")) %> <INPUT type=text name="CreatePrinterDNSName" size=30 disabled><BR><BR>
<INPUT type=radio name="GatewayType" value="GatewayTypeLPR" checked> <%= h(c.string("Label.GatewayLPR")) %>
<%= h(c.string("Label.LPRPrinterName")) %> <INPUT type=text name="LPRPrinterName" size=20><BR>
<INPUT type=radio name="GatewayType" value="GatewayTypePort9100"> <%= h(c.string("Label.GatewayRAW")) %>
<%= h(c.string("Label.PortNumber")) %> <INPUT type=text name="PortNumber" value="9100" size=6><BR>
<%@ include file="End.jspf" %>
