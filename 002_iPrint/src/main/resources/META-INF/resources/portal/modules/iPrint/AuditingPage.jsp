<%@ include file="View.jspf" %><%@ include file="Page.jspf" %>
<INPUT type=checkbox name="auditingEnabled" <%= c.var("enabled") %>> <%= h(c.string("Auditing.Enable")) %><BR>
<%= h(c.string("Label.AuditLog")) %>: <%= h(c.var("networkURL")) %><BR>
</FORM></BODY></HTML>
