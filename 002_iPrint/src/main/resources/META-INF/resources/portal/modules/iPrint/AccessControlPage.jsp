<%@ include file="View.jspf" %><%@ include file="Page.jspf" %>
<%-- Each list is posted back as names joined with ",". --%>
<% String[] roles = "true".equals(c.var("ndpsPrinter")) ? new String[] {"managers", "operators", "users"} : new String[] {"managers"};
   for (String r : roles) { %>
<%= h(c.string("Label.Role." + r)) %><BR><INPUT type=text name="<%= r %>" value="<%= h(joined(c.var(r))) %>" size=60><BR>
<% } %>
</FORM></BODY></HTML>
