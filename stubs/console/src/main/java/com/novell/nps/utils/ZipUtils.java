// Stand-in for the web console host (portal layer); zip extraction for module installers.
package com.novell.nps.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipUtils
{
    private ZipUtils()
    {
    }

    /** Extracts the entries under the folder prefix/ into destDir (paths below the prefix kept), then closes the zip. */
    public static void extract(ZipFile zip, String prefix, File destDir) throws IOException
    {
        try (zip)
        {
            String root = prefix.endsWith("/") ? prefix : prefix + "/";
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();)
            {
                ZipEntry entry = e.nextElement();
                if (!entry.getName().startsWith(root) || entry.getName().contains(".."))
                    continue;
                File out = new File(destDir, entry.getName().substring(root.length()));
                if (entry.isDirectory())
                {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry))
                {
                    Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
