<%@ include file="View.jspf" %><% String title = c.string("TaskDisplayName.DriverProfile");
String[][] launch = {{"iPrint.Create Printer Driver Profile", "iPrint.CreatePrinterDriverProfile", "DriverProfile.Create"},
	{"iPrint.Modify Printer Driver Profile", "iPrint.ModifyPrinterDriverProfile", "DriverProfile.Modify"},
	{"iPrint.Delete Printer Driver Profile", "iPrint.DeletePrinterDriverProfile", "DriverProfile.Delete"}}; %><%@ include file="Task.jspf" %><%@ include file="Launch.jspf" %>
<BR><%= h(c.string("DriverProfile.DesktopOS")) %><BR><SELECT name="OSPlatform"><OPTION value="2"><%= h(c.string("iPrint.W95")) %></OPTION><OPTION value="7"><%= h(c.string("iPrint.NT4")) %></OPTION><OPTION value="8"><%= h(c.string("iPrint.W2000")) %></OPTION><OPTION value="10"><%= h(c.string("iPrint.XP")) %></OPTION></SELECT><BR>
<%@ include file="End.jspf" %>
