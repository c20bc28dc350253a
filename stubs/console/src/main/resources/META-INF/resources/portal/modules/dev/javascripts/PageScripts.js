// Stand-in for the web console host: the common page script (the views call none of its functions; it loads so that their script tags resolve).
