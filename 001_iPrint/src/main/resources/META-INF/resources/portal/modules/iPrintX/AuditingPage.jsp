<%-- Printer property page: auditing on the printer agent (AuditingPage). --%>
<%@ page contentType="text/html;charset=UTF-8" import="com.novell.webaccess.common.JSPConduit" %>
<%
	JSPConduit conduit = JSPConduit.getJSPConduit( request );
	conduit.stringTable( "DevResources" );
	conduit.stringTable( "iPrintXResources" );
%>
<HTML>
<HEAD>
	<TITLE><%= JSPConduit.toDisplay( conduit.var("bookTitle") ) %></TITLE>
	<LINK href="<%= conduit.getModulesUrl() + "/dev/css/hf_style.css" %>" rel="styleSheet" type="text/css">
	<jsp:include page='<%= conduit.getPath("dev/eMFrameScripts_inc.jsp") %>' flush="true"/>
	<SCRIPT language="JavaScript">
	// Called before a save by eMFrame PropertyPageBook
	function isPageValid() { return true; }
	</SCRIPT>
</HEAD>
<BODY text="#000000" bgcolor="#FFFFFF">
<FORM name="auditingForm" method="post" action="webacc">
	<jsp:include page='<%= conduit.getPath("dev/Messagebar_inc.jsp") %>' flush="true"/>
	<jsp:include page='<%= conduit.getPath("dev/BookVars_inc.jsp") %>' flush="true"/>
	<jsp:include page='<%= conduit.getPath("iPrintX/iPrintValidPage_inc.jsp") %>' flush="true"/>
	<NOBR><INPUT type="checkbox" name="auditingEnabled" <%= conduit.var("enabled") %>> <%= conduit.string("Auditing.EnableAuditing") %></NOBR>
<% if (conduit.def("networkURL")) { %>
	<BR><BR><A href="<%= JSPConduit.toDisplay( conduit.var("networkURL") ) %>" target="_blank"><%= conduit.string("iPrint.Auditing") %></A>
<% } %>
</FORM></BODY>
</HTML>
