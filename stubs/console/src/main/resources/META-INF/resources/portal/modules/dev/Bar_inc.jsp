<%-- Stand-in for the web console host: the bar above a view's buttons. --%><hr class="bar">
