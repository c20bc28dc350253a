<%@ include file="View.jspf" %><% String title = c.string("TaskDisplayName.CustomBanner");
String[][] launch = {{"iPrint.Create Custom Banner", "iPrint.CreateCustomBanner", "CustomBanner.Create"},
	{"iPrint.Modify Custom Banner", "iPrint.ModifyCustomBanner", "CustomBanner.Modify"},
	{"iPrint.Delete Custom Banner", "iPrint.DeleteCustomBanner", "CustomBanner.Delete"},
	{"iPrint.Assign Custom Banner", "iPrint.AssignCustomBanner", "CustomBanner.Assign"}}; %><%@ include file="Task.jspf" %><%@ include file="Launch.jspf" %>
<%@ include file="End.jspf" %>
