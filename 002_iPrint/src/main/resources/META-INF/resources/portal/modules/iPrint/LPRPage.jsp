<%@ include file="View.jspf" %><%@ include file="Page.jspf" %>
<%= check(c, "enableLPRBox", "enableLPR", "Label.EnableLPR") %>
<% if (c.def("badLPRPrinter")) { %><%= h(c.string("Label.LPRNameHasSpace")) %><BR><% } %>
<%= h(c.string("Label.LPRHost")) %>: <%= h(c.var("lprHost")) %><BR>
<%= h(c.string("Label.LPRPrinterName")) %>: <%= h(c.var("lprPrinter")) %><BR><BR>
<%= check(c, "filteredBox", "filtered", "Label.LPRFiltered") + text(c, "addrRanges", joined(c.var("addrRanges")), "Label.LPRAddressRanges") %>
</FORM></BODY></HTML>
