<%@ include file="View.jspf" %><%@ include file="Page.jspf" %>
<%= h(c.string("Label.SpoolVolume")) %><BR><SELECT name="volumeName">
<% for (String[] v : items(c.var("volumes"))) { %><OPTION value="<%= h(v[0]) %>"<%= v[0].equals(c.var("volume")) ? " selected" : "" %>><%= h(v[0]) %> (<%= h(v.length > 1 ? v[1] : "") %>)</OPTION><% } %>
</SELECT><BR>
<%= check(c, "limitSpaceBox", "limitSpace", "Label.LimitSpace") %>
<%= text(c, "spoolingLimit", c.var("spoolingLimit"), "Label.SpoolingLimit") + text(c, "retainedLimit", c.var("retainedLimit"), "Label.RetainedLimit") %>
<%= h(c.string("Label.Scheduling")) %><BR><SELECT name="scheduling"><%= options(c.var("schedulings"), c.var("scheduling")) %></SELECT><BR>
</FORM></BODY></HTML>
