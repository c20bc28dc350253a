<%@ include file="View.jspf" %><%@ include file="Page.jspf" %>
<%= h(c.string("Label.Name")) %>: <%= h(c.var("name")) %><BR>
<%= h(c.string("Label.Version")) %>: <%= h(c.var("version")) %><BR>
<%= h(c.string("Label.DatabaseVolume")) %>: <%= h(c.var("volume")) %><BR>
<%= h(c.string("Label.DatabasePath")) %>: <%= h(c.var("path")) %><BR>
<%= text(c, "description", c.var("description"), "Label.Description") + text(c, "location", c.var("location"), "Label.Location") %>
<%@ include file="Address.jspf" %>
</FORM></BODY></HTML>
