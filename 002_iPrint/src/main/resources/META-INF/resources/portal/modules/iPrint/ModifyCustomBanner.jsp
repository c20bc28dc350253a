<%@ include file="View.jspf" %><% String title = c.string("CustomBanner.Modify"); String inputType = "radio"; %><%@ include file="Task.jspf" %>
<%= step(c, "selectBanner", "iPrint.ModifyCustomBanner2") %>
<%@ include file="Banners.jspf" %>
<%@ include file="End.jspf" %>
