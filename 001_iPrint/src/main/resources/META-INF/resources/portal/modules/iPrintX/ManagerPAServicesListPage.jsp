<%-- Print manager property page: services of its printers (ManagerPAServicesListPage). --%>
<%@ page contentType="text/html;charset=UTF-8" import="com.novell.webaccess.common.JSPConduit" %>
<%
	JSPConduit conduit = JSPConduit.getJSPConduit( request );
	conduit.stringTable( "DevResources" );
	conduit.stringTable( "iPrintXResources" );
	String[][] services = { { "secure", "iPrint.Secure" }, { "auditing", "iPrint.Auditing" },
		{ "directPrinter", "iPrint.DirectPrinting" }, { "lprPrinter", "iPrint.LPR" } };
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
<FORM name="pasForm" method="post" action="webacc">
	<jsp:include page='<%= conduit.getPath("dev/Messagebar_inc.jsp") %>' flush="true"/>
	<jsp:include page='<%= conduit.getPath("dev/BookVars_inc.jsp") %>' flush="true"/>
	<jsp:include page='<%= conduit.getPath("iPrintX/iPrintValidPage_inc.jsp") %>' flush="true"/>
	<TABLE border="0" cellpadding="3" cellspacing="0" width="100%">
		<TR class="head5b"><TD><%= conduit.string("iPrint.Name") %></TD>
<% for (int s = 0; s < services.length; s++) { %>
			<TD align="center"><%= conduit.string(services[s][1]) %></TD>
<% } %>
			<TD><%= conduit.string("iPrint.GatewayLoad") %></TD></TR>
<% for (int i = 0; conduit.lt( String.valueOf(i), conduit.var("pas.count") ); i++) { %>
		<TR class="mediumtext"><TD><%= JSPConduit.toDisplay( conduit.var("pas." + i + ".name") ) %></TD>
<%	for (int s = 0; s < services.length; s++) { %>
			<TD align="center"><INPUT type="checkbox" name="<%= services[s][0] %>" value="<%= conduit.var("pas." + i + ".id") %>" <%= conduit.var("pas." + i + "." + services[s][0]) %>></TD>
<%	} %>
			<TD><%= JSPConduit.toDisplay( conduit.var("pas." + i + ".loadString") ) %></TD></TR>
<% } %>
	</TABLE>
</FORM></BODY>
</HTML>
