<%@ include file="View.jspf" %><% String title = c.string("TaskDisplayName.CreatePrinter"); %><%@ include file="Task.jspf" %>
<%= hidden("taskId", c.var("selectedGatewayTaskId")) + hidden("nextState", "initialState") + hidden("error", "iPrint.GenMsg") %>
<%= h(JSPConduit.formatMessage(c.string("CreatePrinter.ConfigureGateway"), new String[] {c.var("CreatePrinterDN")})) %><BR>
<%@ include file="End.jspf" %>
