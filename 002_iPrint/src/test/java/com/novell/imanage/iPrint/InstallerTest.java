/*
 * Runs the module installer against a temporary jar under a faked os.name and checks where its
 * platform entries are written. The hooks run init, setData, preInstall, then postInstall, and the
 * property is put back afterwards.
 */
package com.novell.imanage.iPrint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;

import com.novell.nps.authentication.PortalConnection;

/** The module installer's hooks, called in the order the console calls them when it loads the module. */
class InstallerTest
{
    static void install(File archive, String os) throws Exception
    {
        String was = System.getProperty("os.name");
        System.setProperty("os.name", os);
        try
        {
            iPrintInstaller installer = new iPrintInstaller();
            installer.init(new PortalConnection());
            installer.setData(513, archive);
            installer.preInstall();
            installer.postInstall();
        }
        finally
        {
            // Restored in finally so that a failing hook does not leave later tests seeing another
            // OS name.
            System.setProperty("os.name", was);
        }
    }

    @Test
    void platformFilesOfTheArchiveAreCopied() throws Exception
    {
        File archive = File.createTempFile("BmiPrint", ".jar");
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(archive)))
        {
            z.putNextEntry(new ZipEntry("windows/Bmjndps.dll"));
            z.write("dll".getBytes());
            z.putNextEntry(new ZipEntry("public/Bmutil.dll"));
            z.write("util".getBytes());
        }
        File bin = new File("../bin/windows/java/bin/Bmjndps.dll"), system = new File("c:/windows/system32/Bmutil.dll");
        try
        {
            install(archive, "Linux");
            // Under a non-Windows OS name, neither entry is written.
            assertFalse(bin.exists() || system.exists());
            install(archive, "Windows XP");
            // windows/ entries are expected under the Java bin folder relative to the working
            // directory, and public/ entries under system32.
            assertEquals("dll", Files.readString(bin.toPath()));
            assertEquals("util", Files.readString(system.toPath()));
        }
        finally
        {
            for (File f : new File[] { bin, system })
                for (; f != null && !f.getName().equals(".."); f = f.getParentFile())
                    f.delete();
        }
    }
}
