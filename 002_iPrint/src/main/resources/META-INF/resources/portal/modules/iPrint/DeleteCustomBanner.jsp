<%@ include file="View.jspf" %><% String title = c.string("CustomBanner.Delete"); String inputType = "checkbox"; %><%@ include file="Task.jspf" %>
<%= step(c, "deleteBanners", "iPrint.GenMsg") %>
<%@ include file="Banners.jspf" %>
<%@ include file="End.jspf" %>
