/*
 * Runs the web task that creates a print agent under an iPrint manager, creates and links a
 * matching directory Printer object, writes its gateway settings, then assigns client drivers for
 * each platform. execute dispatches on the request's nextState. The initial form resolves the
 * manager, namespace and factory into fields and fills per-platform driver lists. A later
 * doCreatePrinter request on the same instance relies on those fields and on the driver arrays
 * cached in osDrvInfos. Every step that fails after the agent exists deletes what it created,
 * calls failure to set the error-page attributes, and returns false.
 */
package com.novell.imanage.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.emframe.fw.util.D;
import com.novell.service.jncp.NSIException;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.NDPSExtendedException;
import com.novell.service.ndps.NDPSManager;
import com.novell.service.ndps.NDPSObjectFactory;
import com.novell.service.ndps.NDSObjectUtil;
import com.novell.service.ndps.Oid;
import com.novell.service.ndps.PrinterAgent;
import com.novell.service.ndps.PrinterDriverInfo;
import com.novell.service.ndps.QualifiedName;
import com.novell.service.ndps.ResourceManager;
import com.novell.service.ndps.ResourceOSType;
import com.novell.service.ndps.ResourcePrinterId;
import com.novell.service.ndps.ServiceErrorReturnInfo;

import java.util.Properties;

import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.servlet.http.HttpServletRequest;

public class ManagerCreatePrinter extends Task {

    private static final String CREATEPRINTER_HTMLPARAM_CONTEXT = "CreatePrinterContext";
    private static final String CREATEPRINTER_HTMLPARAM_NAME = "CreatePrinterName";
    private static final String CREATEPRINTER_HTMLPARAM_MANAGER = "ManagerDN";
    private static final String CREATEPRINTER_HTMLPARAM_ADDRESS = "CreatePrinterAddress";
    private static final String CREATEPRINTER_HTMLPARAM_PRINTERDN = "CreatePrinterDN";
    private static final String CREATEPRINTER_HTMLPARAM_DESCRIP = "CreatePrinterDescription";
    private static final String CREATEPRINTER_HTMLPARAM_LOCATION = "CreatePrinterLocation";
    private static final String CREATEPRINTER_ADDR_TYPE = "CreatePrinterAddrType";
    private static final String CREATEPRINTER_HTMLPARAM_LPR_NAME = "LPRPrinterName";
    private static final String CREATEPRINTER_HTMLPARAM_PORT_NUM = "PortNumber";
    private static final String CREATEPRINTER_HTMLPARAM_GATEWAYTYPE = "GatewayType";
    private static final String DESCRIPTION = "Description";
    private static final String L = "L";
    /**
     * req and context are replaced on every execute call. factory, namespace, treeOE, psm and
     * managerDN are set only by showInitialForm, while printerDN, paName and newPa are set during
     * creation.
     */
    HttpServletRequest req;
    TaskContext context;
    NDPSObjectFactory factory;
    NDSNamespace namespace;
    ObjectEntry treeOE;
    String managerDN;
    String printerDN;
    PrinterAgent newPa;
    NDPSManager psm;
    String paName;

    /**
     * One entry per client platform. populateDrivers fills each driverInfos array, and setDrivers
     * later indexes into that same array with the index the user picked.
     */
    OSDrvInfo osDrvInfos[] = {
        new OSDrvInfo("driversW95", "driverW95", ResourceOSType.WINDOWS_95),
        new OSDrvInfo("driversNT4", "driverNT4", ResourceOSType.WINDOWS_NT4),
        new OSDrvInfo("driversW2000", "driverW2000", ResourceOSType.WINDOWS_2000),
        new OSDrvInfo("driversXP", "driverXP", ResourceOSType.WINDOWS_XP),
        new OSDrvInfo("driversLinux", "driverLinux", ResourceOSType.LINUX)
    };

