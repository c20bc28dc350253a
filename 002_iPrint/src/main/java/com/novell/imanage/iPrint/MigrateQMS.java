/*
 * Walks an administrator through assigning an NDPS Printer to directory print queue and printer
 * objects, over three form submissions chosen by the "nextState" parameter. The first step gets
 * the tree entry and namespace from the authentication broker and offers the user's own container
 * as a default context. The second resolves a "+"-separated list of objects, keeps a wrapper and
 * the current "NDPS Default Printer" value for each, and publishes them as indexed request
 * attributes. The third reads one submitted DN per index and writes back only changed values.
 * Fields carry state between steps, so the steps must run in order on one instance.
 */
package com.novell.imanage.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.exceptions.UniqueSPIException;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.emframe.fw.util.D;
import com.novell.service.jncp.NSIException;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

/**
 * Assigns an NDPS Printer as the default printer of NetWare print queue
 * and printer objects.
 */
public class MigrateQMS extends Task
{

    HttpServletRequest req;
    TaskContext context;
    NDSNamespace namespace;
    ObjectEntry treeOE;
    /**
     * Parallel to printerDNs: index i in both arrays and in the "qmsObject.i" request attributes
     * refers to the same object, in the order the names were submitted.
     */
    NSObjectWrapper[] qmsObjectWrappers;
    /**
     * Values of "NDPS Default Printer" as read in listQMSObjects; processQMSObjects compares
     * against them to skip unchanged entries and shows them again when a write fails.
     */
    String[] printerDNs;

    public boolean execute(TaskContext context, Properties userData)
    {
        this.context = context;
        req = context.getRequest();

        // The states are expected in the order initialState, QMSObjectsSelected, assignPAToQMS,
        // because each later step uses fields filled by an earlier one.
        String nextState = req.getParameter("nextState");

        if(nextState.equalsIgnoreCase("initialState"))
        {
            return showInitialForm();
        }
        else if(nextState.equalsIgnoreCase("QMSObjectsSelected"))
        {
            String qmsObjectNames = req.getParameter("QMSObjectNames");
            return listQMSObjects(qmsObjectNames);
        }
        else if(nextState.equalsIgnoreCase("assignPAToQMS"))
        {
            return processQMSObjects();
        }
        else
        {
            // unknown state, start over
            return showInitialForm();
        }
    }

    private boolean showInitialForm()
    {
        // treeOE and namespace are kept in fields because listQMSObjects and processQMSObjects
        // resolve names through them, so this step must run first.
        treeOE = (ObjectEntry) context.getAuthenticationBroker().getAPIObject("NDSNamespace");
        namespace = (NDSNamespace) treeOE.getNamespace();

        try
        {
            ObjectEntry userEntry = namespace.getAuthenticatedIdentity(treeOE);
            ObjectEntry parent = userEntry.getParent();

            // An identity with no parent entry gets no defaultContext attribute, and the form is
            // still shown.
            if(parent != null)
            {
                String defaultContext = namespace.getUnrootedName(parent);

                req.setAttribute("defaultContext", defaultContext);
            }

            return true;
        }
        catch(Exception e)
        {
            setResultStringsFailure(e.toString());

            return false;
        }
    }

    private boolean listQMSObjects(String qmsObjectNames)
    {
        String[] qmsObjectNameArray;

        // Names arrive joined by "+": "Q1.org+P1.org" gives two entries, and both arrays are sized
        // to that count before the loop fills them.
        qmsObjectNameArray = eMFrameUtils.split(qmsObjectNames, "+");
        int numQMSObjects = qmsObjectNameArray.length;
        req.setAttribute("qmsListCount", Integer.toString(numQMSObjects));
        qmsObjectWrappers = new NSObjectWrapper[numQMSObjects];
        printerDNs = new String[numQMSObjects];

        for(int i = 0; i < qmsObjectNameArray.length; i++)
        {
            if(D.isDebugEnabled())
                System.out.print("\nObject name: " + qmsObjectNameArray[i]);

            try
            {
                // get the QMS object
                ObjectEntry qmsObject = namespace.getObjectEntry(treeOE, qmsObjectNameArray[i]);
                String objectType = qmsObject.getObjectType().getName();

                // The wrapper is stored before the type check, so a rejected object still fills
                // its slot when the method returns false.
                qmsObjectWrappers[i] = new NSObjectWrapper(qmsObject);

                // Only the classes Printer and Queue are accepted; the first object of any other
                // class ends the whole listing with a failure message.
                if((objectType.compareTo("Printer") == 0) || (objectType.compareTo("Queue") == 0))
                {
                    // get the string value of the NDPS Default Printer attribute
                    printerDNs[i] = qmsObjectWrappers[i].readStringAttribute("NDPS Default Printer");
                    if(D.isDebugEnabled())
                        System.out.print(", Assigned Printer: " + printerDNs[i]);

                    req.setAttribute("qmsObject." + i + ".name", qmsObjectNameArray[i]);
                    req.setAttribute("qmsObject." + i + ".printerDN", NDPSUtil.checkNull(printerDNs[i]));
                    context.addToHistory(qmsObject);
                }
                else // unsupported object
                {
                    String msgBody = eMFrameUtils.getLocalizedString("iPrintResources", "MigrateQMS.UnSupportedObject", context);
                    setResultStringsFailure(msgBody);

                    return false;
                }
            }
            catch(NSIException e)
            {
                // Code -672 gets the localized insufficient-rights text and any other code the
                // exception text; either way, listing stops at this object.
                switch(e.getCCode())
                {
                    case -672:	// Insufficient Rights
                        String msgBody = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.InsufficientRights", context);
                        setResultStringsFailure(msgBody);
                        break;

                    default:
                        setResultStringsFailure(e.toString());
                }

                return false;
            }
            catch(SPIException e)
            {
                // A UniqueSPIException with error code -601 is shown with the NDPSInvalidObject
                // message; other SPI failures show their own text.
                String msgBody;

                // if UniqueSPIException get error code as well
                if((e instanceof UniqueSPIException) && ((UniqueSPIException) e).getErrorCode() == -601)
                    msgBody = eMFrameUtils.getLocalizedString("iPrintResources", "NDPSInvalidObject", context);
                else
                    msgBody = e.toString();

                setResultStringsFailure(msgBody);

                return false;
            }
        }

        return true;
    }

