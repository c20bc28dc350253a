<%@ include file="View.jspf" %><%@ include file="Page.jspf" %><% String[] boxes = {"enabled", "secure", "auditing", "directPrinter", "lprPrinter"}; %>
<%-- Each box's value is the row's index; the attributes hold "checked", "disabled" or both. --%>
<TABLE><TR><TH><%= h(c.string("iPrint.Printer")) %></TH><% for (String b : boxes) { %><TH><%= h(c.string("Label.Service." + b)) %></TH><% } %><TH><%= h(c.string("Label.GatewayLoadString")) %></TH></TR>
<% int count = Integer.parseInt("0" + c.var("pas.count"));
   for (int i = 0; i < count; i++) { String p = "pas." + i + "."; %>
<TR><TD><%= h(c.var(p + "name")) %></TD><% for (String b : boxes) { %><TD><INPUT type=checkbox name="<%= b %>" value="<%= h(c.var(p + "id")) %>" <%= c.var(p + b) %>></TD><% } %><TD><%= h(c.var(p + "loadString")) %></TD></TR>
<% } %>
</TABLE>
</FORM></BODY></HTML>
