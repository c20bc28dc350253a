<%@ include file="View.jspf" %><%@ include file="Page.jspf" %>
<%= check(c, "enabledCB", "enabled", "Label.ICMDisabled") + check(c, "replaceAllCB", "replaceAll", "Label.ReplaceAll") %>
<%= text(c, "install", joined(c.var("installPrinters")), "Label.InstallPrinters") + text(c, "remove", joined(c.var("removePrinters")), "Label.RemovePrinters") %>
<%= text(c, "defaultPrinter", c.var("defaultPrinter"), "Label.DefaultPrinter") %>
</FORM></BODY></HTML>
