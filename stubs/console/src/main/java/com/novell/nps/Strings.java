// Stand-in for the web console host: string tables (<Table>.properties, UTF-8, at a classpath root).
package com.novell.nps;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public final class Strings
{
    private static final Map<String, Properties> TABLES = new ConcurrentHashMap<>();

    private Strings()
    {
    }

    public static Properties table(String name)
    {
        return TABLES.computeIfAbsent(name, n -> {
            Properties p = new Properties();
            try (InputStream in = Strings.class.getClassLoader().getResourceAsStream(n + ".properties"))
            {
                if (in != null)
                    p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
            catch (IOException e)
            {
                throw new UncheckedIOException(e);
            }
            return p;
        });
    }

    /** The key's text; the key itself when the table or the key is missing. */
    public static String get(String table, String key)
    {
        return table == null || key == null ? key : table(table).getProperty(key, key);
    }

    /** Replaces {0}, {1}, ... in pattern with the arguments. */
    public static String format(String pattern, String[] args)
    {
        if (pattern == null || args == null)
            return pattern;
        for (int i = 0; i < args.length; i++)
            pattern = pattern.replace("{" + i + "}", String.valueOf(args[i]));
        return pattern;
    }
}
