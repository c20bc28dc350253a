/*
 * Adds to the broker directory wrapper a ResourceManager that is created once, at construction,
 * through the context's factory and addressed as the tree name and the object DN joined by a
 * slash.
 */
package com.novell.imanage.iPrint;

import com.novell.admin.ns.NSObject;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.ResourceManager;

public class ResourceManagerWrapper extends BrokerNDSWrapper {

	private ResourceManager rm;
	
	public ResourceManagerWrapper(NSObject nsObj, TaskContext ctx) 
		throws NDPSException 
	{
		super(nsObj);
		
		rm = NDPSUtil.getFactory(ctx).createResourceManager(
				this.getTree() +"/"+this.getObjectDN());
	}
	
	public ResourceManager getResourceManager() {return rm;}
}
