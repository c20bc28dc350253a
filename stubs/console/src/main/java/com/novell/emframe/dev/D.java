// Stand-in for the web console host (task and property-page framework); debug switch (system property emframe.debug).
package com.novell.emframe.dev;

public final class D
{
    private D()
    {
    }

    public static boolean isDebugEnabled()
    {
        return Boolean.getBoolean("emframe.debug");
    }
}
