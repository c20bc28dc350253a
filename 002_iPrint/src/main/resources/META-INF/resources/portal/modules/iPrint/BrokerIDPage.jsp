<%@ include file="View.jspf" %><%@ include file="Page.jspf" %>
<%= h(c.string("Label.Name")) %>: <%= h(c.var("name")) %><BR>
<%= h(c.string("Label.Version")) %>: <%= h(c.var("version")) %><BR>
<%= h(c.string("Label.Description")) %><BR><INPUT type=text name="description" value="<%= h(c.var("description")) %>" size=50><BR>
<%= h(c.string("Label.Location")) %><BR><INPUT type=text name="location" value="<%= h(c.var("location")) %>" size=50><BR>
<%= h(c.string("Label.AdvertisingName")) %><BR><INPUT type=text name="sap" value="<%= h(c.var("sap")) %>" size=50><BR>
<%@ include file="Address.jspf" %>
</FORM></BODY></HTML>
