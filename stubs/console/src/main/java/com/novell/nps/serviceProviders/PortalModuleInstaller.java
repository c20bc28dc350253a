// Stand-in for the web console host (portal layer); a module's install hooks; the host calls init, setData(513, archive), preInstall and postInstall when it loads the module.
package com.novell.nps.serviceProviders;

import com.novell.nps.authentication.PortalConnection;
import java.io.File;
import java.util.Locale;

public interface PortalModuleInstaller
{
    void init(PortalConnection connection);
    Object getData(int dataId, Locale locale);
    void setData(int dataId, Object data);
    void preUninstall();
    void postUninstall();
    void errorUninstall(Exception ex);
    void preFilesUninstall();
    void postFilesUninstall();
    void errorFilesUninstall(Exception ex);
    void preGadgetUninstall(File gadgetDef, String gadgetName, String gadgetType);
    void postGadgetUninstall(File gadgetDef, String gadgetName, String gadgetType);
    void errorGadgetUninstall(Exception ex, File gadgetDef, String gadgetName, String gadgetType);
    void preInstall();
    void postInstall();
    void errorInstall(Exception ex);
    void preFilesInstall();
    void postFilesInstall();
    void errorFilesInstall(Exception ex);
    void preGadgetInstall(File gadgetDef, String gadgetName, String gadgetType);
    void postGadgetInstall(File gadgetDef, String gadgetName, String gadgetType);
    void errorGadgetInstall(Exception ex, File gadgetDef, String gadgetName, String gadgetType);
}
