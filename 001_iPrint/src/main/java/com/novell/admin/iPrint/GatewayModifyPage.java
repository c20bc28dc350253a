/*
 * Property page for editing a printer agent's gateway load command. show() builds the model once
 * and exposes the stored command. cache() records a changed command from the request and sets
 * pageChanged. commit() saves through the model only when pageChanged is set, and clears the flag
 * after a successful save.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;

import javax.servlet.http.HttpServletRequest;

public class GatewayModifyPage extends DirPropertyBookPage
{
    
  private GatewayModifyModel gatewayModel = null;
  /**
   * Set by cache() when the submitted command differs from the stored one. It stays true if apply
   * fails, so a later commit tries the save again.
   */
  private boolean pageChanged = false;
  
  public void show(PropertyPageContext ppc)
    throws PageException
  {
    HttpServletRequest req = ppc.getRequest();
    
    if (gatewayModel == null) {
      try {    
        gatewayModel = new GatewayModifyModel( getDirPropertyBook(), ppc );
      } 
      catch(Exception e) {
        iPrintUtil.processException(ppc, e, "ErrorGatewayModificationRead");
      }
    }  
    
    req.setAttribute("loadString", iPrintUtil.checkNull( gatewayModel.getLoadString())); 
  }
  

  public void cache(PropertyPageContext ppc)
		throws PageException
  { 
		HttpServletRequest req = ppc.getRequest();
		
		iPrintUtil.validatePage(ppc);    

		String loadString = req.getParameter("loadString");
		
		String storedLoadString = gatewayModel.getLoadString();
		// The raw submitted text is compared before line breaks are replaced, and a null stored
		// value counts as empty. A missing parameter changes nothing.
		if (loadString != null && loadString.compareTo(storedLoadString == null ? "" : storedLoadString) != 0)
		{
      // the load command is stored as a single line
      loadString = loadString.replaceAll("\r\n", " ");		
		  // Only \r\n pairs are replaced, so "a\r\nb" is stored as "a b" while a lone \n stays in
		  // place.
		  gatewayModel.setLoadString(loadString);		
		  pageChanged = true;
		}
   		
    if (D.isDebugEnabled())
    {
      System.out.println("\n-------------------- DEBUG: GatewayModifyPage.save() ------PageChanged: " + pageChanged + " --------------\n");
      System.out.println(iPrintUtil.listReqParams(req));
    }      
  }


  public void commit(PropertyPageContext ppc)
    throws PageException
  {
    if (D.isDebugEnabled())
      System.out.println("\n-------------------- DEBUG: GatewayModifyPage.apply() --------------------\n");     
      
		// Without a change recorded by cache(), commit skips the save entirely.
		if (pageChanged == false)
  		return;   
  	
  	try
  	{
      gatewayModel.apply();
      pageChanged = false;
		}
		catch(Exception e) 
		{
			iPrintUtil.processException(ppc, e, "ErrorGatewayModificationSave");
		}
  }

}
