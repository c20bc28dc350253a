package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.ndps.NDPSException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * A bean used to view and modify Resource Banners configuration in iManager.
 */
public class ResourceBannersModel
{
	private ResourceManagerWrapper rmw;

	private String[] banners;

	private StringList addBanners;

	private StringList deleteBanners;

	public ResourceBannersModel(DirPropertyBook dirPropBook, TaskContext context) throws NDPSException
	{
		Hashtable cache = dirPropBook.getCache();
		rmw = (ResourceManagerWrapper) cache.get("NDPS.ResourceManagerWrapper");
		if (rmw == null)
		{
			// create only if one doesn't exist
			rmw = new ResourceManagerWrapper(dirPropBook.getNSObject(), context);
			// keep this object in the book cache
			cache.put("NDPS.ResourceManagerWrapper", rmw);
		}
		if (!rmw.managerOfBroker())
		{
			// nothing to read if the resource manager doesn't belong to a broker
			return;
		}
		read();
	} // constructor

	public void read() throws NDPSException
	{
		banners = null;
		addBanners = null;
		deleteBanners = null;
		// get all banners
		banners = (rmw.getResourceManager()).getBanners(0);
	} // read

	public void apply() throws NDPSException
	{
		boolean updated = false;

		if (deleteBanners != null && deleteBanners.size() > 0)
		{
			Iterator it = deleteBanners.iterator();
			while (it.hasNext())
			{
				String banner = (String) it.next();
				if (banner != null && banner.length() > 0)
				{
					(rmw.getResourceManager()).deleteBanner(banner);
					updated = true;
				}
			}
		}

		if (addBanners != null && addBanners.size() > 0)
		{
			Iterator it = addBanners.iterator();
			while (it.hasNext())
			{
				// value is a file name
				String banner = (String) it.next();
				if (banner != null && banner.length() > 0)
				{
					StringBuffer sb = new StringBuffer(banner);
					// "vol/dir/file" names the volume path "vol:dir/file"; a path without a volume stays as it is
					if (banner.indexOf('/') > 0)
						sb.setCharAt(banner.indexOf('/'), ':');
					String b = new String(sb);
					(rmw.getResourceManager()).addBanner(b);
					updated = true;
					// delete the uploaded copy, which the console keeps in the temporary folder
					File f = new File(b);
					try
					{
						if (f.getCanonicalPath().startsWith(new File(System.getProperty("java.io.tmpdir")).getCanonicalPath() + File.separator))
							f.delete();
					}
					catch (IOException e)
					{
						// not a local path: nothing to delete
					}
				}
			}
		}

		// refresh resources list
		if (updated)
		{
			banners = (rmw.getResourceManager()).getBanners(0);
		}
	} // apply

	// ResMgr object DN
	public String getName()
	{
		return (rmw.getObjectDN());
	} // getName

	// used to display list of Banners
	public String getBanners(TaskContext context)
	{
		StringList l = new StringList();
		if (banners != null)
		{
			for (int i = 0; i < banners.length; i++)
			{
				l.add(banners[i]);
			}
		}
		return (l.getList(context));
	} // getBanners

	// banners to add
	public void setAddBanners(String banners, TaskContext context)
	{
		this.addBanners = new StringList(banners, context);
	} // setAddBanners

	// banners to delete
	public void setDeleteBanners(String banners, TaskContext context)
	{
		this.deleteBanners = new StringList(banners, context);
	} // setDeleteBanners

	// whether the resource manager belongs to a broker
	public boolean managerOfBroker()
	{
		return (rmw.managerOfBroker());
	} // managerOfBroker

	// returns the last IP address in the network address list
	public String getNetworkIPAddress()
	{
		ArrayList al = rmw.getNetworkAddress();
		String ip = null;
		int sz = al.size();
		for (int i = 0; i < sz; i++)
		{
			String addr = (String) al.get(i);
			if (addr.startsWith("IP: "))
			{
				// "IP: " == 4 characters
				ip = addr.substring(4);
			}
		}
		return (ip);
	} // getNetworkIPAddress

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Resource Banners Model: ");
		sb.append((rmw.getObjectEntry()).getFullName());
		if (banners != null)
		{
			sb.append("\nBanners Count: ");
			sb.append(banners.length);
		}
		return (sb.toString());
	} // toString
} // class ResourceBannersModel
