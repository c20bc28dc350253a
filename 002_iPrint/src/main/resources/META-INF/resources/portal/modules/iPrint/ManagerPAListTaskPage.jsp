<%@ include file="View.jspf" %><%@ include file="Page.jspf" %><% boolean byName = true; String[] actions = {"delete", "move"}; %>
<%= h(c.string("Label.Manager")) %>: <%= h(c.var("managerDN")) %>
<A href="webacc?NPService=fw.LaunchService&amp;NPAction=Delegate&amp;delegate=iPrint.Manager%20Create%20Printer&amp;ManagerDN=<%= h(java.net.URLEncoder.encode(c.var("managerDN"), "UTF-8")) %>"><%= h(c.string("TaskDisplayName.ManagerCreatePrinter")) %></A><BR><BR>
<%@ include file="Agents.jspf" %>
<%= text(c, "manager", "", "Label.MoveToManager") %>
</FORM></BODY></HTML>
