<%@ include file="View.jspf" %><% String title = c.string("TaskDisplayName.EnableiPrintSupport"); %><%@ include file="Task.jspf" %>
<%= step(c, "showListPrinters", "iPrint.EnableIPPNext") %>
<%= h(c.string("Label.Manager")) %><BR><INPUT type=text name="manager" size=35><BR>
<%= h(c.string("Label.Context")) %>: <%= h(c.var("defaultContext")) %><BR>
<%@ include file="End.jspf" %>
