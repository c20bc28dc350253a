/*
 * Runs a multi-step web task that lists the printer agents of one print manager and turns IPP, and
 * its secure setting, on or off for each agent. The request parameter nextState picks the step,
 * and the steps pass state to each other through instance fields. So the calls must come in order
 * on the same instance: initialState fills the directory namespace and user entry,
 * showListPrinters the manager DN, doListPrinters the manager handle and the sorted PA rows, and
 * showEnableIPP the checked row indices that doEnableIPP then writes. Results and errors go back
 * to the page as request attributes.
 */
package com.novell.imanage.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSPropertyRights;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.emframe.fw.util.D;
import com.novell.service.jncp.NSIException;
import com.novell.service.ndps.MODObjectInfo;
import com.novell.service.ndps.NDPSManager;
import com.novell.service.ndps.NDPSObjectFactory;
import com.novell.service.ndps.ObjIdent_SimpleName;
import com.novell.service.ndps.Oid;
import com.novell.service.ndps.QualifiedName;
import com.novell.service.ndps.SecurityErrorReturnInfo;

import java.util.ArrayList;
import java.util.Properties;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.servlet.http.HttpServletRequest;

public class EnableIPPTask extends Task
{
	/**
	 * Security level that counts as high; a printer at this level with IPP enabled is forced to
	 * the secure setting in doListPrinters and keeps it in doEnableIPP.
	 */
	private final int PrinterSecurityHigh = 0x3 ;
	TaskContext			context;
	HttpServletRequest	request;
	String				managerDN;

    /**
     * Handle to the chosen manager, created in doListPrinters and reused by doEnableIPP to write
     * printer attributes.
     */
    NDPSManager psm;
    /**
     * Rows shown on the page, sorted by name; doEnableIPP finds a row by its index in this array.
     */
    PA[] pas;

    /**
     * Row indices, as strings, of the checked IPP and secure boxes from the showEnableIPP step;
     * each is null when no box of that kind was checked.
     */
    String[] enabled;
    String[] secure;

    ObjectEntry treeOE;
    ObjectEntry userOE;
    NDSNamespace namespace;
    /**
     * Set only by checkRights; doListPrinters refuses the listing unless it is true.
     */
    boolean isOperator=false;
    private static final String SEP = ", ";

    /**
     * Dispatches on nextState and returns whether the step succeeded. A value that matches no step
     * returns false without setting an error message.
     */
    public boolean execute(TaskContext context, Properties properties) {
		boolean		completed = false;
        String errMsg = null;
		try
		{
			this.context = context;
			this.request = context.getRequest();
            if (D.isDebugEnabled()) {
	            System.out.println(NDPSUtil.listReqParams(request));
            }
			String function = request.getParameter("nextState");
			if(function.equalsIgnoreCase("initialState"))
			{
			    completed = setDefaultContext();
			}
			else if(function.equalsIgnoreCase("showListPrinters")) {
                managerDN = request.getParameter("manager");
                if (D.isDebugEnabled()) {
                    System.out.println("MANAGER: " + managerDN);
                }
                completed = true;
			}
			else if(function.equalsIgnoreCase("doListPrinters")) {
                completed = doListPrinters();
             }
			else
				if (function.equalsIgnoreCase("showEnableIPP")){
                    enabled = request.getParameterValues("enabled");
                    secure = request.getParameterValues("secure");
                    completed = true;
			    }
			    else
				    if(function.equalsIgnoreCase("doEnableIPP")){
		                completed = doEnableIPP(request);
				    }

		}
		catch (Exception e) {
            errMsg = e.getMessage();
            if (errMsg == null) {
                errMsg = e.toString();
            }
            if (D.isDebugEnabled()) {
                e.printStackTrace(System.err);
            }
            failure(errMsg);
            request.setAttribute("GeneralMsg.Url", "javascript:history.go(-2);");
                completed = false;
		}

		return completed;
    }

    /**
     * Looks up the tree entry and the logged-in user's entry, which checkRights needs later, and
     * passes the user's parent container to the page as the default context. A user with no parent
     * gets no default but the step still succeeds.
     */
    private boolean setDefaultContext() {
        boolean completed = true;
        String errMsg;

        treeOE = (ObjectEntry) context.getAuthenticationBroker().getAPIObject("NDSNamespace");
        namespace = (NDSNamespace) treeOE.getNamespace();
        try {
           userOE=namespace.getAuthenticatedIdentity(treeOE);
           ObjectEntry parentOE = userOE.getParent();
           if (parentOE != null) {
               String defaultContext = namespace.getUnrootedName(parentOE);
               request.setAttribute("defaultContext", defaultContext);
           }
        } catch(SPIException e) {
            completed = false;
            errMsg = e.getMessage();
            if (errMsg == null) {
                errMsg = e.toString();
            }
            request.setAttribute("GeneralMsg.Url", "javascript:history.go(-2);");
            this.failure(errMsg);
        }
        return completed;
    }

