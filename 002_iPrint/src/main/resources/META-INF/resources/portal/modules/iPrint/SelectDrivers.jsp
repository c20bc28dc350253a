<%@ include file="View.jspf" %><% String title = c.string("TaskDisplayName.CreatePrinter"); %><%@ include file="Task.jspf" %>
<%= step(c, "doSetDrivers", "iPrint.GenMsg") %>
<%= h(c.string("iPrint.Printer")) %>: <%= h(c.var("printerDN")) %><BR><BR>
<% String[] os = {"W95", "NT4", "W2000", "XP", "Linux"};
   for (String o : os) { %>
<%= h(c.string("iPrint." + o)) %><BR><SELECT name="driver<%= o %>"><OPTION value="-1"><%= h(c.string("iPrint.None")) %></OPTION><%= options(c.var("drivers" + o), "") %></SELECT><BR>
<% } %>
<%@ include file="End.jspf" %>
