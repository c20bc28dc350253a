<%@ include file="View.jspf" %><%@ include file="Page.jspf" %><% boolean secure = c.var("secureEnabled").equals("checked"); %>
<%= check(c, "enableIPP", "ippEnabled", "Label.IPPEnabled") %>
<INPUT type=radio name="secureChecked" value="true"<%= secure ? " checked" : "" %>> <%= h(c.string("Label.SecureEnabled")) %>
<INPUT type=radio name="secureChecked" value="false"<%= secure ? "" : " checked" %>> <%= h(c.string("Label.NotSecure")) %><BR>
<%= h(c.string("Label.SecurityLevel")) %>: <%= h(c.var("level")) %><BR>
<% if ("true".equals(c.var("wrongVersion"))) { %><%= h(c.string("iPrint.NewerManagerRequired")) %><BR><% } %>
<% if ("true".equals(c.var("showWarning"))) { %><%= h(c.string("iPrint.IPPSecureWasEnabled")) %><BR><% } %>
<%= h(c.string("Label.PrinterURLs")) %>:<BR><%= names(c.var("urls")) %>
</FORM></BODY></HTML>
