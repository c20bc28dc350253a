<%-- Delete driver profiles: pick the profiles (DeletePrinterDriverProfile initialState -> deleteProfiles).
     Posts the checked profile names and, in "items", their positions in the list. --%>
<%@ page contentType="text/html;charset=UTF-8" import="com.novell.webaccess.common.JSPConduit" %>
<%
	JSPConduit jspd = JSPConduit.getJSPConduit( request );
	jspd.stringTable( "DevResources" );
	jspd.stringTable( "iPrintXResources" );
%>
<HTML>
<HEAD>
	<TITLE><%= jspd.string("DriverProfile.Delete") %></TITLE>
	<LINK href="<%= jspd.getModulesUrl() + "/dev/css/hf_style.css" %>" rel="styleSheet" type="text/css">
	<jsp:include page='<%= jspd.getPath("dev/eMFrameScripts_inc.jsp") %>' flush="true"/>
	<SCRIPT language="JavaScript">
	function checkDeleteProfileInput()
	{
		var items = [];
		var boxes = document.DeleteProfileForm.profiles;
		if (boxes && boxes.length == null)
			boxes = [boxes];
		for (var i = 0; boxes && i < boxes.length; i++)
		{
			if (boxes[i].checked)
				items[items.length] = i;
		}
		if (items.length == 0)
		{
			alert("<%= JSPConduit.toScript( JSPConduit.formatMessage( jspd.string("iPrint.MustSelect"), new String[] { JSPConduit.toLower( jspd.string("DriverProfile.DriverProfile") ) } ) ) %>");
			return false;
		}
		document.DeleteProfileForm.items.value = items.join(",");
		return true;
	}
	</SCRIPT>
</HEAD>
<BODY text="#000000" bgcolor="#FFFFFF">
<FORM name="DeleteProfileForm" method="post" action="webacc" onSubmit="return(checkDeleteProfileInput())">
	<INPUT type="hidden" name="taskId"    value="<%= JSPConduit.toDisplay( jspd.var("taskId") ) %>">
	<INPUT type="hidden" name="merge"     value="iPrintX.GenMsg">
	<INPUT type="hidden" name="error"     value="iPrintX.GenMsg">
	<INPUT type="hidden" name="nextState" value="deleteProfiles">
	<INPUT type="hidden" name="items"     value="">
<%
	jspd.set( "TaskHeader.title", JSPConduit.formatMessage( jspd.string("DriverProfile.DeleteProfiles"), new String[] { jspd.var("ManagerName") } ) );
	jspd.set( "TaskHeader.iconUrl", "iPrintX/iPrint_profile16.gif" );
	jspd.set( "TaskHeader.iconAlt", jspd.string("DriverProfile.DriverProfile") );
%>
	<jsp:include page='<%= jspd.getPath("dev/TaskHeader_inc.jsp") %>' flush="true"/>
	<BR>
	<TABLE border="0" cellpadding="3" cellspacing="0" width="100%">
		<TR><TD colspan="3" class="head4margin4"><%= jspd.string("DriverProfile.DriverProfiles") %></TD>
			<TD class="head4margin4" align="right"><%= jspd.string("iPrint.Count") %>&nbsp;<%= JSPConduit.toDisplay( jspd.var("profileCount") ) %></TD></TR>
		<TR class="head5b"><TD></TD><TD><%= jspd.string("DriverProfile.ProfileName") %></TD><TD><%= jspd.string("DriverProfile.OSName") %></TD><TD><%= jspd.string("DriverProfile.DriverName") %></TD></TR>
<% for (int i = 0; jspd.lt( String.valueOf(i), jspd.var("profileCount") ); i++) { %>
		<TR class="mediumtext"><TD><INPUT type="checkbox" name="profiles" value="<%= JSPConduit.toDisplay( jspd.var("profiles." + i + ".name") ) %>"></TD>
			<TD><%= JSPConduit.toDisplay( jspd.var("profiles." + i + ".name") ) %></TD>
			<TD><%= JSPConduit.toDisplay( jspd.var("profiles." + i + ".os") ) %></TD>
			<TD><%= JSPConduit.toDisplay( jspd.var("profiles." + i + ".driver") ) %></TD></TR>
<% } %>
	</TABLE>
	<BR>
	<jsp:include page='<%= jspd.getPath("dev/Bar_inc.jsp") %>' flush="true"/>
	<INPUT type=image name="Delete" alt="<%= jspd.string("Button.OK.alt") %>" src="<%= jspd.getModulesUrl() + "/dev/images/" + jspd.string("Button.OK.image") %>" border=0>
	<jsp:include page='<%= jspd.getPath("dev/Cancel_inc.jsp") %>' flush="true"/>
</FORM></BODY>
</HTML>
