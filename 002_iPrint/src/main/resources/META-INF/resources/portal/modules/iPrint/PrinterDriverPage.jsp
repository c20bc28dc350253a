<%@ include file="View.jspf" %><%@ include file="Page.jspf" %>
<%= h(c.var("OSName")) %><BR><BR>
<%= h(c.string("Label.CurrentDriver")) %>: <%= h(c.var("currentDriver")) %><BR>
<%= h(c.string("Label.Driver")) %><BR><SELECT name="driver"><OPTION value="-1"><%= h(c.string("iPrint.None")) %></OPTION><%= options(c.var("drivers"), c.var("selectedDriver")) %></SELECT><BR>
<%= h(c.string("Label.CurrentProfile")) %>: <%= h(c.var("currentProfile")) %><BR>
<%= h(c.string("DriverProfile.DriverProfile")) %><BR><SELECT name="profile"><OPTION value="-1"><%= h(c.string("iPrint.None")) %></OPTION><%= options(c.var("profiles"), c.var("selectedProfile")) %></SELECT><BR>
</FORM></BODY></HTML>
