<%@ include file="View.jspf" %><%@ include file="Page.jspf" %>
<%= check(c, "directPrintEnabled", "enabled", "Label.DirectPrint") %>
</FORM></BODY></HTML>
