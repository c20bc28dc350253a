<%@ include file="View.jspf" %><% String title = c.string("TaskDisplayName.EnableiPrintSupport");
boolean list = "showListPrinters".equalsIgnoreCase(c.var("nextState")); %><%@ include file="Task.jspf" %>
<%-- The step before only stored the form; this posts the step that does the work. --%>
<%= list ? step(c, "doListPrinters", "iPrint.EnableIPPList") : step(c, "doEnableIPP", "iPrint.EnableIPPResult") %>
<%= h(c.string("Label.Working")) %>
<SCRIPT language="JavaScript">document.taskForm.submit();</SCRIPT>
<%@ include file="End.jspf" %>
