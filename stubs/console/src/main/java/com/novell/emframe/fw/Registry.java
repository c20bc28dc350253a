// Stand-in for the web console host (task and property-page framework); the registry of plug-ins.
package com.novell.emframe.fw;

import com.novell.nps.Modules;
import java.util.ArrayList;

public final class Registry
{
    private static final Registry GLOBAL = new Registry();

    private Registry()
    {
    }

    public static Registry getRegistry(String name)
    {
        return GLOBAL;
    }

    /** One org.jdom.Document per <plugin type="printerControl">; root child "id" is the plug-in id a printer names in printer-control-plugin. */
    public ArrayList getPrinterControlPlugins()
    {
        return Modules.plugins("printerControl");
    }
}
