/*
 * Property book page that shows and edits broker identification. show builds a BrokerIDModel once
 * per page instance and copies its values into request attributes. cache copies the form's
 * description, location and sap into that model and saves them straight away, and commit only
 * prints debug output. cache uses the model created by show, so show must have run first on the
 * same instance.
 */
package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.emframe.fw.util.D;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * Property book page for the broker identification.
 */
public class BrokerIDPage extends DirPropertyBookPage {

   private BrokerIDModel bidModel = null;

   /**
	 * Loads the model on first use and fills the request attributes for the page.
	 */
  public void show(PropertyPageContext context) throws PageException {
	  
    // The model is built only on the first show and reused after that, so later displays show the
    // values held since then, including edits saved by cache, without re-reading the directory.
    if (bidModel == null) {

      try{
		
    	  bidModel = new BrokerIDModel(getDirPropertyBook().getNSObject());
          
      } catch (Exception e){      
            
			if (D.isDebugEnabled()) { e.printStackTrace(System.err); }
			// Any failure while building the model, including the read inside its constructor,
			// becomes a PageException titled with the localized ErrorBrokerIDRead text and
			// carrying the original message.
			throw new PageException
			(
				eMFrameUtils.getLocalizedString("iPrintResources", "ErrorBrokerIDRead", context),
				e.getMessage()
			);
		}
	}
    
    HttpServletRequest request = context.getRequest();

    request.setAttribute("name", bidModel.getName());
    request.setAttribute("version", bidModel.getVersion());
    request.setAttribute("description", bidModel.getDescription());
    request.setAttribute("location", bidModel.getLocation());
    request.setAttribute("sap", bidModel.getSAP());

    ArrayList netAddrs = bidModel.getNetworkAddress();
    int sz = netAddrs.size();
    // Addresses go out as a count plus one attribute per index; for example, two addresses give
    // networkAddress.count "2", networkAddress.0 and networkAddress.1.
    request.setAttribute("networkAddress.count", Integer.toString(sz));

    for (int idx=0; idx < sz; idx++) {
      request.setAttribute("networkAddress." + idx, netAddrs.get(idx));
    }
    
		if (D.isDebugEnabled()) {
			System.out.println("\n-------------------- DEBUG: BrokerIDPage.show() --------------------\n");
			System.out.println(bidModel);
		}
	}

    /**
     * Copies the form values into the model and saves them.
     */
  public void cache(PropertyPageContext context) throws PageException {

    HttpServletRequest request = context.getRequest();

    NDPSUtil.validatePage(context);

    // A missing form field makes getParameter return null, and that null is stored as is.
    bidModel.setDescription(request.getParameter("description"));
    bidModel.setLocation(request.getParameter("location"));
    bidModel.setSap(request.getParameter("sap"));

    try {
		bidModel.save();
      
    } catch (Exception e) {
		if (D.isDebugEnabled()) { e.printStackTrace(System.err); }
		throw new PageException
		(
			eMFrameUtils.getLocalizedString("iPrintResources", "ErrorBrokerIDSave", context),
			e.getMessage()
		);
	}
		
    if (D.isDebugEnabled()) {
		
      System.out.println("\n-------------------- DEBUG: BrokerIDPage.save() --------------------\n");
      System.out.println(NDPSUtil.listReqParams(request));
      System.out.println(bidModel);
    }
  }

  /**
   * Nothing to commit; the values are saved in cache.
   */
  public void commit(PropertyPageContext context) throws PageException {

    if (D.isDebugEnabled()) {
		
      System.out.println("\n-------------------- DEBUG: BrokerIDPage.apply() Does nothing --------------------\n");
      System.out.println(bidModel);
    }
  }

}
