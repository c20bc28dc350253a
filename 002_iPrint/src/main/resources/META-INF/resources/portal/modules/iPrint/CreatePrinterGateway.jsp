<%@ include file="View.jspf" %><% String title = c.string("TaskDisplayName.CreatePrinter"); %><%@ include file="Task.jspf" %>
<%-- The gateway task runs as this task's secondary: once it is configured, Create Printer goes on to the drivers. --%>
<%= hidden("NPService", "fw.LaunchService") + hidden("NPAction", "Delegate") + hidden("delegate", c.var("selectedGatewayTaskId")) + hidden("launcher", "iPrint.Create Printer") %>
<%= h(JSPConduit.formatMessage(c.string("CreatePrinter.ConfigureGateway"), new String[] {c.var("CreatePrinterDN")})) %><BR>
<%@ include file="End.jspf" %>
