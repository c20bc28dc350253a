// Stand-in for the web console host (task and property-page framework); a page that decides at run time whether it is shown.
package com.novell.emframe.dev;

import com.novell.admin.ns.NSObject;

public interface RuntimePlugin
{
    boolean shouldShow(NSObject object, TaskContext context);
}
