package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.iPrint.CustomBanner;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.Oid;

import java.util.Hashtable;

import javax.naming.NamingException;

/**
	The base model implmentation for managing printer agent custom banner
	assignments.
*/
public class CustomBannerAssignmentModel
{
	private PrinterAgentWrapper paw;
	private String currentBanner;
	private CustomBanner[] banners;
	private String selectedBanner;
	private CustomBannerWrapper bannerWrap;

	/**
		Constructor.
	*/
	public CustomBannerAssignmentModel(DirPropertyBook propertyBook,
			TaskContext context)
		throws NDPSException, NamingException
	{
		// The wrapper is cached in the property book under "NDPS.PrinterAgentWrapper" so other
		// users of the same book reuse one instance.
		Hashtable cache = propertyBook.getCache();
		paw = (PrinterAgentWrapper)cache.get("NDPS.PrinterAgentWrapper");
		if (paw == null)
		{
			paw = new PrinterAgentWrapper(propertyBook.getNSObject(), context);
			cache.put("NDPS.PrinterAgentWrapper", paw);
		}			

		read();
	}

	/**
		Read Custom Banners assigned to the current printer agent.
	*/
	public void read() 
		throws NDPSException, NamingException
	{
		Oid[] nameOids = { Oid.NDPS_ATT_CUSTOM_BANNER_NAME };
		paw.loadAttributeSet(nameOids);
		// Both values start as the assigned name, and apply compares them to decide whether
		// anything changed.
		currentBanner =
			selectedBanner = paw.getAttributeValueString(
			Oid.NDPS_ATT_CUSTOM_BANNER_NAME);
		
		bannerWrap = new CustomBannerWrapper(paw.getPrintManager());
		banners = bannerWrap.getCustomBanners();
	}

	/**
		Commit page changes back to the Printer Agent.
	*/
	public void apply() throws NDPSException, NamingException
	{
		// The getters map null to "", so no banner and no selection count as equal. The compare
		// ignores case, so a change only in case is not saved.
		if (getCurrentBanner().compareToIgnoreCase(getSelectedBanner()) == 0)
			return;

		paw.resetAttributeSet();

		if (selectedBanner != null)
		{	
			paw.setAttributeValue(Oid.NDPS_ATT_CUSTOM_BANNER_NAME,
						selectedBanner);
			paw.saveAttributeSet();
		}
		else
			paw.removeAttribute(Oid.NDPS_ATT_CUSTOM_BANNER_NAME);

		// Set before applyJobDefault, so if that call throws, the new name is still recorded as
		// current.
		currentBanner = selectedBanner;
		applyJobDefault();
	}

	/**
		@return Returns the current custom banner assigned to the printer.
	*/
	public String getCurrentBanner()
	{
		if (currentBanner == null)
			return "";

		return currentBanner;
	}

	/**
		@return Returns the currently selected banner.
	*/
	public String getSelectedBanner()
	{
		if (selectedBanner == null)
			return "";

		return selectedBanner;
	}

	/**
		Return the list of banner names built with StringList.
	*/
	public String getBanners(TaskContext context)
	{
		StringList bannerList = new StringList();
		if (banners != null)
		{
			for (int i = 0; i < banners.length; i++)
				bannerList.add(
					banners[i].getName(),
					String.valueOf(i), context);
		}

		return bannerList.getList(context);
	}

	/**
		Select the banner at the given index; an index out of range clears
		the selection.
	*/
	public void setBanner(int selectedIndex)
	{
		selectedBanner = null;

		// Any out-of-range index, including the -1 sent for bad input, leaves the selection
		// cleared.
		if (selectedIndex >= 0 && selectedIndex < banners.length)
			selectedBanner = banners[selectedIndex].getName();
	}

	// This routine applies/removes the Job Default attribute to reflect
	// the use of custom banner.
	private void applyJobDefault()
		throws NDPSException, NamingException
	{
		// Setting a banner turns the enabled flag on with value 1. Clearing it removes the flag,
		// or the whole job defaults object when the flag is its only attribute.
		if (selectedBanner != null)
		{
			paw.resetAttributeSet(Oid.NDPS_OC_JOB_DEFAULTS);
			paw.setAttributeValue(Oid.NDPS_ATT_CUSTOM_BANNER_ENABLED,
						1);

			paw.saveAttributeSet();
		}
		else
		{
			paw.loadConfigObjAttributeSet(Oid.NDPS_OC_JOB_DEFAULTS, null);
			int value = paw.getAttributeValueInt(
					Oid.NDPS_ATT_CUSTOM_BANNER_ENABLED);

			// A value of 0 means the flag is off or absent, so there is nothing to undo.
			if (value != 0)
			{
				// Determine if we simply remove the attribute, or the object
				// based on the remaining attributes.
				if (paw.getAttributeCount() == 1)
				{
					// No other attribute remains, so delete the object.
					paw.getPrinterAgent().deleteMODObject(
						Oid.NDPS_OC_JOB_DEFAULTS, paw.getPrinterConfigId());

				}
				else
				{
					paw.removeAttribute(Oid.NDPS_OC_JOB_DEFAULTS,
						Oid.NDPS_ATT_CUSTOM_BANNER_ENABLED);
				}
			}
		}
	}
}
