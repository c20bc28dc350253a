/*
 * Renders the driver-store management page and embeds the browser-side script that adds and
 * deletes drivers. `_jspService` looks up a per-request `JSPConduit`, which supplies every
 * variable, localized string, module URL and include path used on the page, then writes the HTML
 * head, the script and a form into a buffered writer. Driver changes are made in the browser and
 * recorded in three hidden form fields, and the surrounding page book submits them to `webacc`.
 * Any `Throwable` discards the buffered output and goes to the page context's exception handling,
 * and the page context is released in every case.
 */
package org.apache.jsp;

import com.novell.webaccess.common.JSPConduit;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * Title:		iPrintX Resource Drivers Page
 * Description:	The Resource Drivers page displays the resource drivers
 *				currently stored in the driver store.  A form is provided for adding and
 *				deleting drivers from the driver store.
 */
public class ResourceDriversPage_jsp extends org.apache.jasper.runtime.HttpJspBase {


    private static java.util.Vector _jspx_includes;

    public java.util.List getIncludes() {
        return _jspx_includes;
    }

    /**
     * Builds the whole response in one pass, in document order. Everything sent to the browser
     * goes through `out`, so the order of the write, print and include calls is the order of the
     * page. No form input is read here: the conduit supplies all dynamic values.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        javax.servlet.http.HttpSession session = null;
        javax.servlet.ServletContext application = null;
        javax.servlet.ServletConfig config = null;
        JspWriter out = null;
                Object page = this;
        JspWriter _jspx_out = null;


        try {
            // The content type is set before `getPageContext` creates the writer, so the
            // `ISO-8859-1` charset applies to all output. The arguments request no error page, a
            // session, an 8192-byte buffer and auto-flush.
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            // The catch block reads this saved reference rather than `out`, so it can clear the
            // writer that was first handed out.
            _jspx_out = out;

            out.write("\n");


// One conduit serves the whole request and is the only source of `var`, `string`, `getModulesUrl`
// and `getPath` values below.
JSPConduit theConduit = JSPConduit.getJSPConduit(request);


// Both string tables are loaded here, before any of the `theConduit.string` lookups that follow.
theConduit.stringTable("DevResources");
theConduit.stringTable("iPrintXResources");

            out.write("\n\n");
            out.write("<HTML>\n");
            out.write("<HEAD>\n\t");
            out.write("<TITLE>");
            // Only the title goes through `toDisplay`; the `var` and `string` values printed later
            // go straight into HTML attributes and quoted script literals.
            out.print(JSPConduit.toDisplay(theConduit.var("bookTitle")));
            out.write("</TITLE>\n\n\t");
            out.write("<LINK href=\"");
            out.print(theConduit.getModulesUrl() + "/dev/css/hf_style.css");
            out.write("\" rel=\"styleSheet\" type=\"text/css\">\n\n\t");
            // With flush set to true, the buffered head is written out before the included page's
            // output, which keeps it in sequence.
            JspRuntimeLibrary.include(request, response, theConduit.getPath("dev/eMFrameScripts_inc.jsp"), out, true);
            out.write("\n\n\t");
            // The script's `GetDriverFile` call in `addDriver` uses this `ID`, `iPrintAccess`, on
            // the path that checks `BROWSER_TYPE_IE`.
            out.write("<OBJECT ID=iPrintAccess CLASSID=clsid:36723f97-7aa0-11d4-8919-FF2D71D0D32C>");
            out.write("</OBJECT>\n\n\t");
            // `ValueList` and `HiddenList` from the scripts loaded here are instantiated in the
            // script block at the end of the form.
            out.write("<SCRIPT language=\"JavaScript\" src=\"");
            out.print(theConduit.getModulesUrl());
            out.write("/dev/javascripts/PageScripts.js\">");
            out.write("</SCRIPT>\n\t");
            out.write("<SCRIPT language=\"JavaScript\" src=\"");
            out.print(theConduit.getModulesUrl());
            out.write("/iPrintX/javascripts/URLEncode.js\">");
            out.write("</SCRIPT>\n\t");
            out.write("<SCRIPT language=\"JavaScript\" src=\"");
            out.print(theConduit.getModulesUrl());
            out.write("/iPrintX/javascripts/HiddenList.js\">");
            out.write("</SCRIPT>\n\t");
            out.write("<SCRIPT language=\"JavaScript\" src=\"");
            out.print(theConduit.getModulesUrl());
            out.write("/iPrintX/javascripts/ValueList.js\">");
            out.write("</SCRIPT>\n\t");
            out.write("<SCRIPT language=\"JavaScript\" src=\"");
            out.print(theConduit.getModulesUrl());
            out.write("/iPrintX/javascripts/LoadingWindow.js\">");
            out.write("</SCRIPT>\n\t");
            out.write("<SCRIPT language=\"JavaScript\" src=\"");
            out.print(theConduit.getModulesUrl());
            out.write("/iPrintX/javascripts/UploadResource.js\">");
            out.write("</SCRIPT>\n\n\t");
            // The loading window opened here stays up while the page loads. It is closed only by
            // the script after the form, once the three lists exist.
            out.write("<SCRIPT language=\"JavaScript\">\n\n\t// Create a loading window\n\tvar title = '");
            out.print(theConduit.string("ChapterDisplayName.Drivers"));
            out.write("' + \" \" + '");
            out.print(theConduit.string("iPrint.Loading"));
            out.write("';\n\tvar message = '");
            out.print(theConduit.var("pageName"));
            // `enableChangeMessage` and `enablePleaseWaitMessage` reveal the hidden `applyMsg` and
            // `pleaseWaitMsg` DIVs written further down. `setLinuxClientVersionVariable` runs from
            // the body's `onload` handler, so `linuxClientVersionGbl` is set before a user can
            // click an add link that reaches `clientUpdateNeeded`.
            out.write("';\n\n\tloadingWindow = showLoadingWindow(title, message);\n\n\n\t// Called before a save by eMFrame PropertyPageBook\n\tfunction isPageValid()\n\t{\n\t\t// ok\n\t\treturn true;\n\t}\n\n\n\tfunction enableChangeMessage()\n\t{\n\t\tdocument.getElementById(\"applyMsg\").style.display = 'inline';\n\t}\n\n\n\tfunction enablePleaseWaitMessage()\n\t{\n\t\tdocument.getElementById(\"pleaseWaitMsg\").style.display = 'inline';\n\t}\n\n\n\t// Must do initially, otherwise it will not be there when we need it.\n\tfunction setLinuxClientVersionVariable()\n\t{\n\t\tif (platformTypeGbl == PLATFORM_TYPE_LINUX)\n\t\t{\n\t\t\tSetLinuxClientVersionVariable(\"");
            out.print(theConduit.getModulesUrl());
            // `clientUpdateNeeded` returns false only when the current platform's client meets its
            // minimum upload version. For example, on Windows with `getOCXVersion()` below
            // `MIN_OCX_IMAN_UPLOAD_VER` it returns true. On any platform other than Windows or
            // Linux it also returns true.
            out.write("/iPrintX/javascripts\");\n\t\t}\n\t}\n\n\n\tfunction clientUpdateNeeded()\n\t{\n\t\tif (platformTypeGbl == PLATFORM_TYPE_WINDOWS)\n\t\t{\n\t\t\tvar currentOCXVersion = getOCXVersion();\n\n\t\t\tif (currentOCXVersion >= MIN_OCX_IMAN_UPLOAD_VER)\n\t\t\t{\n\t\t\t\treturn false;\n\t\t\t}\n\t\t}\n\t\telse if (platformTypeGbl == PLATFORM_TYPE_LINUX)\n\t\t{\n\t\t\t// Client can be checked here, value has had time to be set. It was set on the load and it should be done now.\n\t\t\tvar callbackDir = \"");
            out.print(theConduit.getModulesUrl());
            out.write("/iPrintX/javascripts\";\n\n\t\t\tif (linuxClientVersionGbl >= MIN_CLT_IMAN_UPLOAD_VER)\n\t\t\t{\n\t\t\t\treturn false;\n\t\t\t}\n\t\t}\n\n\t\treturn true;\n\t}\n\n\n\tfunction installClient(repositoryURI)\n\t{\n\t\tvar installPath = (platformTypeGbl == PLATFORM_TYPE_WINDOWS) ? WIN_INSTALLER : LINUX_INSTALLER;\n\n\t\tvar begIndex = repositoryURI.indexOf('//');\n\t\tvar endIndex = repositoryURI.indexOf('/ids');\n\t\tvar installClientLink = \"http:\" + repositoryURI.substring(begIndex, endIndex) + installPath;\n\t\tvar installWin = window.open(installClientLink);\n\t\tparent.bookHeader.doCancel('iPrintX.Manage Driver Store');\n\t}\n\n\n\t// Called to add a driver to the resource manager\n\tfunction addDriver(type)\n\t{\n\t\tvar result;\n\t\tvar version = \"");
            out.print(theConduit.var("version"));
            out.write("\";\n\n\t\tvar repositoryURI = \"");
            out.print(theConduit.var("repositoryURI"));
            // An empty `repositoryURI` stops the add before any platform check, with an alert.
            out.write("\";\n\t\tif (repositoryURI == \"\")\n\t\t{\n\t\t\talert(\"");
            out.print(theConduit.string("iPrint.NoIPAddress"));
            // The browser's OS comes from the user-agent text. `Windows 95` and `98` both map to
            // `WIN9X`, and either `Linux` or `X11` maps to `LINUX`. Any other agent stops with an
            // unsupported-platform alert.
            out.write("\");\n\t\t\treturn;\n\t\t}\n\n\t\tvar osPlatform;\n\t\tvar driverTab;\n\t\tvar WIN9X = 0;\n\t\tvar WINNT = 1;\n\t\tvar WIN2K = 2;\n\t\tvar WINXP = 3;\n\t\tvar LINUX = 4;\n\t\tvar CAB = 0;\n\t\tvar INF = 1;\n\t\tvar PPD = 3;\n\n\n\t\t/*\n\t\t// Find out what client OS we are running on and make sure it is supported\n\t\t*/\n\t\tif (navigator.userAgent.indexOf(\"Windows 95\") != -1)\n\t\t\tosPlatform = WIN9X;\n\t\telse if (navigator.userAgent.indexOf(\"Windows 98\") != -1)\n\t\t\tosPlatform = WIN9X;\n\t\telse if (navigator.userAgent.indexOf(\"Windows NT 4.0\") != -1)\n\t\t\tosPlatform = WINNT;\n\t\telse if (navigator.userAgent.indexOf(\"Windows NT 5.0\") != -1)\n\t\t\tosPlatform = WIN2K;\n\t\telse if (navigator.userAgent.indexOf(\"Windows NT 5.1\") != -1)\n\t\t\tosPlatform = WINXP;\n\t\telse if (navigator.userAgent.indexOf(\"Linux\") != -1 || navigator.userAgent.indexOf(\"X11\") != -1)\n\t\t\tosPlatform = LINUX;\n\t\telse\n\t\t{\n\t\t\talert(\"");
            out.print(theConduit.string("iPrintX.ErrorUnsupportedOSPlatform"));
            // `driverTab` is the platform of the driver list being edited, taken from the
            // `version` var, for example `Windows NT 5.1` gives `WINXP`. A version that matches
            // none of the listed texts aborts the add.
            out.write("\");\n\t\t\treturn;\n\t\t}\n\n\t\t/*\n\t\t// Find out what the OS version is for the current driver list and make sure its supported\n\t\t*/ \n\t\tif (version.indexOf(\"Win 9x\") != -1)\n\t\t\tdriverTab = WIN9X;\n\t\telse if (version.indexOf(\"Windows NT 4.0\") != -1)\n\t\t\tdriverTab = WINNT;\n\t\telse if (version.indexOf(\"Windows NT 5.0\") != -1)\n\t\t\tdriverTab = WIN2K;\n\t\telse if (version.indexOf(\"Windows NT 5.1\") != -1)\n\t\t\tdriverTab = WINXP;\n\t\telse if (version.indexOf(\"Linux 2.4\") != -1)\n\t\t\tdriverTab = LINUX;\n\t\telse\n\t\t{\n\t\t\talert(\"");
            out.print(theConduit.string("iPrint.ErrorUnsupportedDriverPlatform"));
            // Adding from a file (`INF`) is refused here unless `browserTypeGbl` is
            // `BROWSER_TYPE_IE`, whatever the platform.
            out.write("\");\n\t\t\treturn;\n\t\t}\n\n\t\t/*\n\t\t// Add from File is only supported on windows using IE\n\t\t*/\n\t\tif (type == INF && browserTypeGbl != BROWSER_TYPE_IE)\n\t\t{\n\t\t\t/*\n\t\t\t// Add from File\n\t\t\t*/\n\t\t\talert(\"");
            out.print(JSPConduit.formatMessage(theConduit.string("iPrint.UploadNotSupported"), new String[] {
            theConduit.string("DriverStore.DriverStore"),
            theConduit.string("iPrint.AddFromFile")}));
            // Only two browser and platform pairings can upload. For add-from-system, the driver
            // list's platform must equal the running OS: a `Windows NT 5.1` list (3) viewed from a
            // `Windows NT 5.0` agent (2) is rejected.
            out.write(" \");\n\t\t\treturn;\n\t\t}\n\n\n\t\t/*\n\t\t//\t If we get here we are on Windows or Linux.\n\t\t*/\n\t\tif ((browserTypeGbl == BROWSER_TYPE_IE && platformTypeGbl == PLATFORM_TYPE_WINDOWS) ||\n\t\t\t (browserTypeGbl == BROWSER_TYPE_MOZILLA && platformTypeGbl == PLATFORM_TYPE_LINUX))\n\t\t{\n\t\t\t/*\n\t\t\t// First make sure for 'Add from System' that the target OS matches the OS\n\t\t\t// we are running on. We don't want to install a client on potentially the wrong OS.\n\t\t\t*/\n\t\t\tif (type == CAB && driverTab != osPlatform)\n\t\t\t{\n\t\t\t\talert(\"");
            out.print(theConduit.string("iPrint.ErrorDriverOSVersion"));
            // A missing client stops the add, shows the required-version and download text, and
            // opens the download page.
            out.write("\");\n\t\t\t\treturn;\n\t\t\t}\n\n\t\t\t/*\n\t\t\t// Check for client already installed, install otherwise\n\t\t\t*/\n\t\t\tif (!isClientInstalledGbl)\n\t\t\t{\n\t\t\t\talert(\"");
            out.print(theConduit.string("iPrintX.ErroriPrintClientNotInstalled"));
            out.write("\" + \"\\n\" + \"");
            out.print(JSPConduit.formatMessage(theConduit.string("iPrint.ClientVersionReq"), new String[] { "4.15" }));
            out.write(" \" +\n\t\t\t\t\t\t\"");
            out.print(theConduit.string("iPrint.ClientDownload"));
            out.write("\");\n\t\t\t\twindow.open(\"http://downloads.example/iPrint\");\n\t\t\t\treturn;\n\t\t\t}\n\n\t\t\t/*\n\t\t\t// Check for client that is needed for iManager upload\n\t\t\t*/\n\t\t\tif (clientUpdateNeeded())\n\t\t\t{\n\t\t\t\talert(\"");
            out.print(theConduit.string("iPrint.ErrorNeedClientUpgrade"));
            out.write("\" + \"\\n\" + \"");
            out.print(JSPConduit.formatMessage(theConduit.string("iPrint.ClientVersionReq"), new String[] { "4.15" }));
            out.write(" \" +\n\t\t\t\t\t\t\"");
            out.print(theConduit.string("iPrint.ClientDownload"));
            // On the `BROWSER_TYPE_IE` path, a Linux driver list always requests `PPD` (3) instead
            // of the clicked type, and the returned text goes straight to `AddToListBox`. On the
            // Linux path, `GetDriverFileFromLinux` gets the callback script directory instead.
            out.write("\");\n\n\t\t\t\twindow.open(\"http://downloads.example/iPrint\");\n\t\t\t\treturn;\n\t\t\t}\n\n\t\t\tif (browserTypeGbl == BROWSER_TYPE_IE)\n\t\t\t{\n\t\t\t\tresult = iPrintAccess.GetDriverFile(driverTab == LINUX ? PPD : type,\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tdriverTab,\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\"\");\n\t\t\t\tAddToListBox(result);\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\t/*\n\t\t\t\t// Browser type is MOZILLA and platform is LINUX\n\t\t\t\t*/\n\t\t\t\tvar callbackDir = \"");
            out.print(theConduit.getModulesUrl());
            // With a mismatched browser and platform, add-from-system shows a platform-specific
            // hint naming this page and the add-from-system action, then returns.
            out.write("/iPrintX/javascripts\";\n\t\t\t\tGetDriverFileFromLinux(callbackDir);\n\t\t\t}\n\t\t}\n\t\telse\n\t\t{\n\t\t\t/*\n\t\t\t// Browser does not match platform.\n\t\t\t*/\n\t\t\tif (type == CAB)\n\t\t\t{\n\t\t\t\t/*\n\t\t\t\t// Add from system\n\t\t\t\t// Case 1: On Windows running mozilla based browser\n\t\t\t\t// Case 2: On Linux running non mozilla browser\n\t\t\t\t*/\n\t\t\t\tif (platformTypeGbl == PLATFORM_TYPE_WINDOWS)\n\t\t\t\t{\n\t\t\t\t\talert(\"");
            out.print(JSPConduit.formatMessage(theConduit.string("iPrint.UploadSystemWindows"), new String[] { theConduit.var("pageName"), theConduit.string("iPrint.AddFromSystem") }));
            out.write(" \");\n\t\t\t\t}\n\t\t\t\telse\n\t\t\t\t{\n\t\t\t\t\talert(\"");
            out.print(JSPConduit.formatMessage(theConduit.string("iPrint.UploadSystemMozilla"), new String[] { theConduit.var("pageName"), theConduit.string("iPrint.AddFromSystem") }));
            // `AddToListBox` expects newline-separated lines: code, message, driver name, driver
            // data. For example, `0\n\nName\nData` adds `Name` and puts `Data` into `driverData`.
            // A non-zero code shows the returned message if there is one, otherwise the generic
            // error text followed by the code.
            out.write(" \");\n\t\t\t\t}\n\t\t\t\treturn;\n\t\t\t}\n\t\t}\n\t}\n\n\n\t/*\n\t// Add new drivers to list box\n\t*/\n\tfunction AddToListBox(result)\n\t{\n\t\t// Parse result\n\t\tvar results = result.split(\"\\n\");\n\t\tvar errorCode = results[0];\n\t\tvar errorMsg = results[1];\n\t\tvar driverName = results[2];\n\n\t\t// Check for success\n\t\tif (errorCode != \"0\")\n\t\t{\n\t\t\t// Do we have an error code?\n\t\t\tif (errorCode != \"90000\")\t\t\t// Cancel Dialog\n\t\t\t{\n\t\t\t\tif (errorMsg)\n\t\t\t\t{\n\t\t\t\t\talert(errorMsg);\n\t\t\t\t}\n\t\t\t\telse\n\t\t\t\t{\n\t\t\t\t\talert(\"");
            out.print(theConduit.string("iPrint.ErrorAddResource"));
            // A duplicate name needs confirmation. Once confirmed, it is not re-added to the
            // visible list but is still queued in `addDriversList`. Then the please-wait notice is
            // shown and `parent.bookHeader.apply()` submits at once.
            out.write(" \" + errorCode);\n\t\t\t\t}\n\t\t\t}\n\t\t}\n\t\telse\n\t\t{\n\t\t\t// Success path\n\t\t\t// Check for duplicates\n\t\t\tvar duplicate = driversList.contains(driverName);\n\t\t\tif (duplicate)\n\t\t\t{\n\t\t\t\tif (!confirm(\"");
            out.print(theConduit.string("iPrint.ErrorDuplicateResource"));
            out.write("\"))\n\t\t\t\t{\n\t\t\t\t\treturn;\n\t\t\t\t}\n\t\t\t}\n\n\t\t\t// Add the name to the drivers list\n\t\t\tif (!duplicate)\n\t\t\t{\n\t\t\t\tdriversList.add(driverName, \"\");\n\t\t\t}\n\n\t\t\tdocument.rpdForm.driverData.value = results[3];\n\n\t\t\taddDriversList.add(driverName);\n\n\t\t\tenablePleaseWaitMessage();\n\t\t\tparent.bookHeader.apply();\n\t\t}\n\t}\n\n\n\t// Called to delete a driver from the resource manager\n\tfunction deleteDriver()\n\t{\n\t\t// Selected index\n\t\tvar sIndex = document.rpdForm.driver.selectedIndex;\n\n\t\t// Is something selected?\n\t\tif (sIndex ");
// `deleteDriver` does nothing without a selection. Otherwise it queues the option's value in
// `deleteDriversList` and removes the option by assigning null. Unlike adding, it only shows the
// apply reminder and leaves the submit to the user.
out.write("< 0)\n\t\t{\n\t\t\treturn;\n\t\t}\n\n\t\tvar value = document.rpdForm.driver.options[sIndex].value;\n\n\t\t// Add the driver directory to the delete list for processing \n\t\tdeleteDriversList.add(value);\n\n\t\tdocument.rpdForm.driver.options[sIndex] = null;\n\n\t\t// let them know they must press OK.\n\t\tenableChangeMessage();\n\t}\n\n\t");
            out.write("</SCRIPT>\n");
            out.write("</HEAD>\n\n\n");
            // The `onload` handler sets the Linux client version early so later add checks can
            // read it.
            out.write("<BODY text=\"#000000\" link=\"#000000\" vlink=\"#000000\" alink=\"#000000\" bgcolor=\"#FFFFFF\" onload=\"setLinuxClientVersionVariable()\">\n");
            // The form posts to `webacc`. Besides the included book fields, it carries
            // `driverData`, `addDrivers` and `deleteDrivers` filled by the script.
            out.write("<FORM name=\"rpdForm\" method=\"post\" action=\"webacc\">\n\n\t");
            // Each include flushes first, like the head include, so the message bar and book
            // variables appear inside the form in this order.
            JspRuntimeLibrary.include(request, response, theConduit.getPath("dev/Messagebar_inc.jsp"), out, true);
            out.write("\n\t");
            JspRuntimeLibrary.include(request, response, theConduit.getPath("dev/BookVars_inc.jsp"), out, true);
            out.write("\n\t");
            JspRuntimeLibrary.include(request, response, theConduit.getPath("iPrintX/iPrintValidPage_inc.jsp"), out, true);
            out.write("\n\n\t");
            // Empty until a successful add, when `AddToListBox` stores the fourth line of the
            // result here.
            out.write("<INPUT type=\"hidden\" name=\"driverData\"\tvalue=\"\">\n\n\t");
            out.write("<TABLE border=\"0\">\n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TD colspan=\"2\">\n\t\t\t\t");
            out.print(theConduit.string("iPrint.CurrentDrivers"));
            out.write("\n\t\t\t");
            out.write("</TD>\n\t\t");
            out.write("</TR>\n\n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TD>\n\t\t\t\t");
            // The list is written empty; `driversList.init` fills it in the browser from the
            // `drivers` var.
            out.write("<SELECT name=\"driver\" size=\"10\" style=\"width: 320px\">");
            out.write("</SELECT>\n\t\t\t");
            out.write("</TD>\n\n\t\t\t");
            out.write("<TD valign=\"top\"> ");

				// The two add links appear only when `noAddButton` is not defined; the delete link
				// below is written in both cases.
				if (theConduit.notdef("noAddButton"))
				{
            out.write("\n\t\t\t\t\t");
            // Passes `1`, which `addDriver` treats as `INF` (add from file).
            out.write("<A href=\"javascript:addDriver(1)\">\n\t\t\t\t\t\t");
            out.write("<IMG src='");
            out.print(theConduit.getModulesUrl());
            out.write("/iPrintX/images/");
            out.print(theConduit.string("iPrint.Button.AddFromFile.img"));
            out.write("'\n\t\t\t\t\t\t\t  alt='");
            out.print(theConduit.string("iPrint.Button.AddFromFile.alt"));
            out.write("' border=\"0\">");
            out.write("</A>\n\t\t\t\t\t");
            out.write("<BR>\n\n\t\t\t\t\t");
            // Passes `0`, which `addDriver` treats as `CAB` (add from system).
            out.write("<A href=\"javascript:addDriver(0)\">\n\t\t\t\t\t\t");
            out.write("<IMG src='");
            out.print(theConduit.getModulesUrl());
            out.write("/iPrintX/images/");
            out.print(theConduit.string("iPrint.Button.AddFromSystem.img"));
            out.write("'\n\t\t\t\t\t\t\t  alt='");
            out.print(theConduit.string("iPrint.Button.AddFromSystem.alt"));
            out.write("' border=\"0\" vspace=\"8\">");
            out.write("</A>\n\t\t\t\t\t");
            out.write("<BR>");

				}

            out.write("\n\n\t\t\t\t");
            out.write("<A href=\"javascript:deleteDriver()\">\n\t\t\t\t\t");
            out.write("<IMG src='");
            out.print(theConduit.getModulesUrl());
            out.write("/iPrintX/images/");
            out.print(theConduit.string("iPrint.Button.DeleteDriver.img"));
            out.write("'\n\t\t\t\t\t\t  alt='");
            out.print(theConduit.string("iPrint.Button.DeleteDriver.alt"));
            out.write("' border=\"0\">");
            out.write("</A>\n\t\t\t");
            out.write("</TD>\n\t\t");
            out.write("</TR>\n\n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TD width=\"320px\">\n\t\t\t\t");
            // Kept hidden until `deleteDriver` calls `enableChangeMessage`.
            out.write("<DIV id=\"applyMsg\" class=\"head5a\" style=\"display: none\">\n\t\t\t\t\t");
            out.write("<IMG height=\"16\" width=\"16\" src='");
            out.print(theConduit.getModulesUrl());
            out.write("/fw/images/notice_status16.gif' align=\"absbottom\">\n\t\t\t\t\t");
            out.print(theConduit.string("iPrint.MustApplyOrSave"));
            out.write("\n\t\t\t\t");
            out.write("</DIV>\n\t\t\t");
            out.write("</TD>\n\t\t");
            out.write("</TR>\n\n\t\t");
            out.write("<TR>\n\t\t\t");
            out.write("<TD width=\"320px\">\n\t\t\t\t");
            // Kept hidden until a successful add calls `enablePleaseWaitMessage` just before the
            // apply.
            out.write("<DIV id=\"pleaseWaitMsg\" class=\"head5a\" style=\"display: none\">\n\t\t\t\t\t");
            out.write("<IMG height=\"32\" width=\"32\" src='");
            out.print(theConduit.getModulesUrl());
            out.write("/dev/images/In-progress_framed32.gif' align=\"absmiddle\">\n\t\t\t\t\t");
            out.print(theConduit.string("iPrintX.UploadingToDriverStore"));
            out.write(" ");
            out.print(theConduit.string("iPrint.UploadingDriverPleaseWait"));
            out.write("\n\t\t\t\t");
            out.write("</DIV>\n\t\t\t");
            out.write("</TD>\n\t\t");
            out.write("</TR>\n\t");
            out.write("</TABLE>\n\n\t");
            // `HiddenList` objects are bound to these two fields. Their values are what the post
            // sends as the added and deleted drivers.
            out.write("<INPUT type=\"hidden\" name=\"addDrivers\" value=\"\">\n\t");
            out.write("<INPUT type=\"hidden\" name=\"deleteDrivers\" value=\"\">\n\n\t");
            // This script comes after the form fields, so `document.rpdForm` and its elements
            // exist when the lists are created. The list objects are globals that `AddToListBox`
            // and `deleteDriver` use later. The `drivers` var is placed raw inside a single-quoted
            // literal.
            out.write("<SCRIPT language=\"JavaScript\">\n\n\t\t// Drivers List Object\n\t\tdriversList = new ValueList(document.rpdForm.driver);\n\t\tdriversList.init('");
            out.print(theConduit.var("drivers"));
            out.write("', true);\n\n\t\t// Add Drivers List Object\n\t\taddDriversList = new HiddenList(document.rpdForm.addDrivers);\n\n\t\t// Delete Drivers List Object\n\t\tdeleteDriversList = new HiddenList(document.rpdForm.deleteDrivers);\n\n\t\t// Close loading window\n\t\tloadingWindow.close();\n\n\t");
            out.write("</SCRIPT>\n\n\t");
            out.write("</FORM>\n\n\t");
            // Two zero-size frames named `request` and `response`. Each load of the `response`
            // frame runs `ParseResponse()`.
            out.write("<IFRAME NAME=\"request\"  HEIGHT=\"0\" WIDTH=\"0\" SRC=\"");
            out.print(theConduit.getModulesUrl());
            out.write("/iPrintX/javascripts/Response.htm\" FRAMEBORDER=\"no\">");
            out.write("</IFRAME>\n\t");
            out.write("<IFRAME NAME=\"response\" HEIGHT=\"0\" WIDTH=\"0\" SRC=\"");
            out.print(theConduit.getModulesUrl());
            out.write("/iPrintX/javascripts/Response.htm\" ONLOAD=\"ParseResponse();\" FRAMEBORDER=\"no\">");
            out.write("</IFRAME>\n\n");
            out.write("</BODY>");
            out.write("</HTML>\n");
        } catch (Throwable t) {
            // Restores the saved writer and discards any buffered output before the exception is
            // handled. The check skips this when there is no writer or it is unbuffered.
            out = _jspx_out;
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on success and failure alike, so the page context obtained from the factory is
            // always released.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
