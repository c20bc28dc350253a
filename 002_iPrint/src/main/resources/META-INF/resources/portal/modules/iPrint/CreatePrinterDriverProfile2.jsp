<%@ include file="View.jspf" %><% String title = c.string("DriverProfile.Create"); %><%@ include file="Task.jspf" %>
<%= step(c, "createDriverProfile", "iPrint.GenMsg") %>
<%@ include file="Setting.jspf" %>
<%@ include file="End.jspf" %>
