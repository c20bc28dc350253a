<%@ include file="View.jspf" %><% String title = c.string("TaskDisplayName.Auditing");
String prefix = "pas."; String[][] cols = {{"name", "iPrint.Printer"}, {"audited", "Auditing.Enable"}, {"error", "Label.Error"}}; %><%@ include file="Task.jspf" %>
<%@ include file="Result.jspf" %>
<%@ include file="Close.jspf" %>
