// Stand-in for the web console host (task and property-page framework); the registered gateway configuration plug-ins.
package com.novell.emframe.dev;

import com.novell.nps.Modules;
import java.util.ArrayList;

public final class GlobalRegistry
{
    private GlobalRegistry()
    {
    }

    /** One org.jdom.Document per <plugin type="gateway">; root child "id" is the gateway task's id. */
    public static ArrayList getGatewayConfigPlugins()
    {
        return Modules.plugins("gateway");
    }
}
