<%@ include file="View.jspf" %><% String title = c.string("TaskDisplayName.MigrateQMS"); %><%@ include file="Task.jspf" %>
<%= step(c, "QMSObjectsSelected", "iPrint.MigrateQMS2") %>
<%= h(c.string("Label.QueueObjects")) %><BR><INPUT type=text name="QMSObjectNames" size=50><BR>
<%= h(c.string("Label.Context")) %>: <%= h(c.var("defaultContext")) %><BR>
<%@ include file="End.jspf" %>
