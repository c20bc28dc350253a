<%@ include file="View.jspf" %><%@ include file="Page.jspf" %>
<%= check(c, "operatorHoldBox", "operatorHold", "Label.OperatorHold") + check(c, "userHoldBox", "userHold", "Label.UserHold") %>
<%= text(c, "jobRetain", c.var("jobRetain"), "Label.JobRetain") + text(c, "jobRetainLimit", c.var("jobRetainLimit"), "Label.JobRetainLimit") %>
</FORM></BODY></HTML>
