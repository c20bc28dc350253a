<%@ include file="View.jspf" %><%@ include file="Page.jspf" %>
<%= h(c.string("Label.Broker")) %>: <%= h(c.var("brokerName")) %> (<%= h(c.var("networkAddress")) %>)<BR>
<%= h(c.var("pageName")) %> (<%= h(c.var("version")) %>)<BR><BR>
<TABLE><TR><TH><%= h(c.string("Label.Driver")) %></TH><TH><%= h(c.string("Label.DriverDirectory")) %></TH></TR>
<% for (String[] d : items(c.var("drivers"))) { %><TR><TD><%= h(d[0]) %></TD><TD><%= h(d.length > 1 ? d[1] : "") %></TD></TR><% } %>
</TABLE><BR>
<%= text(c, "deleteDrivers", "", "Label.DeleteDrivers") + text(c, "addDrivers", "", "Label.AddDrivers") %>
<%= h(c.string("Label.DriverData")) %><BR><TEXTAREA name="driverData" rows=4 cols=60></TEXTAREA><BR>
</FORM></BODY></HTML>
