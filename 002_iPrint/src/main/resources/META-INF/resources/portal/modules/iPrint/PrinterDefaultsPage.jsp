<%@ include file="View.jspf" %><%@ include file="Page.jspf" %>
<%= text(c, "priority", c.var("priority"), "Label.Priority") + text(c, "priorityLimit", c.var("priorityLimit"), "Label.PriorityLimit") %>
<%= text(c, "copies", c.var("copies"), "Label.Copies") + text(c, "copiesLimit", c.var("copiesLimit"), "Label.CopiesLimit") %>
<%= h(c.string("Label.Banner")) %><BR><SELECT name="banner"><OPTION value=""><%= h(c.string("iPrint.None")) %></OPTION><OPTION value="null"<%= c.var("banner").equals("null") ? " selected" : "" %>><%= h(c.string("Label.BannerAuto")) %></OPTION><%= options(c.var("banners"), c.var("banner")) %></SELECT><BR>
<%= check(c, "bannerLimitBox", "bannerLimit", "Label.BannerLimit") %>
<%= h(c.string("Label.Media")) %><BR><SELECT name="media"><OPTION value="-1"></OPTION><%= options(c.var("mediaSupported"), c.var("media")) %></SELECT><BR>
<%= check(c, "mediaLimitBox", "mediaLimit", "Label.MediaLimit") %>
</FORM></BODY></HTML>
