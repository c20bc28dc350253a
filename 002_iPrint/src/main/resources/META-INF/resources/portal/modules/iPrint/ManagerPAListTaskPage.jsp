<%@ include file="View.jspf" %><%@ include file="Page.jspf" %><% boolean byName = true; String[] actions = {"delete", "move"}; %>
<%= h(c.string("Label.Manager")) %>: <%= h(c.var("managerDN")) %><BR><BR>
<%@ include file="Agents.jspf" %>
<%= text(c, "manager", "", "Label.MoveToManager") %>
</FORM></BODY></HTML>