    /**
     * Returns true for a page that should render normally and false after failure has stored an
     * error message. Any exception thrown by the creation path is turned into a failure message
     * here.
     */
    public boolean execute(TaskContext context, Properties props) {
        this.context = context;
        req = context.getRequest();
        String nextState = req.getParameter("nextState");

        // nextState is compared without regard to case, so "DOCREATEPRINTER" also starts creation.
        // Any value other than the two known states redisplays the initial form.
        if(nextState.equalsIgnoreCase("initialState")) {
            return showInitialForm();
        }
        else if(nextState.equalsIgnoreCase("doCreatePrinter")) {
            try {
                return createPrinterSetDrivers(
                    req.getParameter(CREATEPRINTER_HTMLPARAM_CONTEXT),
                    req.getParameter(CREATEPRINTER_HTMLPARAM_NAME),
                    req.getParameter(CREATEPRINTER_HTMLPARAM_ADDRESS),
                    req.getParameter(CREATEPRINTER_ADDR_TYPE),
                    req.getParameter(CREATEPRINTER_HTMLPARAM_LOCATION),
                    req.getParameter(CREATEPRINTER_HTMLPARAM_DESCRIP),
                    req.getParameter(CREATEPRINTER_HTMLPARAM_LPR_NAME),
                    req.getParameter(CREATEPRINTER_HTMLPARAM_PORT_NUM),
                    req.getParameter(CREATEPRINTER_HTMLPARAM_GATEWAYTYPE)
                );
            } catch(Exception e) {
                failure(e.toString());
                return false;
            }
        }
        return showInitialForm();
    }

