// Stand-in for the web console host (task and property-page framework); debug switch (system property emframe.debug).
package com.novell.emframe.fw.util;

public final class D
{
    private D()
    {
    }

    public static boolean isDebugEnabled()
    {
        return Boolean.getBoolean("emframe.debug");
    }

    public static void out(Throwable t)
    {
        if (isDebugEnabled())
            t.printStackTrace(System.out);
    }
}
