<%@ include file="View.jspf" %><%@ include file="Page.jspf" %>
<%= h(c.string("Label.CurrentBanner")) %>: <%= h(c.var("currentBanner")) %><BR>
<%= h(c.string("Label.NewBanner")) %><BR><SELECT name="banner"><OPTION value="-1"><%= h(c.string("iPrint.None")) %></OPTION><%= options(c.var("banners"), c.var("selectedBanner")) %></SELECT><BR>
</FORM></BODY></HTML>
