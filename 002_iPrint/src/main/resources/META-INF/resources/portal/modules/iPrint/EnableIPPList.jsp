<%@ include file="View.jspf" %><% String title = c.string("TaskDisplayName.EnableiPrintSupport"); String dis = c.var("checkIfOperator"); %><%@ include file="Task.jspf" %>
<%= step(c, "showEnableIPP", "iPrint.EnableIPPNext") %>
<TABLE><TR><TH><%= h(c.string("Label.IPPEnabled")) %></TH><TH><%= h(c.string("Label.SecureEnabled")) %></TH><TH><%= h(c.string("iPrint.Printer")) %></TH><TH><%= h(c.string("Label.DirectoryNames")) %></TH><TH><%= h(c.string("Label.SecurityLevel")) %></TH></TR>
<% int count = Integer.parseInt("0" + c.var("pas.count"));
   for (int i = 0; i < count; i++) { String p = "pas." + i + "."; %>
<TR><TD><INPUT type=checkbox name="enabled" value="<%= h(c.var(p + "id")) %>" <%= c.var(p + "enabled") %> <%= dis %>></TD>
<TD><INPUT type=checkbox name="secure" value="<%= h(c.var(p + "id")) %>" <%= c.var(p + "secure") %> <%= dis %>></TD>
<TD><%= h(c.var(p + "name")) %></TD><TD><%= h(c.var(p + "dsnames")) %></TD><TD><%= h(c.var(p + "securityLevel")) %></TD></TR>
<% } %>
</TABLE>
<%@ include file="End.jspf" %>
