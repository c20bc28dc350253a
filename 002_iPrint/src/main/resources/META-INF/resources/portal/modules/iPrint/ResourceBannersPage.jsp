<%@ include file="View.jspf" %><%@ include file="Page.jspf" %>
<%= h(c.string("Label.Broker")) %>: <%= h(c.var("brokerName")) %> (<%= h(c.var("networkAddress")) %>)<BR><BR>
<%= h(c.string("Label.Banners")) %>:<BR><%= names(c.var("banners")) %><BR>
<%-- The chosen files are uploaded; the console stores each as a temporary file and posts their paths as addBanners. --%>
<%= h(c.string("Label.AddBanners")) %><BR><INPUT type=file name="addBanners" multiple><BR>
<%= text(c, "deleteBanners", "", "Label.DeleteBanners") %>
<SCRIPT language="JavaScript">document.pageForm.enctype = "multipart/form-data";</SCRIPT>
</FORM></BODY></HTML>
