<%-- Stand-in for the web console host: the object selector - a list of the directory's objects of the classes in
OS.TypeFilter (recently used first with OS.History); picking one fills the field OS.Control or calls OS.CallBack. --%><%@ page import="com.novell.webaccess.common.JSPConduit,com.novell.emframe.dev.AuthenticationBroker,com.novell.emframe.dev.TaskRunner,com.novell.application.console.snapin.ObjectEntry,com.novell.admin.ns.nds.NDSNamespace,java.util.*" %><%
JSPConduit c = JSPConduit.getJSPConduit(request);
Set<String> types = new HashSet<String>();
for (String t : c.var("OS.TypeFilter").split(","))
    if (t.trim().length() > 0) types.add(t.trim().toLowerCase());
List<String> names = new ArrayList<String>();
if (c.var("OS.History").equals("true"))
    for (Map.Entry<String, String> h : TaskRunner.history(session).entrySet())
        if (types.isEmpty() || types.contains(h.getValue().toLowerCase())) names.add(0, h.getKey());
AuthenticationBroker broker = (AuthenticationBroker) session.getAttribute(AuthenticationBroker.SESSION_KEY);
if (broker != null) {
    NDSNamespace ns = ((ObjectEntry) broker.getAPIObject("NDSNamespace")).getNamespace();
    for (ObjectEntry e : ns.getEntries())
        if ((types.isEmpty() || types.contains(e.getObjectType().getName().toLowerCase())) && !names.contains(ns.getUnrootedName(e)))
            names.add(ns.getUnrootedName(e));
}
%><select class="os" onchange="osPick(this,'<%= JSPConduit.toScript(c.var("OS.Control")) %>','<%= JSPConduit.toScript(c.var("OS.CallBack")) %>',<%= c.var("OS.MultiSelect").equals("true") %>,'<%= JSPConduit.toScript(c.var("OS.IsOSAllowed")) %>')"><option value="">(select)</option><% for (String n : names) { %><option value="<%= JSPConduit.toDisplay(n) %>"><%= JSPConduit.toDisplay(n) %></option><% } %></select>
