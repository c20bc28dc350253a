<%@ include file="View.jspf" %><% String title = c.string("PrinterPool.Modify"); %><%@ include file="Task.jspf" %>
<%= step(c, "modifyPool", "iPrint.GenMsg") + hidden("ModifyPoolFormChanged", "true") %>
<%= h(c.string("Label.PoolName")) %>: <%= h(c.var("poolName")) %><BR><BR>
<% String assigned = ""; int n = Integer.parseInt("0" + c.var("AssignedPrinterAgents.Count"));
   for (int i = 0; i < n; i++) assigned += (i > 0 ? ";" : "") + java.net.URLEncoder.encode(c.var("AssignedPrinterAgents." + i + ".name"), "UTF-8"); %>
<%= h(c.string("Label.PoolPrinters")) %><BR><INPUT type=text name="AssignedPrinterAgentsName" value="<%= h(assigned) %>" size=60><BR><BR>
<%= h(c.string("Label.AvailablePrinters")) %><BR>
<% n = Integer.parseInt("0" + c.var("AvailablePrinterAgents.Count"));
   for (int i = 0; i < n; i++) { %><%= h(c.var("AvailablePrinterAgents." + i + ".name")) %><BR><% } %>
<%@ include file="End.jspf" %>
