<%@ include file="View.jspf" %><%@ include file="Page.jspf" %>
<%= h(c.string("Label.Status")) %>: <%= h(c.var("status")) %><BR>
<%= h(c.string("Label.ManagerStatusPage")) %>: <%= h(c.var("networkURL")) %><BR><BR>
<%= h(c.string("Label.Action")) %> <SELECT name="mcAction"><OPTION value=""></OPTION><OPTION value="startup"><%= h(c.string("Label.Startup")) %></OPTION><OPTION value="shutdown"><%= h(c.string("Label.Shutdown")) %></OPTION></SELECT><BR>
</FORM></BODY></HTML>
