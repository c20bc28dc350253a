<%@ include file="View.jspf" %><% String title = c.string("CustomBanner.Modify");
String[][] positions = items(c.var("positionOptions")); %><%@ include file="Task.jspf" %>
<%= step(c, "modifyBanner", "iPrint.GenMsg") %>
<%= h(c.string("Label.BannerName")) %>: <%= h(c.var("BannerName")) %><BR><BR>
<%@ include file="Banner.jspf" %>
<%@ include file="End.jspf" %>
