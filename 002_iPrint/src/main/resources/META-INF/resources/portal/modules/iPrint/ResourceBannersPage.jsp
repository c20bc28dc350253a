<%@ include file="View.jspf" %><%@ include file="Page.jspf" %>
<%= h(c.string("Label.Broker")) %>: <%= h(c.var("brokerName")) %> (<%= h(c.var("networkAddress")) %>)<BR><BR>
<%= h(c.string("Label.Banners")) %>:<BR><%= names(c.var("banners")) %><BR>
<%= text(c, "addBanners", "", "Label.AddBanners") + text(c, "deleteBanners", "", "Label.DeleteBanners") %>
</FORM></BODY></HTML>
