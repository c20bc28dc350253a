<%-- Stand-in for the web console host: the common page scripts every view loads. --%><script src="<%= request.getContextPath() %>/portal/modules/dev/javascripts/PageScripts.js"></script>
