/*
 * Wraps the inherited print manager field psm for driver profile tasks. It turns an OS type code
 * into a localized name for the page. It builds hidden printer agent attributes from a resource
 * printer id and an optional driver profile id and sends them to the print manager. It fetches the
 * manager's driver profiles once and caches them for indexed lookup. It also puts the hidden
 * agent's IPP URL and the manager's credential fields into the servlet request. getProfile reads
 * only what getProfiles has cached, so getProfiles must run first.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.AttrId;
import com.novell.service.iPrint.DriverProfile;
import com.novell.service.iPrint.DriverProfileId;
import com.novell.service.iPrint.IPPCredential;
import com.novell.service.iPrint.PrintManager;
import com.novell.service.iPrint.ResourceOSType;
import com.novell.service.iPrint.ResourcePrinterId;
import com.novell.service.iPrint.iPrintException;

import javax.naming.directory.Attribute;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.servlet.http.HttpServletRequest;

public class DriverProfileWrapper extends ManagerTaskWrapper
{
  /**
   * Request attribute name under which setOSNameInRequest stores the localized OS name.
   */
  private final String DRIVER_OS_HTML_NAME = "OSName";
  /**
   * Name of the hidden printer agent; setURLForHiddenPA uses it as the last path segment of the
   * agent's IPP URL.
   */
  private final String HIDDEN_PA_NAME      = "iPrint-driver-profile-hiddenPA";
  /**
   * Stays null until the first getProfiles call fills it, and is reused after that.
   */
  private DriverProfile[] driverProfiles  = null;

  public DriverProfileWrapper(TaskContext context, String psmDN) {
  	  super(context, psmDN);
  }

  /**
   * Takes an existing print manager directly instead of passing a task context and DN to the
   * superclass.
   */
  public DriverProfileWrapper(PrintManager psm) {
    this.psm = psm;
  }

  public void setOSNameInRequest(TaskContext context, ResourceOSType OS)
  {
      // getOSNameFromOSType can return null, and under the servlet API setting a null value
      // removes the attribute.
      String sOS = getOSNameFromOSType(context, OS);
      context.getRequest().setAttribute(DRIVER_OS_HTML_NAME, sOS );
  }

  public String getOSNameFromOSType(TaskContext context, ResourceOSType OS)
  {
    String sOS = null;
    // Only the type codes 2, 7, 8, 10 and 3 map to a key in the iPrintXResources bundle; any other
    // code leaves sOS null.
    int type = OS.getType();

    if (type == 2)
        sOS = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.W95", context);
    else if(type == 7)
        sOS = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.NT4", context);
    else if(type == 8)
        sOS = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.W2000", context);
    else if(type == 10)
        sOS = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.XP", context);
    else if (type == 3)
        sOS = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.Linux", context);
    
    return sOS;

  }

  /**
   * The three resource attributes are always taken from rpid. The three profile attributes come
   * from dpid, or are sent without values when dpid is null. All six go to the print manager in
   * one modifyHiddenPAAttrs call.
   */
  public void setHiddenPAAttrs(ResourcePrinterId rpid, DriverProfileId dpid)
    throws iPrintException
  {
    BasicAttributes baseAttrs = new BasicAttributes();
    Attribute attr;

    attr = new BasicAttribute(AttrId.RESOURCE_DRIVER_PLATFORM_OS.getId(), rpid.getResourceOS().getName());
    baseAttrs.put(attr);

    attr =  new BasicAttribute(AttrId.RESOURCE_DRIVER_CLIENT_FILENAME.getId(), rpid.getDriverName());
    baseAttrs.put(attr);

    attr =  new BasicAttribute(AttrId.RESOURCE_URI.getId(), rpid.getResourceURI());
    baseAttrs.put(attr);

    if (dpid != null)
    {
      attr = new BasicAttribute(AttrId.PROFILE_OS.getId(), dpid.getResourceOS().getName());
      baseAttrs.put(attr);

      attr = new BasicAttribute(AttrId.PROFILE_NAME.getId(), dpid.getProfileName());
      baseAttrs.put(attr);

      attr = new BasicAttribute(AttrId.PROFILE_DRIVER_URI.getId(), dpid.getResourceURI());
      baseAttrs.put(attr);
    }
    else
    {
      // valueless attributes remove the profile settings
      attr = new BasicAttribute(AttrId.PROFILE_OS.getId());
      baseAttrs.put(attr);

      attr = new BasicAttribute(AttrId.PROFILE_NAME.getId());
      baseAttrs.put(attr);

      attr = new BasicAttribute(AttrId.PROFILE_DRIVER_URI.getId());
      baseAttrs.put(attr);
    }

    // Debug output only; it calls the same getters as above and does not change what is sent.
    if (D.isDebugEnabled()) {
      System.out.println("\n--------------Setting Temp Printer Attributes-----------------" );
      System.out.println("Printer Resource Printer ID Attribute") ;
      System.out.println("\tOS name: " + rpid.getResourceOS().getName());
      System.out.println("\tDriver name (CF name): " + rpid.getDriverName());
      System.out.println("\tURI: " + rpid.getResourceURI());

      if (dpid != null)
      {
        System.out.println("Printer Driver Profile Attribute") ;
        System.out.println("\tProfile name: "+ dpid.getProfileName());
        System.out.println("\tResource URI: " + dpid.getResourceURI());

        System.out.println("\tOS name: " + dpid.getResourceOS().getName());
      }
      else
        System.out.println("Printer Driver Profile Attribute is null - Removing 3 attributes");
    }

    psm.modifyHiddenPAAttrs(baseAttrs);
  }

  /**
   * getDetails and ResourceOS are used only on the first call. Later calls return the cached array
   * whatever they pass, so a second call with a different OS type still returns the first result.
   */
  public DriverProfile[] getProfiles(boolean getDetails, ResourceOSType ResourceOS) throws iPrintException
   {
       if(driverProfiles == null) {
            driverProfiles = psm.getDriverProfiles(getDetails, ResourceOS);
       }
       return driverProfiles;
    }

  /**
   * Indexes the cached array directly. getProfiles must have run and index must lie in
   * 0..length-1, otherwise a NullPointerException or ArrayIndexOutOfBoundsException is thrown.
   */
  public DriverProfile getProfile(int index) {
     return driverProfiles[index];
    }

   public void setURLForHiddenPA(HttpServletRequest req)
  {
    StringBuffer buf =
      new StringBuffer("ipp://")
      .append(psm.getAddress())
      .append("/ipp/")
      .append(HIDDEN_PA_NAME);

      req.setAttribute("networkURL", buf.toString());
  }

  public void setUserInfo(HttpServletRequest req)
  {
    // The credential is fetched from the print manager on every call; this class keeps no copy.
    IPPCredential credential = psm.getCredential();

    req.setAttribute("ldapUserDN", credential.getLdapUserDN());
    req.setAttribute("userPassword", credential.getUserPassword());
    req.setAttribute("treeName", credential.getTreeName());
  }
  
}