    /**
     * List the printers of the selected manager and fill in the dialog box
     *
     * @return boolean
     */
    protected boolean doListPrinters() throws NamingException
    {
        ArrayList list;
        PA[] tmp;
        PA obj;
        String mesgtext;
        boolean completed = true;
        MODObjectInfo[] agents;
        ObjIdent_SimpleName id;
        int i, j;
		// Needs managerDN from showListPrinters and the namespace fields from initialState.
		NDPSObjectFactory factory = NDPSUtil.getFactory(context);
		// Only these four attributes are fetched for each printer; the loop below reads their
		// values from each agent's attribute set.
		Oid[] attList = new Oid[] {
				Oid.NDPS_ATT_IPP_ENABLED,
				Oid.NDPS_ATT_IPP_SECURITY_CONFIGED,
				Oid.NDPS_ATT_PRINTER_NAME_ALIASES,
				Oid.NDPS_ATT_PRINTER_SECURITY_LEVEL
		};
		list = new ArrayList();

        String errMsg = null;


        try {

            // The manager handle must exist before the rights check and the listing; a failing
            // lookup or listing throws NSIException, handled below.
            psm = factory.createNDPSManager(managerDN);
            // check isOperator for self rights
            checkRights();

            // Without self rights on the manager's operator role, the step stops with a security
            // error whose link goes back three pages.
            if (!isOperator) {
                SecurityErrorReturnInfo error_obj=new SecurityErrorReturnInfo(2);
                request.setAttribute("GeneralMsg.Url", "javascript:history.go(-3);");
                this.failure(error_obj.getString());

                completed=false;
                return completed;
            }

			agents = psm.getMODObjects(Oid.NDPS_OC_PRINTER, attList);
        } catch (NSIException e) {
            // The completion code chooses the message. Two codes give the localized
            // manager-not-found text with the DN. One code gives the not-loaded text plus the load
            // hint and records the manager in history. Any other code shows the raw exception.
            int cCode = e.getCCode();
            switch (cCode) {
                case 655369:
                case 720899:
                 errMsg = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.ManagerNotFound", context);
                 errMsg += " " + managerDN;
                 break;

                case 720901:
                    String printManager = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.PrintManager", context);
                    mesgtext = eMFrameUtils.getLocalizedString("iPrintResources","iPrint.IsNotLoaded", context);
                    errMsg = eMFrameUtils.formatMessage(mesgtext, new String[] {printManager, managerDN});
                    String tmpMsg = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.ManagerLoadTask", context);
                    errMsg += " " + tmpMsg;
                    this.context.addToHistory("NDPS Manager", managerDN);
                    break;
                default:
                 errMsg = e.toString();
            }
            completed = false;
            request.setAttribute("GeneralMsg.Url", "javascript:history.go(-2);");
            this.failure(errMsg);
            return completed;
        }

        // A null array skips the loop and leaves an empty list with count 0, while an empty array
        // is reported as an error.
        if(agents != null)
        {
            if (agents.length == 0) {
                completed = false;
                request.setAttribute("GeneralMsg.Url", "javascript:history.go(-2);");
                this.failure(eMFrameUtils.getLocalizedString("iPrintResources", "PrinterPool.NoPAs", context));
                return completed;
            }
			for(i=0; i<agents.length; i++)
			{
                String name = null;
                boolean ippEnable = false;
                boolean secure = false;
                String dsnames = "";
                boolean isSecurityLevelSet = false;


                name = ((ObjIdent_SimpleName)agents[i].getId()).getName();
				Attributes attrSet = agents[i].getAttributeSet();

				// IPP counts as enabled only when the first value is the integer 1; a missing
				// attribute or any other value leaves it off.
				Attribute a = attrSet.get(Oid.NDPS_ATT_IPP_ENABLED.getString());

				if (a != null && a.size() > 0) {
                    Integer value = (Integer) a.get();
                    if (value != null) {
                        int bin = value.intValue();
                        if (bin == 1) {
                            ippEnable = true;
                        }
                    }
                }
                secure = NDPSUtil.getIPPSecurity(attrSet);

                Oid namesOid = Oid.NDPS_ATT_PRINTER_NAME_ALIASES;
				a = attrSet.get(namesOid.getString());

				// Joins the non-null alias names with ", ". For example, aliases A and B give "A,
				// B", and no aliases give an empty string.
				if (a != null) {
                    int attrcount = a.size();
                    for (j=0; j < attrcount; j++ ) {
                        QualifiedName qn;
                        qn = (QualifiedName) a.get(j);

                        if (qn != null) {
                            if (dsnames.length() > 0) {
                                dsnames += SEP;
                            }
                            dsnames += qn.getName();
                        }
                    }
                }

                a = attrSet.get(Oid.NDPS_ATT_PRINTER_SECURITY_LEVEL.getString());
                // A missing level reads as 0, which is never the high level.
                int securityLevel = 0;
                if (a != null && a.size() > 0) {
                     Integer value = (Integer) a.get();
                    if (value != null) {
                       securityLevel = value.intValue();
                   }
               }


                // high security printers with IPP enabled must have secure IPP configured
                if (ippEnable == true && securityLevel == PrinterSecurityHigh && !secure) {
                    // Writes the secure setting straight to the manager, then marks the row secure
                    // and sets isSecurityLevelSet, which reaches the page as showWarning.
                    BasicAttributes attrs = new BasicAttributes();
                    Attribute securityAttr = new BasicAttribute(Oid.NDPS_ATT_IPP_SECURITY_CONFIGED.getString());
                    securityAttr.add(new Integer(514));
                    attrs.put(securityAttr);
                    id = new ObjIdent_SimpleName(name);
                    psm.modifyAttrs(Oid.NDPS_OC_PRINTER, id, 2, attrs);
                    secure = true;
                    isSecurityLevelSet = true;
                }


				// Inserts into the list while keeping it sorted by name; the loop stops at the
				// first name that sorts after this one. For example, with [B, D] and a new C, B
				// does not stop it but D does, so C goes in at index 1. An equal name goes after
				// the existing one.
				for(j=0; j<list.size(); j++)
				{
					obj = (PA) list.get(j);
					if(name.compareTo(obj.name) < 0)
						break;
				}
				list.add(j, new PA(name, ippEnable, secure, dsnames, securityLevel, isSecurityLevelSet));
            }
        }

        tmp = new PA[list.size()];
        tmp = (PA[])list.toArray(tmp);

        pas = tmp;
        request.setAttribute("pas.count", Integer.toString(pas.length));
        if (D.isDebugEnabled()) {
            System.out.println("PA COUNT: " + pas.length);
        }

        for(i=0; i<pas.length; i++)
        {
            // Each row is published as pas.<i>.*; the id is the array index that the checkboxes
            // send back and that doEnableIPP uses to find the row.
            request.setAttribute("pas." + i + ".id", String.valueOf(i));
            request.setAttribute("pas." + i + ".name", pas[i].name);
            request.setAttribute("pas." + i + ".dsnames", pas[i].dsnames);
            request.setAttribute("pas." + i + ".enabled", NDPSUtil.checkCheckBox(pas[i].enabled));
            request.setAttribute("pas." + i + ".secure", NDPSUtil.checkCheckBox(pas[i].secure));
            request.setAttribute("pas." + i + ".securityLevel", String.valueOf(pas[i].securityLevel));
            request.setAttribute("pas." + i + ".showWarning", String.valueOf(pas[i].showWarning));

           if (D.isDebugEnabled()) {
                System.out.println("PA: " + pas[i].name + " Enabled: " + pas[i].enabled + " Secure: " +
                      pas[i].secure + " DS Names: " + pas[i].dsnames + " SecurityLevel: " +
                      pas[i].securityLevel + " Warning: " + pas[i].showWarning);
            }
        }
        if (!isOperator) {
            request.setAttribute("checkIfOperator","disabled");
        }
        this.context.addToHistory("NDPS Manager", managerDN);
		return completed;
	}
    /**
     * Take the info from the form entry and make the changes to the printers.
     *
     */
	protected boolean doEnableIPP(HttpServletRequest request)
	{
		boolean completed = true;
		int i;
        String errmsg;

        // Every row is cleared first and then set from the checked indices, so an unchecked box
        // turns that setting off. For example, with three rows, enabled=[0,2] and secure=[2], rows
        // 0 and 2 get IPP and only row 2 is secure.
        if (pas != null) {
            for (i=0; i<pas.length; i++) {
                pas[i].enabled = false;
                pas[i].secure = false;
            }
            if (enabled != null) {
                for(i=0; i<enabled.length;i++) {
                    pas[Integer.parseInt(enabled[i])].enabled = true;
                }
            }

            if (secure != null) {
                for (i=0; i<secure.length;i++) {
                   pas[Integer.parseInt(secure[i])].secure = true;
                }
            }

            request.setAttribute("pas.count", Integer.toString(pas.length));
            if (D.isDebugEnabled()) {
                System.out.println("PA COUNT: " + pas.length);
            }

            // Each printer is written separately. A failure is stored as pas.<i>.error and the
            // loop goes on, so the method still returns true.
            for(i=0; i<pas.length; i++)
            {
                errmsg = null;
                try {
                      ObjIdent_SimpleName obj = new ObjIdent_SimpleName(pas[i].name);
                      BasicAttributes atts = new BasicAttributes();
                      atts.put(Oid.NDPS_ATT_IPP_ENABLED.getString(), new Integer(pas[i].enabled==true ? 1 : 0));
                      // The security attribute always carries 514. It also gets 257 only for a row
                      // that is neither checked secure nor at the high level, so high-level
                      // printers get the same single value that doListPrinters writes when it
                      // forces secure.
                      Attribute securityAttr = new BasicAttribute(Oid.NDPS_ATT_IPP_SECURITY_CONFIGED.getString());
                      securityAttr.add(new Integer(514));
                      if (pas[i].secure == false && pas[i].securityLevel!= PrinterSecurityHigh ) {
                          securityAttr.add(new Integer(257));
                      }
                      atts.put(securityAttr);
                      psm.modifyAttrs(Oid.NDPS_OC_PRINTER, obj, 2, atts);
                 } catch (Exception e) {
                     errmsg = e.getMessage();
                     if (errmsg == null) {
                         errmsg = e.toString();
                     }
                 }

                 // The enabled attribute is set only for enabled rows, and secure is shown only
                 // together with enabled.
                 request.setAttribute("pas." + i + ".name", pas[i].name);
                 if (pas[i].enabled) {
                        request.setAttribute("pas." + i + ".enabled", "true");
                        if (pas[i].secure) {
                            request.setAttribute("pas." + i + ".secure", "true");
                        }

                 }
                 if (errmsg != null) {
                     request.setAttribute("pas." + i + ".error", errmsg);
                 }
                 if (D.isDebugEnabled()) {
                    System.out.println("PA: " + pas[i].name + " Enabled: " + pas[i].enabled + " Secure: "
                            + pas[i].secure + " DS Names: " + pas[i].dsnames + " Error: " + errmsg);
                }
            }
        }
		return completed;
	}




