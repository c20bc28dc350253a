<%@ include file="View.jspf" %><%@ include file="Page.jspf" %>
<%= h(c.string("Label.Name")) %>: <%= h(c.var("name")) %><BR>
<%= h(c.string("Label.FullName")) %>: <%= h(c.var("fullName")) %><BR>
<%= h(c.string("Label.Manager")) %>: <%= h(c.var("manager")) %><BR>
<%= h(c.string("Label.Manufacturer")) %>: <%= h(c.var("manufacturer")) %><BR>
<%= h(c.string("Label.Model")) %>: <%= h(c.var("model")) %><BR>
<%= text(c, "description", c.var("description"), "Label.Description") + text(c, "location", c.var("location"), "Label.Location") %>
<%= h(c.string("Label.PrinterControl")) %><BR><SELECT name="selectedPrinterControl"><%= options(c.var("printerControls"), c.var("currentPrinterControl")) %></SELECT><BR>
<%@ include file="Address.jspf" %>
</FORM></BODY></HTML>
