<%@ include file="View.jspf" %><% String title = c.string("PrinterPool.Modify"); String inputType = "radio"; %><%@ include file="Task.jspf" %>
<%= step(c, "selectPool", "iPrint.ModifyPrinterPool2") %>
<%@ include file="Pools.jspf" %>
<%@ include file="End.jspf" %>
