package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;
import com.novell.emframe.fw.util.D;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * Property page for a printer's identification fields. One PrinterIDModel is kept across show,
 * cache and commit, and pageChanged lets commit write only after cache has recorded an edit.
 */
public class PrinterIDPage extends DirPropertyBookPage {

	private PrinterIDModel pidModel = null;
	private boolean pageChanged = false;

	public PrinterIDPage() {
		super();
       
	}
	
	public void show(PropertyPageContext context) throws PageException{
		 /*
		  *  1) Create a new instance of the Model
		  *  2) Read in the attribute data from the model
		  *  3) populate the HttpRequest appropriately 
		  */
		/*
		  1) Create a new instance of the Model from the property book
		  and the context, or refresh the NSObject of the existing one
		 */
		if ( pidModel == null) {
			try{
                // The first show builds the model. Later shows keep it, so edits staged by cache
                // but not yet committed survive, and only rebind it to the book's current
                // NSObject.
                pidModel = new PrinterIDModel( getDirPropertyBook(), context);
			}catch(PageException pe) {
				// PageException is passed on as is, so processException below handles only other
				// failures.
				throw pe;
			}catch(Exception e){
				NDPSUtil.processException( context, e, 
					"ErrorPrinterIDRead");
			}
		}
		else {
            pidModel.setNSObject(getDirPropertyBook().getNSObject());
		}
		/*
		  2)  Read the data associated with the Oid attributes that we needed
	      from NDPS - Model is responsible where to find the information
		*/
		
		// using shortcut variable for HttpServletRequest
		HttpServletRequest httpRequest = context.getRequest();
		 /*
		  *  3) populate the HttpRequest appropriately 
		  */
		  
		httpRequest.setAttribute( "name", NDPSUtil.checkNull(pidModel.getPrinterAgentName()));
		httpRequest.setAttribute( "description", NDPSUtil.checkNull(pidModel.getDescription()));
		httpRequest.setAttribute( "location", NDPSUtil.checkNull(pidModel.getLocation()));
		httpRequest.setAttribute( "fullName", NDPSUtil.checkNull(pidModel.getPrinterDN()));
		httpRequest.setAttribute( "manager", NDPSUtil.checkNull(pidModel.getManager()));
		
		httpRequest.setAttribute( "printerControls", pidModel.getAvailablePlugins().getList(context));
		String printerControlPlugin = pidModel.getPrinterControlPlugin();
		// When the agent reports no printer control plugin, the page preselects "Novell".
		String defaultPcon = "Novell";
		if(printerControlPlugin == null) {
			printerControlPlugin = defaultPcon;
		}
		httpRequest.setAttribute( "currentPrinterControl",NDPSUtil.checkNull(printerControlPlugin));				
		
		// Manufacturer and model are set only when known; otherwise the request has no such
		// attribute.
		if ( pidModel.getManufacturer() != null ) {
			httpRequest.setAttribute( "manufacturer", pidModel.getManufacturer() );
		}

		if ( pidModel.getModel() != null ) {
			httpRequest.setAttribute( "model", pidModel.getModel() );
		}
		
		ArrayList netAddrList = pidModel.getNetworkAddress();
		int count = netAddrList.size();

		// Addresses are exposed as a count plus one key per index. For example, two addresses give
		// networkAddress.count "2", networkAddress.0 and networkAddress.1.
		httpRequest.setAttribute( "networkAddress.count", Integer.toString( count ) );

		for ( int i = 0; i < count; i++ ){
			httpRequest.setAttribute( "networkAddress." + i,
				netAddrList.get( i ));
		}

		if (D.isDebugEnabled()){
			System.out.println( "\n-------------------- DEBUG: PrinterIDPage.show() --------------------\n");
			System.out.println( pidModel);
		}
		
	}
	
	public void cache(PropertyPageContext context) throws PageException{
		
		HttpServletRequest httpRequest = context.getRequest();
		
		/*
		  1) validate it, return PageException if invalid
		*/
		NDPSUtil.validatePage(context);
		/*
		  2) Pull it out of the context and stuff the changes into the instance
		  of the Model - do not do anything to the server
		*/
		String location = httpRequest.getParameter( "location");
		String description = httpRequest.getParameter("description");
		String printerControl = httpRequest.getParameter("selectedPrinterControl");
		
		boolean saveNeeded = false;

		// A null value in the model and an empty field count as equal, so leaving an unset
		// location empty marks nothing. Any other difference, including clearing a set value, is
		// stored.
		if ( pidModel.getLocation() == null && location.length() == 0 ){
			saveNeeded = false;
		} 
		else if ( pidModel.getLocation() == null && location.length() != 0 ){
			saveNeeded = true;
		} 
		else if ( pidModel.getLocation() != null && location.length() == 0 ){
			saveNeeded = true;
		} 
		else {
			saveNeeded = ( location.compareTo( pidModel.getLocation()) 
				!= 0);
		}
		if ( saveNeeded ){
			pidModel.setLocation( location);
			pageChanged = true;
		}
		
		saveNeeded = false;
		
		// Same rule as for location.
		if (pidModel.getDescription() == null && description.length() == 0 ){
			saveNeeded = false;
		}
		else if (pidModel.getDescription() == null  && description.length() != 0 ){
			saveNeeded = true;
		}
		else if (pidModel.getDescription() != null  && description.length() == 0 ){
			saveNeeded = true;
		}
		else{
			saveNeeded = (description.compareTo(pidModel.getDescription()) != 0);
			
		}
		if(saveNeeded){
			pidModel.setDescription( description);
			pageChanged = true;
		}
		
		
		/* 3) set the printercontrolplugin. the call to update will take place from the commit routine.
		 * 
		 */
		
		if(pidModel.getPrinterControlPlugin() == null || printerControl.compareTo(pidModel.getPrinterControlPlugin()) != 0){
			pidModel.setPrinterControlPlugin(printerControl);
			pageChanged = true;
		}
		
		try{
			// This only stages the changes in the model; commit pushes them with apply.
			pidModel.save();
		}catch(Exception e) {
			NDPSUtil.processException( context, e, "ErrorPrinterIDSave");
		}
			
		if (D.isDebugEnabled()) {
			System.out.println("\n-------------------- DEBUG: PrinterIDPage.save() --------------------\n");
			System.out.println(NDPSUtil.listReqParams( httpRequest));
			System.out.println(pidModel);
		}
	}
	
	public void commit(PropertyPageContext context) throws PageException{
		
		if (D.isDebugEnabled()){
			System.out.println( "\n-------------------- DEBUG: PrinterIDPage.apply() --------------------\n");
			System.out.println(pidModel);
		}

		// Nothing is written unless cache recorded an edit.
		if(!pageChanged){
			return;
		}
		
		try{
			pidModel.apply();
			// The flag is cleared only after apply succeeds, so a failed apply leaves the edit
			// pending.
			pageChanged = false; 
		}
		catch(Exception e){
			NDPSUtil.processException(context, e, "ErrorPrinterIDSave");
		}
		
	}
}
