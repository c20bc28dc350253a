<%@ include file="View.jspf" %><%@ include file="Page.jspf" %><% boolean del = false; %>
<%@ include file="Redirect.jspf" %>
</FORM></BODY></HTML>
