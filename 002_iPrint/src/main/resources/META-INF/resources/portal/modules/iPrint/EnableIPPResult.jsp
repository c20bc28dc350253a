<%@ include file="View.jspf" %><% String title = c.string("TaskDisplayName.EnableiPrintSupport");
String prefix = "pas."; String[][] cols = {{"name", "iPrint.Printer"}, {"enabled", "Label.IPPEnabled"}, {"secure", "Label.SecureEnabled"}, {"error", "Label.Error"}}; %><%@ include file="Task.jspf" %>
<%@ include file="Result.jspf" %>
<%@ include file="Close.jspf" %>
