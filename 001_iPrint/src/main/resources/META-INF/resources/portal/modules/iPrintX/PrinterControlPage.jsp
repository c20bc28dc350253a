<%-- Printer property page: printer state and control actions (PrinterControlPage). --%>
<%@ page contentType="text/html;charset=UTF-8" import="com.novell.webaccess.common.JSPConduit" %>
<%
	JSPConduit conduit = JSPConduit.getJSPConduit( request );
	conduit.stringTable( "DevResources" );
	conduit.stringTable( "iPrintXResources" );
	String[][] actions = {
		{ conduit.var("enabled").equals("true") ? "shutdown" : "startup", conduit.var("enabled").equals("true") ? "PrinterControl.Shutdown" : "PrinterControl.Startup" },
		{ conduit.var("inputEnabled").equals("true") ? "pauseInput" : "resumeInput", conduit.var("inputEnabled").equals("true") ? "PrinterControl.PauseInput" : "PrinterControl.ResumeInput" },
		{ conduit.var("outputEnabled").equals("true") ? "pauseOutput" : "resumeOutput", conduit.var("outputEnabled").equals("true") ? "PrinterControl.PauseOutput" : "PrinterControl.ResumeOutput" } };
%>
<HTML>
<HEAD>
	<TITLE><%= JSPConduit.toDisplay( conduit.var("bookTitle") ) %></TITLE>
	<LINK href="<%= conduit.getModulesUrl() + "/dev/css/hf_style.css" %>" rel="styleSheet" type="text/css">
	<jsp:include page='<%= conduit.getPath("dev/eMFrameScripts_inc.jsp") %>' flush="true"/>
	<SCRIPT language="JavaScript">
	// Called before a save by eMFrame PropertyPageBook
	function isPageValid() { return true; }

	function submitAction(action)
	{
		document.pcForm.pcAction.value = action;
		document.pcForm.submit();
	}
	</SCRIPT>
</HEAD>
<BODY text="#000000" bgcolor="#FFFFFF">
<FORM name="pcForm" method="post" action="webacc">
	<jsp:include page='<%= conduit.getPath("dev/Messagebar_inc.jsp") %>' flush="true"/>
	<jsp:include page='<%= conduit.getPath("dev/BookVars_inc.jsp") %>' flush="true"/>
	<jsp:include page='<%= conduit.getPath("iPrintX/iPrintValidPage_inc.jsp") %>' flush="true"/>
	<INPUT type="hidden" name="pcAction" value="">
	<TABLE border="0" class="mediumtext">
		<TR><TD valign="top"><%= conduit.string("PrinterControl.State") %>:</TD><TD>
<% for (int i = 0; conduit.lt( String.valueOf(i), conduit.var("printerState.count") ); i++) { %>
			<%= JSPConduit.toDisplay( conduit.var("printerState." + i) ) %><BR>
<% } %>
		</TD></TR>
		<TR><TD valign="top"><%= conduit.string("PrinterControl.StateReasons") %>:</TD><TD>
<% for (int i = 0; conduit.lt( String.valueOf(i), conduit.var("printerStateReasons.count") ); i++) { %>
			<%= JSPConduit.toDisplay( conduit.var("printerStateReasons." + i) ) %><BR>
<% } %>
		</TD></TR>
		<TR><TD><%= conduit.string("PrinterControl.DisplayPanel") %>:</TD><TD><%= JSPConduit.toDisplay( conduit.var("displayPanel") ) %></TD></TR>
	</TABLE>
	<BR>
<% for (int i = 0; i < actions.length; i++) { %>
	<INPUT type="button" value="<%= conduit.string(actions[i][1]) %>" onClick="submitAction('<%= actions[i][0] %>')">
<% } %>
<% if (conduit.def("networkURL")) { %>
	<BR><BR><A href="<%= JSPConduit.toDisplay( conduit.var("networkURL") ) %>" target="_blank"><%= conduit.string("PrinterControl.StatusLink") %></A>
<% } %>
</FORM></BODY>
</HTML>
