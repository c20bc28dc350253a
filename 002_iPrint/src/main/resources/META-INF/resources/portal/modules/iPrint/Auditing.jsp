<%@ include file="View.jspf" %><% String title = c.string("TaskDisplayName.Auditing"); %><%@ include file="Task.jspf" %>
<%= step(c, "listPrinters", "iPrint.AuditingEnablePrinters") %>
<%= h(c.string("Label.Manager")) %><BR><INPUT type=text name="ManagerName" size=35><BR>
<%@ include file="End.jspf" %>
