package com.novell.admin.iPrint;

import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.AttrId;
import com.novell.service.iPrint.CustomBanner;
import com.novell.service.iPrint.MODObjectInfo;
import com.novell.service.iPrint.iPrintAttrSetUtil;
import com.novell.service.iPrint.iPrintException;

import java.util.ArrayList;
import java.util.Properties;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.servlet.http.HttpServletRequest;

/**
 * This task is invoked when a user wants to assign custom banner pages
 * to printer agents.
 * <P>
 * The task handles 2 states: "initialState" and "assignBanners".
 */
public class AssignCustomBanner extends Task
{
	/**
	 * These fields carry state between requests: assignBanners uses pas and bannerWrap as set
	 * during "initialState" on this instance.
	 */
	TaskContext context;
	HttpServletRequest req;
	CustomBannerWrapper bannerWrap; // wraps CustomBanner context & functionality
	CustomBanner[] banners; // contains custom banner config data
	PA[] pas; // printer agents, sorted by name

	/**
	* Standard constructor.
	*/
	public AssignCustomBanner()
	{
	}

	/**
	* This method gets called when the 'Assign Custom Banner Pages' task is invoked.
	* <p>
	* State "initialState": Setup and present the list of PAs and the list of
	* custom banners.
	* <p>
	* State "assignBanners": Make the requested Banner<->PA mappings and update
	* the respective PA attributes.
	*/
	@Override
	public boolean execute(TaskContext ctx, Properties prop)
	{
		context = ctx;
		req = context.getRequest();
		boolean result = false;
		// An unrecognised state leaves the result false.
		final var next = req.getParameter("nextState");

		if (next.equalsIgnoreCase("initialState"))
		{
			bannerWrap = new CustomBannerWrapper(ctx, "CustomBanner.Assign");

			try
			{
				// Rights are checked before anything is listed; a failure is reported through
				// processManagerException.
				bannerWrap.verifyManagerCheckRights(ctx);

				// These operations are only valid at the start of the task.
				if (setBannerList())
					result = setPrinterAgentList();
			}
			catch (Exception ex)
			{
				bannerWrap.processManagerException(ctx, ex);
				result = false;
			}
		}
		else if (next.equalsIgnoreCase("assignBanners"))
		{
			assignBanners();
			result = true;
		}

		return result;
	}

	private boolean setBannerList() throws iPrintException, NamingException
	{
		var result = true;
		banners = bannerWrap.getCustomBanners();

		// No banners means nothing to assign, so the printer agent list is not built.
		if (banners.length == 0)
		{
			var tmp = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.NoObjectsToSelect", context);
			var s = eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.CustomBanners", context);
			tmp = eMFrameUtils.formatMessage(tmp, new String[] { s.toLowerCase() });
			bannerWrap.setResultStringsFailure(context, tmp);
			result = false;
		}
		else // Banners were found
		{
			var banList = new StringList();

			// These are displayed in the order returned: Won't sort them.
			for (var i = 0; i < banners.length; i++)
				banList.add(banners[i].getName(), String.valueOf(i), context);

			req.setAttribute("banners", banList.getList(context));
		}

		return result;
	}

	private boolean setPrinterAgentList() throws iPrintException, NamingException
	{
		var result = true;
		final AttrId[] attrL = { AttrId.BANNER_NAME, AttrId.DS_OBJECT_NAME, AttrId.PRINTER_NAME };
		var papool = new ArrayList();
		final MODObjectInfo[] agents = bannerWrap.getPrintManager().getPrinterAgents(attrL);

		if (agents != null)
		{
			if (agents.length == 0) // Are there any PAs configured at all?
			{
				bannerWrap.setFailureWithBodyKey(context, "PrinterPool.NoPAs");
				result = false;
			}
			else // PAs were found: Add them to the ArrayList by sorted element (PA name)
			{
				for (var i = 0; i < agents.length; i++)
				{
					// Empty strings stand for an attribute that is absent; assignBanners treats ""
					// as no banner assigned.
					String bname = "";
					String pdn = "";
					PA pa;
					final var name = agents[i].getName();

					// Get the attributes of this PA
					final Attributes attrSet = agents[i].getAttributeSet();

					// Get the banner config from the PA
					Attribute attr = attrSet.get(AttrId.BANNER_NAME.getId());

					if ((attr != null) && (attr.size() > 0))
						bname = (String) attr.get();

					// Get the printer association from the PA
					attr = attrSet.get(AttrId.DS_OBJECT_NAME.getId());

					if ((attr != null) && (attr.size() > 0))
						pdn = (String) attr.get();

					// determine where in the seq. this PA should be added
					var j = 0;
					// Insertion by name: stops at the first larger name, so equal names go after
					// existing ones, e.g. pool [a, c] with b gives j = 1.
					for (; j < papool.size(); j++)
					{
						if (name.compareTo(((PA) papool.get(j)).name) < 0)
							break;
					}

					pa = new PA(name, bname, pdn);
					papool.add(j, pa);
				}
			}
		}

		// When agents is null the list is empty and the result stays true.
		this.pas = new PA[papool.size()];
		this.pas = (PA[]) papool.toArray(this.pas); // store the info (order intact) in a list global to the class
		req.setAttribute("pas.count", Integer.toString(this.pas.length));

		for (var i = 0; i < this.pas.length; i++)
		{
			req.setAttribute("pas." + i + ".name", this.pas[i].name);
			req.setAttribute("pas." + i + ".currentBanner", this.pas[i].bannerName);
		}

		return result;
	}

