<%-- Stand-in for the web console host: the end of a page with object selectors (the selector needs nothing here). --%>
