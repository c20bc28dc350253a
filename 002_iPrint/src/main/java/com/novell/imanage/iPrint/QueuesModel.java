/*
 * Tracks the queues assigned to a printer agent in its directory queue-list attribute and adds the
 * agent's PSM name to each newly assigned queue. read loads the queue list and PSM name; setQueues
 * takes a posted list and keeps the prior one as a baseline; save rebuilds the queue-list
 * attribute on the wrapper's in-memory object; apply compares baseline and new list, updates each
 * added queue object, then writes the agent object and resyncs the agent. Calls follow read,
 * setQueues, save, then apply.
 */
package com.novell.imanage.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.admin.ns.nds.TypedNameFacade;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.ndps.NDPSException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

public class QueuesModel {

    /**
     * Directory attribute names used on the printer agent object and on queue objects.
     */
    private static final String QUEUE_LIST = "NDPS Printer Queue List";
    private static final String PSM_NAME = "PSM Name";
	private static final String SERVER = "Server";
    
    /**
     * Shared with other models of the same property book through the book cache.
     */
    private PrinterAgentWrapper paw;

    /**
     * Kept so save can refill the same attribute instead of creating a second one.
     */
    private ObjectAttribute attrQueueList;
    
	/**
	 * queues is the working list; currentQueues is the baseline that apply compares it against.
	 */
	private StringList queues;
	private StringList currentQueues;

    private String psmName;

    
    public QueuesModel(DirPropertyBook book, TaskContext context) throws SPIException {

		Hashtable cache = book.getCache();

		// Reuses the wrapper another page may have already stored for this book, so all of them
		// see one in-memory object.
		paw = (PrinterAgentWrapper)cache.get("NDPS.PrinterAgentWrapper");
		if ( paw == null) {		
			paw = new PrinterAgentWrapper( book.getNSObject(), context);
			cache.put( "NDPS.PrinterAgentWrapper", paw );
		}
		read();
    }

    public void read() throws SPIException {

		// Both lists start empty on each read, so earlier edits and the baseline are dropped.
		queues = new StringList();
		currentQueues = new StringList();
        
		attrQueueList = paw.getNSObject().getAttribute( QUEUE_LIST );
		if ( attrQueueList != null ) {
            Enumeration valueComponents = attrQueueList.getValueComponents();
            if ( valueComponents != null ) {
				while ( valueComponents.hasMoreElements() ) {
                    ValueList valueList = (ValueList)valueComponents.nextElement();
                    // Each value component is a typed name; getObject yields the queue's name
                    // added to the list.
                    TypedNameFacade tnf = (TypedNameFacade)valueList.createFacade();
					queues.add( tnf.getObject() );
				}
			}
		}

		// The PSM name later written into each added queue's Server attribute.
		psmName = paw.readStringAttribute( PSM_NAME );

    }

    public void save() throws SPIException, NamespaceException {

		// When the agent object has no queue-list attribute yet, one is created from its
		// definition and attached before being filled.
		if ( attrQueueList == null ) {
            attrQueueList = paw.getNamespace().getAttributeDefinition( paw.getObjectEntry(), QUEUE_LIST ).createAttribute();
            paw.getNSObject().addAttribute( attrQueueList );
		}

		// The attribute is fully rebuilt in the order of queues; the server write happens in apply
		// through updateNSObject.
		attrQueueList.removeAllComponents();
		for ( Iterator it = queues.iterator(); it.hasNext(); ) {
            attrQueueList.addComponent( TypedNameFacade.createValueList( (String)it.next(), 0, 0 ) );
        }

    }

	public void apply() throws NDPSException, SPIException, NamespaceException, SnapinVetoException, ComponentCreationException {

		boolean changed = false;

		// Nothing is done when either list is null or both are equal.
		if ( queues != null && currentQueues != null && !currentQueues.equals( queues ) ) {

            for ( Iterator it = currentQueues.iterator(); it.hasNext(); ){
                String queue = (String)it.next();
                if ( !queues.contains( queue ) ) {
					removeFromQueue( queue );
					changed = true;
				}
			}

            // Example: baseline {A, B} and new list {B, C} sends A to removeFromQueue and C to
            // addToQueue, and sets changed.
            for ( Iterator it = queues.iterator(); it.hasNext(); ){
                String queue = (String)it.next();
                if ( !currentQueues.contains( queue )){
					addToQueue( queue );
					changed = true;
				}
            }

			// The agent object and resync are skipped when no queue was added or removed.
			if ( changed ) {
				paw.updateNSObject(); // write QUEUE_LIST
				paw.getPrinterAgent().resyncWithNameService();
			}

		}

	}

	private void addToQueue( String queue ) throws SPIException, NamespaceException, ComponentCreationException, SnapinVetoException {
		/* 
		 * This method adds the PSM to the queue object's Server attribute.
		 * 1) Gets the NSObject for the queue
		 * 2) Checks if the multiple value Server attribute contains the PSM
		 * 3) Add it if it is not present
		 */
		NDSNamespace namespace = paw.getNamespace();

		// The queue name is resolved to an entry, then its full details are read so its Server
		// attribute can be checked.
		ObjectEntry objectEntry = namespace.getObjectEntry( queue );

		NSObject nsObject = namespace.getDetails( objectEntry );
		boolean found = false;	

		ObjectAttribute attr = nsObject.getAttribute( SERVER );
	
		if ( attr != null ){
			String value = null;
			Enumeration valueComponents = attr.getValueComponents();
			if ( valueComponents != null ) {
				for ( ; valueComponents.hasMoreElements();){
					value = ((StringValue)valueComponents.nextElement()).getValue();
					// The PSM name is matched case-insensitively, so an existing entry differing
					// only in case is not added again.
					if ( value != null && value.equalsIgnoreCase( psmName ) ) {
						found = true;	// value already exists !
						break;
					}

				}
			}
			// add it if not found	
			if ( !found ){
				// Appended as a distinguished-name value alongside the existing servers.
				attr.addComponent(NDSSyntax.SYN_DIST_NAME.createValueComponent( psmName ));
			}
		}
		else{
			// create the attribute, then add it to the object
			NDSAttributeDefinition attrDef = (NDSAttributeDefinition)namespace.getAttributeDefinition(objectEntry, SERVER );
			NDSSyntax syntax = (NDSSyntax)attrDef.getSyntax();
			ObjectAttribute addAttr = new NDSObjectAttribute( attrDef );
			addAttr.addComponent(syntax.createValueComponent( psmName ));
			nsObject.addAttribute( addAttr );
		}	
		
		namespace.update( nsObject );

	}

	private void removeFromQueue( String queue ) {
	}

	/**
	 * The current list becomes the baseline before the posted string replaces it; after two calls
	 * without apply, the baseline is the first posted list.
	 */
	public void setQueues( String queues, TaskContext context ) {
		currentQueues = this.queues;	
		this.queues = new StringList( queues, context );
	}

	/**
	 * Returns the working list rendered as a single string by StringList.
	 */
	public String getQueues( TaskContext context ) {
		return queues.getList( context );
	}

    /**
     * Debug text: the agent's full name followed by one tab-indented line per queue.
     */
    public String toString(){
    	
    	StringBuffer display = new StringBuffer();
    	
    	display.append("Queues Model: ");
		display.append(paw.getObjectEntry().getFullName());
    	
    	if ( queues != null) {
    		
    		display.append("\nQueues:\n");
    		Iterator qIter = queues.iterator();
    		while(qIter.hasNext()){
    			display.append("\t");
    			display.append(qIter.next());
    			display.append("\n");
    		}
    	}
    	return display.toString();
    	
    }    

}
