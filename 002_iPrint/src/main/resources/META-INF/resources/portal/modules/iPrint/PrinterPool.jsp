<%@ include file="View.jspf" %><% String title = c.string("TaskDisplayName.PrinterPool");
String[][] launch = {{"iPrint.Create Printer Pool", "iPrint.CreatePrinterPool", "PrinterPool.Create"},
	{"iPrint.Modify Printer Pool", "iPrint.ModifyPrinterPool", "PrinterPool.Modify"},
	{"iPrint.Delete Printer Pool", "iPrint.DeletePrinterPool", "PrinterPool.Delete"}}; %><%@ include file="Task.jspf" %><%@ include file="Launch.jspf" %>
<%@ include file="End.jspf" %>
