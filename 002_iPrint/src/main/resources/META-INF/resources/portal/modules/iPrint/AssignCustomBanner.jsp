<%@ include file="View.jspf" %><% String title = c.string("CustomBanner.Assign"); %><%@ include file="Task.jspf" %>
<%= step(c, "assignBanners", "iPrint.AssignCustomBannerResult") %>
<%= h(c.string("Label.Manager")) %>: <%= c.var("ManagerName") %><BR><BR>
<TABLE><TR><TH><%= h(c.string("iPrint.Printer")) %></TH><TH><%= h(c.string("Label.CurrentBanner")) %></TH><TH><%= h(c.string("Label.NewBanner")) %></TH></TR>
<% String[][] banners = items(c.var("banners")); int count = Integer.parseInt("0" + c.var("pas.count"));
   for (int i = 0; i < count; i++) { String name = c.var("pas." + i + ".name"); %>
<TR><TD><%= h(name) %></TD><TD><%= h(c.var("pas." + i + ".currentBanner")) %></TD>
<TD><SELECT name="<%= h(name) %>"><OPTION value=""></OPTION><% for (String[] b : banners) { %><OPTION value="<%= h(b[0]) %>"><%= h(b[0]) %></OPTION><% } %><OPTION value="<%= h(c.string("iPrint.None")) %>"><%= h(c.string("iPrint.None")) %></OPTION></SELECT></TD></TR>
<% } %>
</TABLE>
<%@ include file="End.jspf" %>
