<%-- Print manager property page: identification (ManagerIDPage). --%>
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
	function isPageValid()
	{
		if (document.midForm.description.value.length > 1024)
		{
			alert("<%= JSPConduit.toScript( conduit.string("iPrint.ErrorDescLen") ) %>");
			return false;
		}
		return true;
	}
	</SCRIPT>
</HEAD>
<BODY text="#000000" bgcolor="#FFFFFF">
<FORM name="midForm" method="post" action="webacc">
	<jsp:include page='<%= conduit.getPath("dev/Messagebar_inc.jsp") %>' flush="true"/>
	<jsp:include page='<%= conduit.getPath("dev/BookVars_inc.jsp") %>' flush="true"/>
	<jsp:include page='<%= conduit.getPath("iPrintX/iPrintValidPage_inc.jsp") %>' flush="true"/>
	<TABLE border="0" class="mediumtext">
		<TR><TD><%= conduit.string("iPrint.DSName") %></TD><TD><%= JSPConduit.toDisplay( conduit.var("name") ) %></TD></TR>
		<TR><TD><%= conduit.string("iPrint.Version") %></TD><TD><%= JSPConduit.toDisplay( conduit.var("version") ) %></TD></TR>
		<TR><TD><%= conduit.string("iPrint.Description") %></TD><TD><TEXTAREA name="description" rows="3" cols="40"><%= JSPConduit.toDisplay( conduit.var("description") ) %></TEXTAREA></TD></TR>
		<TR><TD><%= conduit.string("iPrint.Location") %></TD><TD><INPUT type="text" name="location" size="40" value="<%= JSPConduit.toDisplay( conduit.var("location") ) %>"></TD></TR>
		<TR><TD><%= conduit.string("iPrint.Path") %></TD><TD><%= JSPConduit.toDisplay( conduit.var("path") ) %></TD></TR>
		<TR><TD><%= conduit.string("DriverStore.DriverStore") %></TD><TD><%= JSPConduit.toDisplay( conduit.var("driverStore") ) %></TD></TR>
		<TR><TD valign="top"><%= conduit.string("iPrint.NetworkAddress") %></TD><TD>
<% for (int i = 0; conduit.lt( String.valueOf(i), conduit.var("networkAddress.count") ); i++) { %>
			<%= JSPConduit.toDisplay( conduit.var("networkAddress." + i) ) %><BR>
<% } %>
		</TD></TR>
	</TABLE>
</FORM></BODY>
</HTML>
