<%@ include file="View.jspf" %><%@ include file="Page.jspf" %>
<%= check(c, "enabled", "enabled", "Label.RPMDisabled") + check(c, "replaceAll", "replaceAll", "Label.ReplaceAll") + check(c, "showResults", "showResults", "Label.ShowResults") %>
<%= text(c, "install", joined(c.var("installPrinters")), "Label.InstallPrinters") + text(c, "remove", joined(c.var("removePrinters")), "Label.RemovePrinters") %>
<%= text(c, "update", "", "Label.UpdatePrinters") + text(c, "defaultPrinter", c.var("defaultPrinter"), "Label.DefaultPrinter") %>
</FORM></BODY></HTML>
