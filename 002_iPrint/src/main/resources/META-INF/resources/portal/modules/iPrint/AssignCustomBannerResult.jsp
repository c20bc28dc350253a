<%@ include file="View.jspf" %><% String title = c.string("CustomBanner.Assign");
String prefix = "pas."; String[][] cols = {{"name", "iPrint.Printer"}, {"currentBanner", "Label.CurrentBanner"}, {"error", "Label.Error"}}; %><%@ include file="Task.jspf" %>
<%@ include file="Result.jspf" %>
<%@ include file="Close.jspf" %>
