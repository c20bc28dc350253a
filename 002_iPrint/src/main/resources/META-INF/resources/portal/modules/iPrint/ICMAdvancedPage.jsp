<%@ include file="View.jspf" %><%@ include file="Page.jspf" %>
<%= check(c, "stopTreeWalkCB", "stopTreeWalk", "Label.ICMStopTreeWalk") + check(c, "showPrinterResultsCB", "showPrinterResults", "Label.ICMShowPrinterResults")
  + check(c, "showClientResultsCB", "showClientResults", "Label.ICMShowClientResults") %>
</FORM></BODY></HTML>
