/*
 * Reads and writes a printer agent's gateway command. read() fetches an attribute set holding only
 * GATEWAY_COMMAND and keeps it. apply() puts the current loadString into that same set and saves
 * it, so apply depends on an earlier read, which the constructor performs. The PrinterAgentWrapper
 * is shared through the property book cache.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.iPrint.AttrId;
import com.novell.service.iPrint.iPrintAttrSetUtil;
import com.novell.service.iPrint.iPrintException;

import java.util.Hashtable;

public class GatewayModifyModel
{
  private PrinterAgentWrapper paw = null;
  private String loadString = null;
	private iPrintAttrSetUtil attrSetUtil;

  public GatewayModifyModel(DirPropertyBook dpb, TaskContext context)
    throws iPrintException 
  {
    Hashtable ht = dpb.getCache();
    paw = (PrinterAgentWrapper)ht.get( "iPrint.PrinterAgentWrapper" );
    if (paw == null)
		{
      paw = new PrinterAgentWrapper(dpb.getNSObject(), context);
      ht.put( "iPrint.PrinterAgentWrapper", paw);
    }
    read();
  }

  
  public void read() 
    throws iPrintException
  {  
		AttrId[] attrIds= 
		{
			AttrId.GATEWAY_COMMAND
		};

		attrSetUtil	= paw.getAttributeSet(attrIds);
    loadString = attrSetUtil.getAttributeValueString(AttrId.GATEWAY_COMMAND);
  }

  public void apply()
    throws iPrintException
	{ 
		AttrId[] attrIds= 
		{
			AttrId.GATEWAY_COMMAND
		};

		// Writes whatever loadString holds at this point; calling read() between setLoadString and
		// apply discards the edit.
		attrSetUtil.setAttributeValue(AttrId.GATEWAY_COMMAND, loadString);
		paw.saveAttributeSet(attrSetUtil);
	}


  public String getLoadString()
  {
    return this.loadString;
  }

  public void setLoadString(String s)
  {
    loadString = s;
  }
 
}
