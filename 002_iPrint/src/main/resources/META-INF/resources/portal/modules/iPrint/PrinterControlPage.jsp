<%@ include file="View.jspf" %><%@ include file="Page.jspf" %>
<%= h(c.string("Label.Status")) %>:<BR>
<% int n = Integer.parseInt("0" + c.var("printerState.count"));
   for (int i = 0; i < n; i++) { %><%= h(c.var("printerState." + i)) %><BR><% }
   n = Integer.parseInt("0" + c.var("printerStateReasons.count"));
   for (int i = 0; i < n; i++) { %><%= h(c.var("printerStateReasons." + i)) %><BR><% } %>
<%= h(c.string("Label.DisplayPanel")) %>: <%= h(c.var("displayPanel")) %><BR>
<%= h(c.string("Label.PrinterStatusPage")) %>: <%= h(c.var("networkURL")) %><BR><BR>
<%= h(c.string("Label.Action")) %> <SELECT name="pcAction"><OPTION value=""></OPTION>
<% for (String a : new String[] {"startup", "shutdown", "pauseInput", "resumeInput", "pauseOutput", "resumeOutput"}) { %><OPTION value="<%= a %>"><%= h(c.string("Label.Control." + a)) %></OPTION><% } %>
</SELECT><BR>
</FORM></BODY></HTML>
