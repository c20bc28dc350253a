<%@ include file="View.jspf" %><%@ include file="Page.jspf" %>
<%= h(c.string("Label.GatewayLoadString")) %><BR><INPUT type=text name="loadString" value="<%= h(c.var("loadString")) %>" size=70><BR>
</FORM></BODY></HTML>
