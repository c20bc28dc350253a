<%-- Stand-in for the web console host: the Cancel button (back to the home page). --%><%@ page import="com.novell.webaccess.common.JSPConduit" %><%
JSPConduit c = JSPConduit.getJSPConduit(request);
c.stringTable("DevResources");
%><a href="webacc?NPService=fw.LaunchService&amp;NPAction=Return"><img src="<%= c.getModulesUrl() %>/dev/images/<%= c.string("Button.Cancel.image") %>" alt="<%= c.string("Button.Cancel.alt") %>" title="<%= c.string("Button.Cancel.alt") %>" border="0"></a>
