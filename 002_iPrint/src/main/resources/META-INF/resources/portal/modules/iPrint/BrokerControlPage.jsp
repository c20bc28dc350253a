<%@ include file="View.jspf" %><%@ include file="Page.jspf" %>
<%= h(c.string("Label.Status")) %>: <%= h(c.string("true".equals(c.var("active")) ? "Label.Active" : "Label.Inactive")) %><BR>
<% if ("true".equals(c.var("showRMSLoadingMsg"))) { %><%= h(c.string("iPrint.RMSInitializing")) %><BR><% } %>
<%= h(c.string("Label.BrokerStatusPage")) %>: <%= h(c.var("networkURL")) %><BR><BR>
<INPUT type=checkbox name="srsEnabled" <%= c.var("srsEnabledVar") %>> <%= h(c.string("Label.EnableSrs")) %><BR>
<INPUT type=checkbox name="ensEnabled" <%= c.var("ensEnabledVar") %>> <%= h(c.string("Label.EnableEns")) %><BR>
<INPUT type=checkbox name="rmsEnabled" <%= c.var("rmsEnabledVar") %>> <%= h(c.string("Label.EnableRms")) %><BR><BR>
<%= h(c.string("Label.Action")) %> <SELECT name="bcAction"><OPTION value=""></OPTION><OPTION value="startup"><%= h(c.string("Label.Startup")) %></OPTION><OPTION value="shutdown"><%= h(c.string("Label.Shutdown")) %></OPTION><OPTION value="refresh"><%= h(c.string("Label.Refresh")) %></OPTION></SELECT><BR>
</FORM></BODY></HTML>
