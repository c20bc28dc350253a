/*
 * Extends NSObjectWrapper with broker-specific access to a directory object: reading and resetting
 * its Status attribute, a cached manager check, and turning broker errors into localized
 * PageExceptions. The manager check runs once in the constructor, so managerOfBroker reports
 * rights as they were when the wrapper was made. processBrokerException calls getBrokerState with
 * a refresh to pick the message for one error code.
 */
package com.novell.imanage.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.emframe.fw.util.D;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.NDPSExtendedException;

public class BrokerNDSWrapper
  extends NSObjectWrapper {

  /**
   * Name of the attribute holding the numeric broker state.
   */
  private static final String STATUS = "Status";

  private boolean callerIsAManager;


  public BrokerNDSWrapper(NSObject obj) {

    super(obj);

    callerIsAManager = isManager();
  }
  
  
  public int getBrokerState(boolean refresh) {
	int state = 0;  
	  
	try
	{
      // Refreshing first makes the read see the current directory value instead of the copy held
      // since the object was loaded or last refreshed.
      if (refresh) { refreshNSObject(); }

      state = (int) readLongAttribute(STATUS);
	}
	catch (Exception e){ 
		/* State stays 0 if the attribute can't be read */
    }
	
	return state;
  }


  public void setBrokerStateToOff()
    throws SPIException, ComponentCreationException, NamespaceException, SnapinVetoException {

    // If the object has no Status attribute, the method does nothing and nothing is written.
    ObjectAttribute statusAttr = getNSObject().getAttribute(STATUS);

    if (statusAttr != null) {

      NDSSyntax syntax = (NDSSyntax)statusAttr.getAttributeDefinition().getSyntax();
      // The new value is built from the attribute's own syntax and replaces the first existing
      // value rather than being added alongside it; updateNSObject then writes the change to the
      // directory.
      ValueComponent vc = syntax.createValueComponent("0");
      statusAttr.replaceComponent( (ValueComponent) statusAttr.getValueComponents().nextElement(), vc );
      updateNSObject();
    }
  }


  public boolean managerOfBroker() {

    return callerIsAManager;
  }

	/**
	 * Every path ends in a throw, so this never returns normally; the caller's errorKey supplies
	 * the title unless a specific case chooses another.
	 */
	void processBrokerException(TaskContext context, Exception e, String errorKey)
	  throws PageException {

      if (D.isDebugEnabled()){ e.printStackTrace(System.err); }
	  
      if (e instanceof NDPSException) {

        int brokerState = -1;

        switch (((NDPSException) e).getCCode()) {

          case 720901:
            // Example: if the fresh read fails, getBrokerState gives 0, which falls to the default
            // branch and reports the broker as not loaded. State 1 gets the ErrorRMSDisabledMsg
            // text and state 2 the iPrint.RMSInitializing text.
            brokerState = getBrokerState(true);
            switch (brokerState){
				
              case 1:
                throw new PageException
                (
                  eMFrameUtils.getLocalizedString("iPrintResources", errorKey, context),
                  eMFrameUtils.getLocalizedString("iPrintResources", "ErrorRMSDisabledMsg", context)
                );
              case 2:
                throw new PageException
                (
                  eMFrameUtils.getLocalizedString("iPrintResources", errorKey, context),
                  eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.RMSInitializing", context)
                );
              default:
                throw new PageException
                (
                  eMFrameUtils.getLocalizedString("iPrintResources", "ErrorBrokerNotLoaded", context),
                  eMFrameUtils.getLocalizedString("iPrintResources", "ErrorBrokerNotLoadedMsg", context)
                );
            }

          case 7340048:
            throw new PageException
            (
              eMFrameUtils.getLocalizedString("iPrintResources", "ErrorBrokerNotLoaded", context),
              eMFrameUtils.getLocalizedString("iPrintResources", "ErrorBrokerNotLoadedMsg", context)
            );

          // Only an extended error of -933 gets the special message, filled with the localized
          // Linux driver name and version text through formatMessage; any other value leaves the
          // switch and reaches the generic throw below.
          case 17170436:
            int otherError = ((NDPSExtendedException)e).extended.otherError;
            if (otherError == (int) -933) {
                String driverType = eMFrameUtils.getLocalizedString("iPrintResources", "PageDisplayName.DriverLinux", context);
                String version = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.Version65SP3", context);
                String message = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.VersionReq", context);
                String[] params = new String[] {driverType, version};
                message = eMFrameUtils.formatMessage(message, params);

                throw new PageException(eMFrameUtils.getLocalizedString("iPrintResources", "ErrorResourceDriversRead", context)
                                      , message );
            }
        }
      }
        // Any other error is reported as a generic PageException
        throw new PageException(eMFrameUtils.getLocalizedString("iPrintResources", errorKey, context)
                                          , e.getMessage() );
    }
}