	private void assignBanners()
	{
		final var unassigned = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.None", context);
		req.setAttribute("pas.count", Integer.toString(pas.length));

		bannerWrap.setManagerNameInRequest(req);

		for (var i = 0; i < pas.length; i++)
		{
			// Restore the name, current banner being serviced, and any errors from previous mods
			String error = null;
			req.setAttribute("pas." + i + ".name", pas[i].name);
			// Each agent's selection arrives in a parameter named after the agent.
			final var val = req.getParameter(pas[i].name);

			// Only a non-empty selection that differs from the current banner needs an update
			if ((val.compareTo("") != 0) && (pas[i].bannerName.compareToIgnoreCase(val) != 0)) // Changed
			{
				var attrSetUtil = new iPrintAttrSetUtil();
				var attrSet = new BasicAttributes();
				var attr = new BasicAttribute(AttrId.BANNER_NAME.getId());
				attrSet.put(attr);

				// The localized "None" entry means remove the assignment rather than assign a
				// banner of that name.
				if (val.compareToIgnoreCase(unassigned) != 0)
				{
					// It's a valid change: Assign a new banner.
					req.setAttribute("pas." + i + ".currentBanner", val);
					attrSetUtil.setAttributeValue(AttrId.BANNER_NAME, val);

					try
					{
						// Enablement is switched on only when the agent had no banner before; an
						// existing one is assumed to be enabled already.
						if (pas[i].bannerName.compareTo("") == 0)
						{
							// banner attribute is currently unassigned: Turn custom banner enablement on
							attrSetUtil.setAttributeValue(AttrId.JOB_CUSTOM_BANNER_ENABLED, 1);
						}

						bannerWrap.getPrintManager().modifyAttrs(pas[i].name, attrSetUtil.getAttrSet());
						pas[i].bannerName = val;
					}
					catch (iPrintException ex)
					{
						error = ex.getMessage();
					}
				}
				else
				{
					// Remove custom banner assignment: Disable custom banner
					req.setAttribute("pas." + i + ".currentBanner", "");

					try
					{
						// An agent without a banner has nothing to remove, so no call is made.
						if (pas[i].bannerName.compareTo("") != 0)
						{
							attrSetUtil.removeAttributeValues(AttrId.JOB_CUSTOM_BANNER_ENABLED);
							attrSetUtil.removeAttributeValues(AttrId.BANNER_NAME);
							bannerWrap.getPrintManager().modifyAttrs(pas[i].name, attrSetUtil.getAttrSet());
							pas[i].bannerName = "";
						}
					}
					catch (iPrintException ex)
					{
						error = ex.getMessage();
					}
				}

				// On failure the displayed banner reverts to the stored one and the error is shown
				// beside that agent.
				if (error != null)
				{
					req.setAttribute("pas." + i + ".currentBanner", pas[i].bannerName);
					req.setAttribute("pas." + i + ".error", error);
				}
			}
			else
				req.setAttribute("pas." + i + ".currentBanner", pas[i].bannerName);
		}
	}

	class PA
	{
		String name;
		String bannerName;
		String printerDN;

		PA(String n, String b, String p)
		{
			name = n;
			bannerName = b;
			printerDN = p;
		}
	}
}