	/**
	 * One printer row: agent name, IPP and secure flags, the joined alias names, the security
	 * level, and whether doListPrinters forced the secure setting.
	 */
	class PA
	{
		String name;
		boolean enabled;
		boolean secure;
		String dsnames;
		int securityLevel;
        boolean showWarning;

		PA(String name, boolean enabled, boolean secure, String dsnames, int securityLevel, boolean showWarning)
		{
			this.name = name;
			this.enabled = enabled;
			this.secure = secure;
			this.dsnames = dsnames;
			this.securityLevel = securityLevel;
            this.showWarning = showWarning;
		}
	}
    /**
     * Needs namespace, treeOE and userOE from initialState, and managerDN. Any exception is
     * printed and leaves isOperator false, which makes doListPrinters refuse the listing.
     */
    void checkRights() {
        isOperator=false;
        try {
            // check self rights on the operator role of the manager object.
                 ObjectEntry managerOE = namespace.getObjectEntry(treeOE,managerDN);
                 NDSPropertyRights rights = (NDSPropertyRights)
                                 namespace.getPropertyEffectiveRights(managerOE,
                                 userOE, "NDPS Operator Role");
                 if (rights.hasSelfRights()) {
                      isOperator=true;
                 }
        } catch(Exception e) {
            System.out.println("Exception occurred in EnableIPPTask:checkRights()");
            e.printStackTrace(System.err);
        }
    }

    /**
     * Fills the error page attributes: the title comes from the localized failure pattern filled
     * with the task name, and the given text becomes the body. Callers set GeneralMsg.Url
     * themselves.
     */
    private void failure(String html) {
        String fail = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.Failure", context);
        String tstr = eMFrameUtils.getLocalizedString("iPrintResources", "TaskDisplayName.EnableiPrintSupport", context);
        String msg = eMFrameUtils.formatMessage(fail, new String[] {tstr});
        request.setAttribute("GeneralMsg.MsgTitle", msg);
        request.setAttribute("GeneralMsg.MsgBody", html);
        request.setAttribute("GeneralMsg.Mode", "error");

    }

}
