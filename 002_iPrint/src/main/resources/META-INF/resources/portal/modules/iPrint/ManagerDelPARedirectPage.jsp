<%@ include file="View.jspf" %><%@ include file="Page.jspf" %><% boolean del = true; %>
<%@ include file="Redirect.jspf" %>
</FORM></BODY></HTML>
