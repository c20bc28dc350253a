<%@ include file="View.jspf" %><%@ include file="Page.jspf" %>
<%= check(c, "notEnabledCB", "notEnabled", "Label.ICMNoUpdate") + check(c, "graceLoginCB", "noGraceLogins", "Label.ICMNoGraceLogins")
  + check(c, "trayCB", "trayEnabled", "Label.ICMTray") + check(c, "notifCB", "notifEnabled", "Label.ICMNotification")
  + check(c, "folderCB", "printerFolder", "Label.ICMPrinterFolder") + check(c, "passwordCB", "savePassword", "Label.ICMSavePassword")
  + check(c, "loginCB", "rememberUser", "Label.ICMRememberUser") + check(c, "proxyCB", "proxyServer", "Label.ICMProxy") %>
<%= text(c, "proxyURL", c.var("proxyServerURL"), "Label.ICMProxyURL") %>
<%= check(c, "linkCB", "link", "Label.ICMLink") + text(c, "linkURL", c.var("urlLink"), "Label.ICMLinkURL") %>
</FORM></BODY></HTML>
