/*
 * Property page for a printer's queue assignments, backed by a QueuesModel built on the first show
 * and reused after. show publishes the working list as the "queues" request attribute. cache
 * validates the page, hands the posted list to setQueues and saves it into the in-memory object.
 * commit calls apply every time, and apply writes only when the lists differ.
 */
package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.fw.util.D;

import javax.servlet.http.HttpServletRequest;

public class QueuesPage extends DirPropertyBookPage{

	private QueuesModel qModel = null;

	public QueuesPage(){
		super();
	}

	public void show( PropertyPageContext context ) throws PageException{

		// The model is built once; later shows do not re-read, so edits cached but not committed
		// stay visible.
		if ( qModel == null ) {
			try {
			    qModel = new QueuesModel( getDirPropertyBook(), context);
			} catch( Exception e) {
				NDPSUtil.processException( context, e, 
					"ErrorQueuesRead");
			}

		}

		context.getRequest().setAttribute( "queues", qModel.getQueues( context ));

		if (D.isDebugEnabled()){
			System.out.println( "\n-------------------- DEBUG: QueuesPage.show() --------------------\n");
			System.out.println(qModel);
		}

	}

	public void cache(PropertyPageContext context) throws PageException{

		HttpServletRequest httpRequest = context.getRequest();

		NDPSUtil.validatePage( context );
		// The "queues" parameter becomes the new list, and the list shown before becomes the
		// baseline apply compares against.
		qModel.setQueues( httpRequest.getParameter("queues" ), context );

		try {
			qModel.save();
		} catch (Exception e) {
			NDPSUtil.processException( context, e, "ErrorQueuesSave");
		}

		if ( D.isDebugEnabled() ) {
			System.out.println( "\n-------------------- DEBUG: QueuesPage.save() --------------------\n");
			System.out.println( NDPSUtil.listReqParams( httpRequest ));
			System.out.println(qModel);
		}
	}

	public void commit(PropertyPageContext context) throws PageException{

		if (D.isDebugEnabled()){
			System.out.println( "\n-------------------- DEBUG: QueuesPage.apply() --------------------\n");
			System.out.println(qModel);
		}

		try{
			// No changed flag is kept here; apply itself skips the write when nothing differs.
			qModel.apply();
		}
		catch (Exception e) {
			NDPSUtil.processException( context, e, "ErrorQueuesSave");
		}

	}

}
