<%@ include file="View.jspf" %><% String title = c.string("TaskDisplayName.CreateBroker"); %><%@ include file="Task.jspf" %>
<%= step(c, "doCreateBroker", "iPrint.GenMsg") %>
<%= h(c.string("Label.BrokerName")) %><BR><INPUT type=text name="CreateBrokerName" size=35><BR>
<%= h(c.string("Label.Context")) %><BR><INPUT type=text name="CreateBrokerContext" value="<%= h(c.var("defaultContext")) %>" size=35><BR><BR>
<INPUT type=checkbox name="EnableSrs" checked> <%= h(c.string("Label.EnableSrs")) %><BR>
<INPUT type=checkbox name="EnableEns" checked> <%= h(c.string("Label.EnableEns")) %><BR>
<INPUT type=checkbox name="EnableRms" checked> <%= h(c.string("Label.EnableRms")) %><BR>
<%= h(c.string("Label.RmsVolume")) %><BR><INPUT type=text name="RmsVolume" size=35><BR>
<%@ include file="End.jspf" %>
