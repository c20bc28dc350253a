<%@ include file="View.jspf" %><% String title = c.string("TaskDisplayName.CreateManager"); %><%@ include file="Task.jspf" %>
<%= step(c, "doCreateManager", "iPrint.GenMsg") %>
<%= h(c.string("Label.ManagerName")) %><BR><INPUT type=text name="CreateManagerName" size=35><BR>
<%= h(c.string("Label.Context")) %><BR><INPUT type=text name="CreateManagerContext" value="<%= h(c.var("defaultContext")) %>" size=35><BR>
<%= h(c.string("Label.DatabaseVolume")) %><BR><INPUT type=text name="CreateManagerVolume" size=35><BR>
<%@ include file="End.jspf" %>
