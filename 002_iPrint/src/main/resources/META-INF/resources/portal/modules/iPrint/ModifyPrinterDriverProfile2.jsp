<%@ include file="View.jspf" %><% String title = c.string("DriverProfile.Modify"); %><%@ include file="Task.jspf" %>
<%= step(c, "modifyDriverProfile", "iPrint.GenMsg") %>
<%@ include file="Setting.jspf" %>
<%@ include file="End.jspf" %>
