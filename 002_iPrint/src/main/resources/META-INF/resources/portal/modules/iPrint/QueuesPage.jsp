<%@ include file="View.jspf" %><%@ include file="Page.jspf" %>
<%= text(c, "queues", joined(c.var("queues")), "Label.Queues") %>
</FORM></BODY></HTML>
