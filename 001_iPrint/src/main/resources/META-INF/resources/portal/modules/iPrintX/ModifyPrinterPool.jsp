<%-- Modify printer pool, step 1: pick the pool (ModifyPrinterPool initialState -> selectPool). --%>
<%@ page contentType="text/html;charset=UTF-8" import="com.novell.webaccess.common.JSPConduit" %>
<%
	JSPConduit jspd = JSPConduit.getJSPConduit( request );
	jspd.stringTable( "DevResources" );
	jspd.stringTable( "iPrintXResources" );
%>
<HTML>
<HEAD>
	<TITLE><%= jspd.string("PrinterPool.Modify") %></TITLE>
	<LINK href="<%= jspd.getModulesUrl() + "/dev/css/hf_style.css" %>" rel="styleSheet" type="text/css">
	<jsp:include page='<%= jspd.getPath("dev/eMFrameScripts_inc.jsp") %>' flush="true"/>
</HEAD>
<BODY text="#000000" bgcolor="#FFFFFF">
<FORM name="SelectPoolForm" method="post" action="webacc">
	<INPUT type="hidden" name="taskId"    value="<%= JSPConduit.toDisplay( jspd.var("taskId") ) %>">
	<INPUT type="hidden" name="merge"     value="iPrintX.ModifyPrinterPool2">
	<INPUT type="hidden" name="error"     value="iPrintX.GenMsg">
	<INPUT type="hidden" name="nextState" value="selectPool">
<%
	jspd.set( "TaskHeader.title", JSPConduit.formatMessage( jspd.string("PrinterPool.SelectPool"), new String[] { jspd.var("ManagerName") } ) );
	jspd.set( "TaskHeader.iconUrl", "dir/iPrintManager.gif" );
	jspd.set( "TaskHeader.iconAlt", jspd.string("PrinterPool.Pool") );
%>
	<jsp:include page='<%= jspd.getPath("dev/TaskHeader_inc.jsp") %>' flush="true"/>
	<BR>
	<TABLE border="0" cellpadding="3" cellspacing="0" width="100%">
		<TR><TD colspan="2" class="head4margin4"><%= jspd.string("PrinterPool.Pools") %></TD>
			<TD class="head4margin4" align="right"><%= jspd.string("iPrint.Count") %>&nbsp;<%= JSPConduit.toDisplay( jspd.var("poolCount") ) %></TD></TR>
		<TR class="head5b"><TD></TD><TD><%= jspd.string("iPrint.Name") %></TD><TD><%= jspd.string("iPrint.PrinterAgents") %></TD></TR>
<% for (int i = 0; jspd.lt( String.valueOf(i), jspd.var("poolCount") ); i++) { %>
		<TR class="mediumtext"><TD><INPUT type="radio" name="pools" value="<%= JSPConduit.toDisplay( jspd.var("pools." + i + ".name") ) %>" <%= i == 0 ? "checked" : "" %>></TD>
			<TD><%= JSPConduit.toDisplay( jspd.var("pools." + i + ".name") ) %></TD>
			<TD><%= JSPConduit.toDisplay( jspd.var("pools." + i + ".pas") ) %></TD></TR>
<% } %>
	</TABLE>
	<BR>
	<jsp:include page='<%= jspd.getPath("dev/Bar_inc.jsp") %>' flush="true"/>
	<INPUT type=image name="Next" alt="<%= jspd.string("Button.Next.alt") %>" src="<%= jspd.getModulesUrl() + "/dev/images/" + jspd.string("Button.Next.image") %>" border=0>
	<jsp:include page='<%= jspd.getPath("dev/Cancel_inc.jsp") %>' flush="true"/>
</FORM></BODY>
</HTML>
