<%@ include file="View.jspf" %><% String title = c.string("DeleteObject.Title"); %><%@ include file="Task.jspf" %>
<%= step(c, "doDeleteObject", "iPrint.GenMsg") %>
<%= h(c.string("Label.ObjectsToDelete")) %><BR><INPUT type=text name="DeleteObjectName" value="" size=50><BR>
<%= h(c.string("Label.Context")) %>: <%= h(c.var("defaultContext")) %><BR>
<%@ include file="End.jspf" %>
