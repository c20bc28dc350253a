<%@ include file="View.jspf" %><% String title = c.string("TaskDisplayName.CreatePrinter"); %><%@ include file="Task.jspf" %>
<%= hidden("taskId", "iPrint.Create Printer") + hidden("nextState", "populateDrivers") + hidden("merge", "iPrint.SelectDrivers") + hidden("error", "iPrint.GenMsg") %>
<%= h(c.string("CreatePrinter.GatewayConfigured")) %><BR>
<%@ include file="End.jspf" %>
