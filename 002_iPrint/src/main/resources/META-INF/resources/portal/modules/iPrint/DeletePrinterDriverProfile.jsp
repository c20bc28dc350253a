<%@ include file="View.jspf" %><% String title = c.string("DriverProfile.Delete"); String inputType = "checkbox"; String[] col3 = {"os", "DriverProfile.DesktopOS"}; %><%@ include file="Task.jspf" %>
<%= step(c, "deleteProfiles", "iPrint.GenMsg") %><INPUT type=hidden name="items" value="">
<SCRIPT language="JavaScript">
// items: the indexes of the checked profiles, joined with ",".
document.taskForm.onsubmit = function() { var b = document.taskForm.profiles, l = []; if (b && b.length === undefined) b = [b];
	for (var i = 0; b && i < b.length; i++) if (b[i].checked) l.push(b[i].id.substring(1)); document.taskForm.items.value = l.join(","); return true; };
</SCRIPT>
<%@ include file="Profiles.jspf" %>
<%@ include file="End.jspf" %>