    private boolean processQMSObjects()
    {
        // The count is set again for this new request and comes from the wrappers kept from the
        // previous step, not from the form.
        req.setAttribute("qmsListCount", Integer.toString(qmsObjectWrappers.length));

        for(int i = 0; i < qmsObjectWrappers.length; i++)
        {
            String errString = null;
            // The page submits one field per index ("qmsObject0", "qmsObject1", and so on); an
            // empty value asks to clear the assignment.
            String printerDN = req.getParameter("qmsObject" + i);

            req.setAttribute("qmsObject." + i + ".name", qmsObjectWrappers[i].getObjectDN());
            req.setAttribute("qmsObject." + i + ".printerDN", printerDN);

            // set Default Printer only if there is a change
            if((printerDNs[i] != null || printerDN.length() != 0)
                    && (printerDNs[i] == null || printerDNs[i].compareTo(printerDN) != 0))
            {
                // Reached only on a change: stored null with "" submitted is skipped, and so is
                // "P1" with "P1"; null with "P1" writes P1, and "P1" with "" writes an empty
                // value.
                if(D.isDebugEnabled())
                    System.out.println("Setting value for QMS object " + qmsObjectWrappers[i].getObjectDN() + " of " + printerDN);

                try
                {
                    // Check if Object entered is a Printer Agent object
                    if(printerDN.length() != 0)
                    {
                        // This lookup runs only for a non-empty DN, so clearing an assignment
                        // needs no target object.
                        ObjectEntry objEntry = namespace.getObjectEntry(treeOE, printerDN);

                        // Only the class NDPS Printer passes. Any other class sets errString for
                        // this object alone, and the loop goes on to the next one.
                        String objectSchemaName = objEntry.getObjectType().getName();
                        // make sure that object selected was an NDPS Printer object and not any other object
                        if(objectSchemaName.compareTo("NDPS Printer") != 0)
                            errString = eMFrameUtils.getLocalizedString("iPrintResources", "MigrateQMS.NotAPrinter", context);
                    }

                    // Reached when the target passed the class check or when the value is being
                    // cleared.
                    if(errString == null)
                    {
                        qmsObjectWrappers[i].saveAttribute("NDPS Default Printer", printerDN);
                        qmsObjectWrappers[i].updateNSObject();
                    }
                }
                catch(UniqueSPIException e)
                {
                    // Codes -672 and -601 get localized per-object messages; any other code gets
                    // the exception text.
                    switch(e.getErrorCode())
                    {
                        case -672:	// Insufficient Rights
                            errString = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.InsufficientRights", context);
                            break;

                        case -601:
                            errString = eMFrameUtils.getLocalizedString("iPrintResources", "NDPSInvalidObject", context);
                            break;

                        default:
                            errString = e.toString();
                    }
                }
                catch(Exception e)
                {
                    // an invalid attribute means the schema lacks the NDPS attribute
                    if((e instanceof NamespaceException) && (((NamespaceException) e) == NamespaceException.INVALID_ATTRIBUTE))
                    {
                        // A missing schema attribute ends the whole step with a page-level
                        // failure, and objects already written earlier in the loop keep their new
                        // values.
                        setResultStringsFailure(eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.NewerSchemaNeeded", context));
                        return false;
                    }
                    else
                        errString = e.toString();
                }

                // On error, the row shows the message and falls back to the value read earlier, so
                // the page does not show a DN that was never saved.
                if(errString != null)
                {
                    req.setAttribute("qmsObject." + i + ".error", errString);
                    req.setAttribute("qmsObject." + i + ".printerDN", printerDNs[i]);
                }
            }
        }

        return true;
    }

    private void setResultStringsFailure(String errString)
    {
        // Fills the localized failure title with the task's display name and puts title, body and
        // mode "error" into the request for the result page.
        String msgTitle = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.Failure", context);
        String taskName = eMFrameUtils.getLocalizedString("iPrintResources", "TaskDisplayName.MigrateQMS", context);
        String[] args = {taskName};
        msgTitle = eMFrameUtils.formatMessage(msgTitle, args);
        req.setAttribute("GeneralMsg.MsgTitle", msgTitle);

        req.setAttribute("GeneralMsg.MsgBody", errString);
        req.setAttribute("GeneralMsg.Mode", "error");
    }
}
