<%@ include file="View.jspf" %><%@ include file="Page.jspf" %><% String[] actions = {"delete", "move"}; %>
<%@ include file="Jobs.jspf" %>
</FORM></BODY></HTML>
