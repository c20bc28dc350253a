// Stand-in for the web console host (task and property-page framework); the context a property page gets.
package com.novell.emframe.dev;

import javax.servlet.http.HttpServletRequest;

public class PropertyPageContext extends TaskContext
{
    PropertyPageContext(HttpServletRequest request)
    {
        super(request);
    }
}
