<%-- Printer property page: LPR printing on the printer agent (LPRPage). --%>
<%@ page contentType="text/html;charset=UTF-8" import="com.novell.webaccess.common.JSPConduit" %>
<%
	JSPConduit conduit = JSPConduit.getJSPConduit( request );
	conduit.stringTable( "DevResources" );
	conduit.stringTable( "iPrintXResources" );
	String disabled = conduit.def("badLPRPrinter") ? "disabled" : "";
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
<FORM name="lprForm" method="post" action="webacc">
	<jsp:include page='<%= conduit.getPath("dev/Messagebar_inc.jsp") %>' flush="true"/>
	<jsp:include page='<%= conduit.getPath("dev/BookVars_inc.jsp") %>' flush="true"/>
	<jsp:include page='<%= conduit.getPath("iPrintX/iPrintValidPage_inc.jsp") %>' flush="true"/>
	<% if (conduit.def("badLPRPrinter")) { %><div class="mediumtext"><B><%= conduit.string("iPrint.LPRBadPrinter") %></B></div><BR><% } %>
	<TABLE border="0" class="mediumtext">
		<TR><TD><%= conduit.string("iPrint.LPRHost") %></TD><TD><%= JSPConduit.toDisplay( conduit.var("lprHost") ) %></TD></TR>
		<TR><TD><%= conduit.string("iPrint.LPRPrinter") %></TD><TD><%= JSPConduit.toDisplay( conduit.var("lprPrinter") ) %></TD></TR>
	</TABLE>
	<NOBR><INPUT type="checkbox" name="enableLPRBox" <%= conduit.var("enableLPR") %> <%= disabled %>> <%= conduit.string("iPrint.LPREnable") %></NOBR><BR>
	<NOBR><INPUT type="checkbox" name="filteredBox" <%= conduit.var("filtered") %> <%= disabled %>> <%= conduit.string("iPrint.LPRFiltered") %></NOBR><BR><BR>
	<div class="mediumtext"><%= conduit.string("iPrint.LPRAddrRanges") %><BR>
	<INPUT type="text" name="addrRanges" size="60" value="<%= JSPConduit.toDisplay( java.net.URLDecoder.decode( conduit.var("addrRanges"), "UTF-8" ) ) %>"></div>
</FORM></BODY>
</HTML>
