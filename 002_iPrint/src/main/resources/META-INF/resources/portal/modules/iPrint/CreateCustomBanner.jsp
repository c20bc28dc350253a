<%@ include file="View.jspf" %><% String title = c.string("CustomBanner.Create");
String[][] positions = {{c.string("CustomBanner.Top"), "0"}, {c.string("CustomBanner.Middle"), "1"}, {c.string("CustomBanner.Bottom"), "2"}}; %><%@ include file="Task.jspf" %>
<%= step(c, "createCustomBanner", "iPrint.GenMsg") %>
<%= h(c.string("Label.Manager")) %>: <%= c.var("ManagerName") %><BR><BR>
<%= h(c.string("Label.BannerName")) %><BR><INPUT type=text name="CustomBannerName" size=35><BR>
<%@ include file="Banner.jspf" %>
<%@ include file="End.jspf" %>
