<%@ include file="View.jspf" %><%@ include file="Page.jspf" %><% boolean byName = false;
String[] actions = {"startup", "shutdown", "pauseInput", "resumeInput", "pauseOutput", "resumeOutput"}; %>
<%@ include file="Agents.jspf" %>
</FORM></BODY></HTML>
