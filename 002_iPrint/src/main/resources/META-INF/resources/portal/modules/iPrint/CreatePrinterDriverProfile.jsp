<%@ include file="View.jspf" %><% String title = c.string("DriverProfile.Create"); %><%@ include file="Task.jspf" %>
<%= step(c, "setManagerAttributes", "iPrint.CreatePrinterDriverProfile2") %>
<%= h(c.string("Label.Manager")) %>: <%= c.var("ManagerName") %><BR>
<%= h(c.string("Label.Broker")) %>: <%= h(c.var("BrokerName")) %><BR>
<%= h(c.string("DriverProfile.DesktopOS")) %>: <%= h(c.var("OSName")) %><BR><BR>
<%= h(c.string("Label.ProfileName")) %><BR><INPUT type=text name="DriverProfileName" size=35><BR><BR>
<INPUT type=radio name="CreateOption" value="CreateUseNew" checked> <%= h(c.string("Label.ProfileFromDriver")) %><BR>
<SELECT name="DriverSelect"><%= options(c.var("drivers"), "") %></SELECT><BR>
<INPUT type=radio name="CreateOption" value="CreateUseExisting"> <%= h(c.string("Label.ProfileFromProfile")) %><BR>
<SELECT name="DriverProfileSelect"><%= options(c.var("driverProfiles"), "") %></SELECT><BR>
<%@ include file="End.jspf" %>
