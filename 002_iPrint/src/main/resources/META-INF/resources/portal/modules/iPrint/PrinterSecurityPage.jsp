<%@ include file="View.jspf" %><%@ include file="Page.jspf" %>
<%= h(c.string("Label.SecurityLevel")) %><BR><SELECT name="level"><% for (String l : new String[] {"1", "2", "3"}) { %><OPTION value="<%= l %>"<%= l.equals(c.var("level")) ? " selected" : "" %>><%= h(c.string("Label.SecurityLevel." + l)) %></OPTION><% } %></SELECT><BR>
<% if ("true".equals(c.var("ippEnabledNotSecure"))) { %><%= h(c.string("Label.IPPNotSecure")) %><BR><% } %>
</FORM></BODY></HTML>
