<%@ include file="View.jspf" %><% String title = c.string("TaskDisplayName.Auditing"); %><%@ include file="Task.jspf" %>
<%= step(c, "enableAuditing", "iPrint.AuditingEnablePrintersResult") %>
<%= h(c.string("Label.Manager")) %>: <%= c.var("ManagerName") %><BR><BR>
<TABLE><TR><TH><%= h(c.string("Auditing.Enable")) %></TH><TH><%= h(c.string("iPrint.Printer")) %></TH><TH><%= h(c.string("Label.DirectoryNames")) %></TH><TH><%= h(c.string("Label.Pool")) %></TH></TR>
<% int count = Integer.parseInt("0" + c.var("pas.count"));
   for (int i = 0; i < count; i++) { String p = "pas." + i + "."; %>
<TR><TD><INPUT type=checkbox name="auditing" value="<%= h(c.var(p + "name")) %>" <%= c.var(p + "auditing") %>></TD><TD><%= h(c.var(p + "name")) %></TD><TD><%= h(c.var(p + "dsnames")) %></TD>
<TD><%= h(c.var(p + "poolName")) %> <%= h(c.var(p + "poolPrinters")) %></TD></TR>
<% } %>
</TABLE>
<%@ include file="End.jspf" %>
