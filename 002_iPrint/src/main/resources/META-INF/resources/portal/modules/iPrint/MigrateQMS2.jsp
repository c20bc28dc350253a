<%@ include file="View.jspf" %><% String title = c.string("TaskDisplayName.MigrateQMS"); %><%@ include file="Task.jspf" %>
<%= step(c, "assignPAToQMS", "iPrint.MigrateQMS2") %>
<TABLE><TR><TH><%= h(c.string("Label.QueueObject")) %></TH><TH><%= h(c.string("Label.DefaultPrinter")) %></TH><TH><%= h(c.string("Label.Error")) %></TH></TR>
<% int count = Integer.parseInt("0" + c.var("qmsListCount"));
   for (int i = 0; i < count; i++) { String p = "qmsObject." + i + "."; %>
<TR><TD><%= h(c.var(p + "name")) %></TD><TD><INPUT type=text name="qmsObject<%= i %>" value="<%= h(c.var(p + "printerDN")) %>" size=35></TD><TD><%= h(c.var(p + "error")) %></TD></TR>
<% } %>
</TABLE>
<%@ include file="End.jspf" %>
