/*
 * Runs the printer-driver property page. init maps the os URL parameter to a ResourceOSType. show
 * builds a ResourceDriversModel for that type on first use and publishes the broker name, driver
 * list, page name, version label and IP address as request attributes. cache stages the posted
 * deletions and the uploaded driver, and commit applies them. rdModel is set only in show, so
 * cache and commit rely on show having run on the same page instance. Model failures go through
 * BrokerNDSWrapper.processBrokerException with a read or save message key.
 */
package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PluginContext;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.emframe.fw.util.D;
import com.novell.service.ndps.ResourceOSType;

import javax.servlet.http.HttpServletRequest;

import org.jdom.Document;

/**
 * Printer Resources: printer drivers page for one client OS type, chosen by
 * the "os" URL parameter.
 */
public class ResourceDriversPage extends DirPropertyBookPage {

    private ResourceDriversModel rdModel = null;

    /**
     * Stays null when os matches none of the five recognized strings; the match is case-sensitive,
     * so "xp" does not match "XP".
     */
    ResourceOSType osType;

    public void init(PluginContext page, Document root) {
        super.init(page, root);

        // Set which printer driver to view
        String osTypeStr = eMFrameUtils.getUrlParams(root)
                .getProperty("os");

        if (osTypeStr.equals("w95")) {
            osType = ResourceOSType.WINDOWS_95;
        } else if (osTypeStr.equals("nt4")) {
            osType = ResourceOSType.WINDOWS_NT4;
        } else if (osTypeStr.equals("w2000")) {
            osType = ResourceOSType.WINDOWS_2000;
        } else if (osTypeStr.equals("XP")) {
            osType = ResourceOSType.WINDOWS_XP;
        } else if (osTypeStr.equals("Linux")) {
            osType = ResourceOSType.LINUX;
        }
    }

    public void show(PropertyPageContext ctx) throws PageException {

        if (rdModel == null) {
            try {
                rdModel = new ResourceDriversModel(getDirPropertyBook(), ctx,
                        osType);
            } catch (Exception e) {
                processDriverException(ctx, e, "ErrorResourceDriversRead");
            }
        }

        // A user who does not manage the broker gets the read-error title with an
        // insufficient-rights message instead of the page.
        if (!rdModel.managerOfBroker()) {
            throw new PageException(
                    eMFrameUtils.getLocalizedString("iPrintResources",
                            "ErrorResourceDriversRead", ctx), eMFrameUtils
                            .getLocalizedString("iPrintResources",
                                    "iPrint.InsufficientRights", ctx));
        }

        HttpServletRequest req = ctx.getRequest();

        req.setAttribute("brokerName", rdModel.getName());
        req.setAttribute("drivers", rdModel.getDrivers(ctx));
        req.setAttribute("pageName", getName(ctx));

        // The label is chosen by identity comparison against the same constants init assigned; an
        // unrecognized osType leaves the version attribute unset. The Windows 95 label is a
        // comma-separated list of four names.
        if (osType == ResourceOSType.WINDOWS_95) {
            req.setAttribute("version",
                    "Win 9x,Windows 95,Windows 98,Windows Me");
        } else if (osType == ResourceOSType.WINDOWS_NT4) {
            req.setAttribute("version", "Windows NT 4.0");
        } else if (osType == ResourceOSType.WINDOWS_2000) {
            req.setAttribute("version", "Windows NT 5.0");
        } else if (osType == ResourceOSType.WINDOWS_XP) {
            req.setAttribute("version", "Windows NT 5.1");
        } else if (osType == ResourceOSType.LINUX) {
            req.setAttribute("version", "Linux 2.4");
        }

        req.setAttribute("networkAddress", rdModel.getNetworkIPAddress());

        if (D.isDebugEnabled()) {
            String head = "\n-------------------- "
                    + "DEBUG: ResourceDriversPage.show() "
                    + "--------------------\n";
            System.out.println(head);
            System.out.println(rdModel);
        }
    }

    public void cache(PropertyPageContext ctx) throws PageException {

        HttpServletRequest req = ctx.getRequest();

        // Validation runs before any posted value is staged in the model.
        NDPSUtil.validatePage(ctx);

        // Deletions are staged before the addDrivers check, so they are recorded even when that
        // check throws.
        String deleteDrivers = req.getParameter("deleteDrivers");
        rdModel.setDeleteDrivers(deleteDrivers, ctx);

        String addDrivers = req.getParameter("addDrivers");

        if (D.isDebugEnabled()) {
            System.out.println("Driver Name: " + addDrivers);
        }

        // A missing addDrivers parameter is reported as the JVM running out
        // of heap while receiving the upload.
        if (addDrivers == null) {
            String title = eMFrameUtils.getLocalizedString("iPrintResources",
                    "iPrint.OutOfMemory", ctx);
            StringBuffer sb = new StringBuffer();
            sb.append(eMFrameUtils.getLocalizedString("iPrintResources",
                    "iPrint.OutOfHeap", ctx));
            sb.append("\n\n");
            // The heap advice depends on the platform: on NetWare it points to the Tomcat startup
            // script, elsewhere to the iManager batch file.
            if (NDPSUtil.isNetware()) {
                sb
                        .append("Edit the file 'tomcat/4/bin/tomcat4.ncf'.\n"
                                + "Increase the value of the option "
                                + "'-Xmx256' on the line "
                                + "'setenv CATALINA_OPTS=-vm160m -Xmx256m...'.\n"
                                + "Use increments of 64. Restart tomcat and "
                                + "try again.");
            } else {
                sb.append("Edit the file 'iManager/bin/iManager.bat'.\n"
                        + "Change the line 'start %JAVA_EXE% ...' to include "
                        + "this option.\n"
                        + "For example: 'start %JAVA_EXE% -Xmx128m ...' \n"
                        + "If using a heap of 128m still fails, increment "
                        + "by 64 and try again.");
            }
            String msg = sb.toString();
            throw new PageException(title, msg);
        }

        // An empty string means there is nothing to upload. Otherwise the names and the base64
        // driverData are staged together, and a decoding failure is reported with the save message
        // key.
        if (addDrivers.length() > 0) {
            try {
                rdModel.setAddDrivers(addDrivers, ctx);
                rdModel.setAddDriver(req.getParameter("driverData"));
            } catch (Exception e) {
                processDriverException(ctx, e, "ErrorResourceDriversSave");
            }
        }

        if (D.isDebugEnabled()) {
            System.out.println("\n-------------------- DEBUG: "
                    + "ResourceDriversPage.save()");
            System.out.println("Add Drivers: " + addDrivers);
            System.out.println("Delete Drivers: " + deleteDrivers);
            System.out.println(rdModel);
        }
    }

    public void commit(PropertyPageContext ctx) throws PageException {
        // This debug output prints the model before apply, so it shows the changes that cache
        // staged.
        if (D.isDebugEnabled()) {
            String head = "\n-------------------- DEBUG: "
                    + "ResourceDriversPage.apply() --------------------\n";
            System.out.println(head);
            System.out.println(rdModel);
        }

        try {
            rdModel.apply();
        } catch (Exception e) {
            processDriverException(ctx, e, "ErrorResourceDriversSave");
        }
    }

    /**
     * A new BrokerNDSWrapper on the page's directory object is built only to pass the exception
     * and message key to its shared error handling.
     */
    void processDriverException(TaskContext ctx, Exception e, String errorMsg)
            throws PageException {

        BrokerNDSWrapper bNDS = new BrokerNDSWrapper(getDirPropertyBook()
                .getNSObject());

        bNDS.processBrokerException(ctx, e, errorMsg);
    }
}
