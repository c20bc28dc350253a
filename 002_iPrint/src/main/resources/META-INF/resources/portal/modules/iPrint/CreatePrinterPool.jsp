<%@ include file="View.jspf" %><% String title = c.string("PrinterPool.Create"); %><%@ include file="Task.jspf" %>
<%= step(c, "createPoolAddPAs", "iPrint.GenMsg") %>
<%= h(c.string("Label.Manager")) %>: <%= c.var("ManagerName") %><BR><BR>
<%= h(c.string("Label.PoolName")) %><BR><INPUT type=text name="PoolName" size=35><BR><BR>
<TABLE><TR><TH></TH><TH><%= h(c.string("iPrint.Printer")) %></TH><TH><%= h(c.string("Label.DirectoryNames")) %></TH></TR>
<% int count = Integer.parseInt("0" + c.var("paListCount"));
   for (int i = 0; i < count; i++) { String name = c.var("printerAgents." + i + ".name"); %>
<TR><TD><INPUT type=checkbox name="agents" value="<%= h(name) %>"></TD><TD><%= h(name) %></TD><TD><%= h(c.var("printerAgents." + i + ".dsnames")) %></TD></TR>
<% } %>
</TABLE>
<%@ include file="End.jspf" %>
