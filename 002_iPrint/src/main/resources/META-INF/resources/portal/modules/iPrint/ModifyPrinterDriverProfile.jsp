<%@ include file="View.jspf" %><% String title = c.string("DriverProfile.Modify"); String inputType = "radio"; String[] col3 = {"date", "Label.Date"}; %><%@ include file="Task.jspf" %>
<%= step(c, "selectDriverProfile", "iPrint.ModifyPrinterDriverProfile2") %>
<%= h(c.string("DriverProfile.DesktopOS")) %>: <%= h(c.var("OSName")) %><BR>
<%@ include file="Profiles.jspf" %>
<%@ include file="End.jspf" %>
