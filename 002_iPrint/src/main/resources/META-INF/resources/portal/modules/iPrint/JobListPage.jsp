<%@ include file="View.jspf" %><%@ include file="Page.jspf" %><% String[] actions = {"delete", "pause", "resume", "promote", "move"}; %>
<%@ include file="Jobs.jspf" %>
</FORM></BODY></HTML>