    /**
     * Requires a ManagerDN request parameter. Derives the default container from it, resolves the
     * directory namespace, and creates the NDPSManager object that later creation calls use.
     */
    private boolean showInitialForm() {
        String defaultContext;
        managerDN = req.getParameter("ManagerDN");
        // started without a manager (not from a manager's page): say so instead of failing on the null name
        if (managerDN == null) {
            failure(eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.ManagerNotFound", context));
            return false;
        }
        req.setAttribute("ManagerDN", managerDN);
        // Drops the first name component. For "PSM.Sales.Org", indexOf gives 3, so i is 4 and
        // defaultContext is "Sales.Org". With no dot, indexOf returns -1, i becomes 0, and the
        // whole DN is used.
        int i = managerDN.indexOf(".") + 1;
        defaultContext = managerDN.substring(i);
        req.setAttribute("defaultContext", defaultContext);
        treeOE = (ObjectEntry) context.getAuthenticationBroker().getAPIObject("NDSNamespace");
        namespace = (NDSNamespace) treeOE.getNamespace();
        factory = NDPSUtil.getFactory(context);
        psm = factory.createNDPSManager(managerDN);
        return populateDrivers();
    }

    /**
     * Runs the creation sequence in order: check the container, add the agent to the manager,
     * create the Printer object and optionally set its location and description, attach it to the
     * agent, write the gateway and IPP attributes, then hand off to setDrivers. Each stage undoes
     * the earlier stages when it fails.
     */
    private boolean createPrinterSetDrivers(String containerName, String paName, String address,
                                                String addrType, String location, String description,
                                                String lprName, String portNumber, String gatewayType) {
        String containerType;
        ObjectEntry containerOE = null;
        boolean hasLocation = false, hasDescription = false;
        NDSObjectUtil util = factory.createNDSObjectUtil();
        // strip off leading \ if necessary
        if (containerName.indexOf("\\") == 0) {
            containerName = containerName.substring(1);
        }
        // Built from the full entered name, so it is not shortened by the 31-character limit
        // applied to the agent name below.
        printerDN = (new StringBuffer())
                        .append(paName)
                        .append(".")
                        .append(containerName)
                        .toString();

        try {
            containerOE = namespace.getObjectEntry(treeOE, containerName);
        }
        catch (SPIException e) {
            String msg = eMFrameUtils.getLocalizedString("iPrintResources",
                             "iPrint.ContainerNotFound", context);
            failure(msg + " " + ManagerTaskWrapper.htmlEncode(containerName));
            return false;
        }

        containerType = containerOE.getObjectType().getName();

        // Only objects whose type name is exactly "Organization" or "Organizational Unit" are
        // accepted as the parent container.
        if ((containerType.compareTo("Organization") != 0) &&
            (containerType.compareTo("Organizational Unit") != 0) ) {
            String msg = eMFrameUtils.getLocalizedString("iPrintResources",
                              "iPrint.NotAContainer", context);
            failure(msg + " " + ManagerTaskWrapper.htmlEncode(containerName));
            return false;
        }

        context.addToHistory(containerOE);

        try {
            // Agent names are capped at 31 characters. A 40-character entry keeps characters 0 to
            // 30, so the agent and the Printer object can end up with different names.
            if (paName.length() > 31) {
                this.paName = paName.substring(0, 31);
            }
            else {
                this.paName = paName;
            }
            psm.addPrinterAgent(this.paName);

        }
        catch (NSIException e) {
            String msg;
            // Maps the manager's completion codes to messages. The first two codes give the
            // "manager is not loaded" text plus load instructions, the next code gives "already
            // exists", and the last gives an insufficient-rights text. Any other code shows the
            // raw exception.
            switch (e.getCCode()) {

                case 720901:
                case 7340048:
                    String ucmoo = eMFrameUtils.getLocalizedString("iPrintResources",
                                                      "iPrint.PrintManager", context);
                    msg = eMFrameUtils.getLocalizedString("iPrintResources",
                                                      "iPrint.IsNotLoaded", context);
                    msg = eMFrameUtils.formatMessage(msg, new String[] {ucmoo, ManagerTaskWrapper.htmlEncode(managerDN)});
                    msg = msg + "<BR>" +
                          eMFrameUtils.getLocalizedString("iPrintResources",
                                                      "CreatePrinter.ManagerMustBeLoaded", context);
                    msg = msg + "<BR>" +
                          eMFrameUtils.getLocalizedString("iPrintResources",
                                                      "iPrint.ManagerLoadTask", context);
                    break;
                case 983043:
                    msg = eMFrameUtils.getLocalizedString("iPrintResources",
                                          "iPrint.ObjectAlreadyExists", context);
                    break;
                case 1376257:
                    // Casts to the extended exception to read otherError. The rights message is
                    // used only when otherError is 0.
                    if (((NDPSExtendedException)e).extended.otherError == 0) {
                        msg = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.InsufficientRights", context) +
                              "\n" +
                              eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.CreateRightsNeeded", context) +
                              "\n" +
                              eMFrameUtils.getLocalizedString("iPrintResources", "CreatePrinter.ManagerRightsNeeded", context);
                    }
                    else {
                        msg = e.toString();
                    }
                    break;
                default:
                    msg = e.toString();
                    break;
            }
            failure(msg);
            return false;
        }

        try {
            // From here the agent already exists, so every failure path must remove it as well as
            // anything created after it.
            util.createPrinterObject(printerDN);
            // matches("") is true only for the empty string, so these flags are set for any
            // non-null, non-empty value.
            if ((location != null) && !location.matches("")) {
                hasLocation = true;
            }
            if ((description != null) && !description.matches("")) {
                hasDescription = true;
            }
            // Directory attributes are written only when at least one of the two values was
            // entered. If writing them times out, both the new object and the agent are removed.
            if ( (hasLocation || hasDescription) &&
                 !setDSAttributesOnPrinter(hasLocation, hasDescription, location, description) ) {
                util.deletePrinterObject(printerDN);
                psm.removePrinterAgent(this.paName);
                return false;
            }
        }
        catch (NSIException e) {
            // roll back the pa creation
            psm.removePrinterAgent(this.paName);
            String msg;
            // Directory errors are mapped to messages: one code gives the insufficient-rights text
            // and the other gives the illegal-name text. Any other code shows the raw exception.
            switch (e.getCCode()) {

                case -672:
                    msg = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.InsufficientRights", context) +
                          "\n" +
                          eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.CreateRightsNeeded", context) +
                          "\n" +
                          eMFrameUtils.getLocalizedString("iPrintResources", "CreatePrinter.ManagerRightsNeeded", context);
                    break;
                case -610:
                    msg = eMFrameUtils.getLocalizedString("iPrintResources",
                                                          "iPrint.IllegalName", context);
                    break;
                default:
                    msg = e.toString();
                    break;
            }
            failure(msg);
            return false;
        }
        catch (Exception e) {
            // roll back the pa creation
            psm.removePrinterAgent(this.paName);
            failure(e.toString());           // other issue
            return false;
        }


        // Binds a client object to the agent that was just added, and later stages use it for
        // attaching, modifying attributes and restarting.
        newPa = factory.createPrinterAgent(psm, this.paName);
        boolean attached = false;

        // Up to ten attach attempts are made. Only an extended error whose otherError is 1 and
        // whose service error matches the one code checked below leads to a one-second wait and a
        // retry. Any other error rolls back immediately.
        for (int i = 0; i < 10; i ++) {
            try {
                newPa.addPrinterObjToPA(printerDN);
                attached = true;
                break;                             // leave the retry for loop

            }
            catch (NDPSExtendedException e) {
                if (e.extended.otherError == 1) {
                    if (((ServiceErrorReturnInfo)e.extended).serviceError == 16777221) {
                        try {
                            // the printer object may not be visible yet, wait and retry
                            System.out.println("WAITING FOR ADD PO TO PA - DELAY ONE SECOND");
                            Thread.sleep(1000);
                        }
                        catch (InterruptedException ie) {
                            // do nothing
                        }
                    }
                    else {
                        util.deletePrinterObject(printerDN);
                        psm.removePrinterAgent(this.paName);
                        failure(e.toString());           // other PA issue
                        return false;
                    }
                }
                else {
                    util.deletePrinterObject(printerDN);
                    psm.removePrinterAgent(this.paName);
                    failure(e.toString());           // other issue
                    return false;
                }
            }
            catch (NDPSException e) {
                // roll back the PO creation and pa creation
                util.deletePrinterObject(printerDN);
                psm.removePrinterAgent(this.paName);
                failure(e.toString());           // other issue
                return false;
            }
        }

        // Reached only when all ten attempts hit the retryable error. The loop never ran break, so
        // attached is still false.
        if (!attached) {
            // roll back the PO creation and pa creation
            util.deletePrinterObject(printerDN);
            psm.removePrinterAgent(this.paName);
            failure("Could not attach the new printer object to the printer agent.");
            return false;
        }

        try {
            String   cmd, port, lprCmd;
            Attribute att2;
            Attributes attrs = new BasicAttributes();

            // The address-type value is prepended as-is to the entered address before the gateway
            // command is built.
            address = addrType + address;

            // Port 9100 gateways use RAW and append ":port" only when a port other than 9100 is
            // entered. For example, port "9101" gives address + ":9101". Every other gateway type
            // uses LPR.
            if (gatewayType.compareToIgnoreCase("GatewayTypePort9100") == 0) {
                port = "RAW";
                lprCmd = "";
                if ((portNumber != null) && (portNumber.length() > 0) && (portNumber.compareTo("9100") != 0)) {
                    address = address.concat(":" + portNumber);
                }
            }
            else {
                port = "LPR";
                if (lprName == null || lprName.length() <= 0) {
                    lprCmd = "";
                }
                else {
                    lprCmd = " PRINTERNAME=" + lprName;
                }
            }
            // For example, an LPR gateway with queue "q1" produces "NDPSGW PORT=LPR <address>
            // PRINTERNAME=q1". A RAW gateway never has a PRINTERNAME clause.
            cmd = "NDPSGW PORT=" + port + " " + address + lprCmd;
            attrs.put(Oid.NDPS_ATT_PDS_EXEC_AND_PARAMS.getString(), cmd);
            attrs.put(Oid.NDPS_ATT_IPP_ENABLED.getString(), new Integer(1));
            // IPP is enabled, and a single multi-valued security attribute is stored with the two
            // integer values below.
            att2 = new BasicAttribute(Oid.NDPS_ATT_IPP_SECURITY_CONFIGED.getString());
            att2.add(new Integer(514));
            att2.add(new Integer(257));
            attrs.put(att2);
            // The location and description entered by the user are also stored as agent
            // attributes, in addition to the directory attributes already set on the Printer
            // object.
            if (hasLocation) {
                attrs.put(Oid.NDPS_ATT_PRINTER_LOCATIONS.getString(), location);
            }
            if (hasDescription) {
                attrs.put(Oid.NDPS_ATT_DESCRIPTOR.getString(), description);
            }

            newPa.modifyAttrs(2, attrs);
        }
        catch (NDPSException e) {
            // roll back the PO creation and pa creation
            util.deletePrinterObject(printerDN);
            psm.removePrinterAgent(this.paName);
            failure(e.toString());           // other issue

            return false;

        }

        // Driver assignment is the last stage. Its result becomes the result of the whole
        // creation.
        return setDrivers();

    }

    /**
     * Fills the request attributes read by the general message page: a title naming the Create
     * Printer task, the given body text, error mode, and a link that goes back or closes the
     * window.
     */
    private void failure(String msg) {
        String reqSummary;
        String taskName;

        reqSummary = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.Failure", context);
        taskName = eMFrameUtils.getLocalizedString("iPrintResources", "TaskDisplayName.CreatePrinter", context);
        reqSummary = eMFrameUtils.formatMessage(reqSummary, new String[] {taskName});
        req.setAttribute("GeneralMsg.Url", "Javascript:goBackOrClose();");
        req.setAttribute("GeneralMsg.MsgTitle", reqSummary);
        req.setAttribute("GeneralMsg.MsgBody", msg);
        req.setAttribute("GeneralMsg.Mode", "error");
    }

    /**
     * Sets success mode and a body built from the created object's full DN. Unlike failure, it
     * sets no return URL.
     */
    private void success(String printerCreatedName) {
        String reqSummary;
        String taskName;
        String toDisplay;

        reqSummary = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.RequestSuccess", context);
        taskName = eMFrameUtils.getLocalizedString("iPrintResources", "TaskDisplayName.CreatePrinter", context);
        reqSummary = eMFrameUtils.formatMessage(reqSummary, new String[] {taskName});

        toDisplay = eMFrameUtils.getLocalizedString("iPrintResources", "CreatePrinter.WasCreated", context);
        toDisplay = eMFrameUtils.formatMessage(toDisplay, new String[] {printerCreatedName});
        req.setAttribute("GeneralMsg.MsgTitle", reqSummary);
        req.setAttribute("GeneralMsg.MsgBody", toDisplay);
        req.setAttribute("GeneralMsg.Mode", "success");
    }

    /**
     * Loads the drivers available from the manager's primary resource service for every platform
     * and publishes each list under that platform's request attribute. It always returns true, so
     * the form still renders without driver lists when the service cannot be found or read.
     */
    private boolean populateDrivers() {
        ResourceManager rm = null;

        try {
            Oid oa[] = { Oid.NDPS_ATT_PRT_PRIM_RESOURCE_SVC };
            Attributes attrs = psm.getAttributeSet(Oid.NDPS_OC_MANAGER, null, oa);
            Attribute attr = attrs.get(Oid.NDPS_ATT_PRT_PRIM_RESOURCE_SVC.getString());
            String rs = null;

            if (attr != null && attr.size() > 0) {
                QualifiedName qn = (QualifiedName) attr.get();
                if (qn != null) {
                    // The qualified name starts with a backslash. For example, "\RMS.Sales"
                    // becomes "RMS.Sales" before the resource manager is created.
                    rs = qn.getName().substring(1); // Skip '\' char
                    if (D.isDebugEnabled()) {
                        System.out.println("Primary Resource Service on manager: " + rs);
                    }
                    rm = factory.createResourceManager(rs);
                }
            }

            if (rm == null) {
                if (D.isDebugEnabled()) {
                    System.out.println("Could not find Primary Resource Service for manager.");
                }
                return true;
            }
        } catch (Exception e) {
            if (D.isDebugEnabled()) {
                e.printStackTrace(System.err);
            }
            System.out.println(e.toString());
            return true;
        }

        // A platform whose driver query fails is skipped: its driverInfos keeps its earlier value
        // and no list attribute is set for it.
        for (int i = 0; i < osDrvInfos.length; i++) {
            try {
                osDrvInfos[i].driverInfos = rm.getPrinterDrivers(osDrvInfos[i].osType.getType());
            }
            catch (Exception e) {
                System.out.println("Unable to get drivers for platform : " +
                                   osDrvInfos[i].osType.getName());
                System.out.println(e.toString());
                continue;
            }
            StringList slist = new StringList();
			if (osDrvInfos[i].driverInfos != null) {
                for (int j = 0; j < osDrvInfos[i].driverInfos.length; j++) {
                    // The option value is the position j in driverInfos. setDrivers parses this
                    // position back from the submitted form, so the order of this array must not
                    // change between the two requests.
                    slist.add(osDrvInfos[i].driverInfos[j].getName(), String.valueOf(j), context);
				}
			}

            req.setAttribute(osDrvInfos[i].drivers, slist.getList(context));
		}
        return true;
	}

    /**
     * Builds one multi-valued printer-ID attribute from the driver selected for each platform,
     * writes it to the agent, then restarts the agent and reports success. Any failure here
     * reports an error but does not remove the agent or the Printer object.
     */
    private boolean setDrivers() {

        try {
            Oid oa[] = { Oid.NDPS_ATT_PRT_RESOURCE_PRT_ID };
            Attribute prId = new BasicAttribute(Oid.NDPS_ATT_PRT_RESOURCE_PRT_ID.getString());

            for (int i = 0; i < osDrvInfos.length; i++) {
                int driverNdx = -1;
                // index of the driver selected for this platform
                try {
                    // A missing or non-numeric selection for any platform aborts driver assignment
                    // with the parse error as the message.
                    driverNdx = Integer.parseInt(req.getParameter(osDrvInfos[i].driver));
                } catch (Exception e) {
                    failure(e.toString());
                    return false;
                }
                // Out-of-range indexes, such as -1, are simply skipped, so that platform gets no
                // driver.
                if (driverNdx >= 0 && driverNdx < osDrvInfos[i].driverInfos.length) {
                    PrinterDriverInfo drv = osDrvInfos[i].driverInfos[driverNdx];
                    ResourcePrinterId rpi = new ResourcePrinterId(osDrvInfos[i].osType,
                                                                  drv.getName(),
                                                                  drv.getMfrName(),
                                                                  drv.getInfFileName());
                    prId.add(rpi);
                }
			}
            Attributes addAttrs = new BasicAttributes();
            addAttrs.put(prId);
            newPa.modifyAttrs(2, addAttrs);

        }
        catch (Exception e) {
            if (D.isDebugEnabled()) {
                e.printStackTrace(System.err);
            }
            failure(e.toString());
            return false;
        }

        // The agent is shut down and started again after its attributes are written.
        newPa.shutdown(1);
        newPa.startup();

        success(printerDN);

        return true;
    }

    /**
     * Writes the L and Description attributes onto the new Printer object. It retries once per
     * second because the object may not be readable yet, and gives up after 30 failed attempts,
     * which is about 30 seconds.
     */
    private boolean setDSAttributesOnPrinter(boolean hasLocation, boolean hasDescription,
                                             String location, String description) {

        int failCount = 0;
        String err = "";
        // Each pass sleeps one second before trying. Any exception counts as a failed attempt and
        // keeps the latest error text for the final message.
        while (true) {
            try {
                // when printer is first created, it may not be in NDS yet, so wait and retry
                System.out.println("Trying to access new printer to set location and description. Sleeping 1 second");
                Thread.sleep(1000);
                ObjectEntry oe = namespace.getObjectEntry(treeOE, printerDN);
                NSObjectWrapper ow = new NSObjectWrapper(oe);
                if (hasLocation) {
                    ow.saveAttribute(L, location);
                }
                if (hasDescription) {
                    ow.saveAttribute(DESCRIPTION, description);
                }
                ow.updateNSObject();
                break;
            }
            catch (Exception e) {
                err = e.toString();
                failCount++;
            }

            // The loop leaves either on a successful update, through the break above, or when
            // failCount reaches 30. That makes failCount exactly 30 only in the give-up case.
            if (failCount >= 30) {
                break;
            }
            else {
                continue;
            }
        }
        if (failCount == 30) {
            failure(err + " " + "NDS didn't sync. Could not locate new printer to set description and/or location.");
            return false;
        }
        return true;
    }

    /**
     * Holds the settings for one platform: drivers is the request attribute that receives the
     * option list, driver is the form parameter carrying the chosen index, and driverInfos is the
     * list fetched for that platform.
     */
    class OSDrvInfo {
        String drivers;
        String driver;
        ResourceOSType osType;
        PrinterDriverInfo[] driverInfos = null;

        OSDrvInfo(String drivers, String driver, ResourceOSType osType) {
            this.drivers = drivers;
            this.driver = driver;
            this.osType = osType;
        }
    }
}
