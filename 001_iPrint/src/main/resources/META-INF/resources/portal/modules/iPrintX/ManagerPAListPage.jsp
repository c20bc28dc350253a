<%-- Print manager property page: its printers, delete selected (ManagerPAListPage). --%>
<%@ page contentType="text/html;charset=UTF-8" import="com.novell.webaccess.common.JSPConduit" %>
<%
	JSPConduit conduit = JSPConduit.getJSPConduit( request );
	conduit.stringTable( "DevResources" );
	conduit.stringTable( "iPrintXResources" );
	String[] columns = { "name", "dsName", "address", "status", "location" };
%>
<HTML>
<HEAD>
	<TITLE><%= JSPConduit.toDisplay( conduit.var("bookTitle") ) %></TITLE>
	<LINK href="<%= conduit.getModulesUrl() + "/dev/css/hf_style.css" %>" rel="styleSheet" type="text/css">
	<jsp:include page='<%= conduit.getPath("dev/eMFrameScripts_inc.jsp") %>' flush="true"/>
	<SCRIPT language="JavaScript">
	// Called before a save by eMFrame PropertyPageBook
	function isPageValid() { return true; }

	// The page acts on the selected printers when it is saved (cache), so an action saves the book.
	function submitAction(action)
	{
		document.palForm.paAction.value = action;
		bookSubmit('save');
	}
	</SCRIPT>
</HEAD>
<BODY text="#000000" bgcolor="#FFFFFF">
<FORM name="palForm" method="post" action="webacc">
	<jsp:include page='<%= conduit.getPath("dev/Messagebar_inc.jsp") %>' flush="true"/>
	<jsp:include page='<%= conduit.getPath("dev/BookVars_inc.jsp") %>' flush="true"/>
	<jsp:include page='<%= conduit.getPath("iPrintX/iPrintValidPage_inc.jsp") %>' flush="true"/>
	<INPUT type="hidden" name="paAction" value="">
	<TABLE border="0" cellpadding="3" cellspacing="0" width="100%">
		<TR><TD colspan="6" class="head4margin4" align="right"><%= conduit.string("iPrint.Count") %>&nbsp;<%= JSPConduit.toDisplay( conduit.var("paListCount") ) %></TD></TR>
		<TR class="head5b"><TD></TD><TD><%= conduit.string("iPrint.Name") %></TD><TD><%= conduit.string("iPrint.DSName") %></TD>
			<TD><%= conduit.string("iPrint.NetworkAddress") %></TD><TD><%= conduit.string("iPrint.Status") %></TD><TD><%= conduit.string("iPrint.Location") %></TD></TR>
<% for (int i = 0; conduit.lt( String.valueOf(i), conduit.var("paListCount") ); i++) { %>
		<TR class="mediumtext"><TD><INPUT type="checkbox" name="agents" value="<%= JSPConduit.toDisplay( conduit.var("printerAgents." + i + ".name") ) %>"></TD>
<%	for (int c = 0; c < columns.length; c++) { %>
			<TD><%= JSPConduit.toDisplay( conduit.var("printerAgents." + i + "." + columns[c]) ) %></TD>
<%	} %>
		</TR>
<% } %>
	</TABLE>
	<BR>
	<INPUT type="button" value="<%= conduit.string("iPrint.SmallButton.Delete.alt") %>" onClick="submitAction('delete')">
</FORM></BODY>
</HTML>
