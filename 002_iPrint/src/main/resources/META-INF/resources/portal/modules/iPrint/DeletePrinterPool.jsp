<%@ include file="View.jspf" %><% String title = c.string("PrinterPool.Delete"); String inputType = "checkbox"; %><%@ include file="Task.jspf" %>
<%= step(c, "deletePools", "iPrint.GenMsg") %>
<%@ include file="Pools.jspf" %>
<%@ include file="End.jspf" %>
