package com.novell.admin.iPrint;

import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.iPrint.AttrId;
import com.novell.service.iPrint.CustomBanner;
import com.novell.service.iPrint.iPrintAttrSetUtil;
import com.novell.service.iPrint.iPrintException;

import java.util.Hashtable;

/**
 * Business logic of the printer property book custom banner
 * page.
 */
public class CustomBannerAssignmentModel
{
    private PrinterAgentWrapper  paw;
    private String               currentBanner;
    private CustomBanner []      banners;
    private String               selectedBanner;
    private CustomBannerWrapper  bannerWrap;
    private iPrintAttrSetUtil    attrSetUtil;

    /**
     * Implicitly reads data from the directory by calling read().
     * @param book          Property book.
     * @exception iPrintException Error reading property.
     */
    public CustomBannerAssignmentModel(DirPropertyBook book, TaskContext context)
        throws iPrintException
    {
        // The wrapper is shared through the property book cache under this key, so every page of
        // the same book reuses one PrinterAgentWrapper.
        final String CacheKey = "iPrint.PrinterAgentWrapper";

        Hashtable h = book.getCache();
        paw = (PrinterAgentWrapper) h.get(CacheKey);
        if (paw == null)
        {
            paw = new PrinterAgentWrapper(book.getNSObject(), context);
            h.put(CacheKey, paw);
        }

        read();
    }

    public void read()
        throws iPrintException
    {
        AttrId [] attrIds =
        {
            AttrId.BANNER_NAME,
        };

        attrSetUtil = paw.getAttributeSet(attrIds);

        // Both start equal, so apply() writes nothing until setBanner changes the selection.
        selectedBanner = currentBanner = attrSetUtil.getAttributeValueString(AttrId.BANNER_NAME);

        bannerWrap = new CustomBannerWrapper (paw.getPrinterAgent().getPrintManager());

        banners = bannerWrap.getCustomBanners();

    }


    /**
     *  Updates the directory with the local cache.
     */
    public void apply()
        throws iPrintException
    {
        // The getters map null to "", so null and "" count as the same banner. The match ignores
        // case, e.g. "Std" and "STD", and such a match writes nothing.
        if (getCurrentBanner().compareToIgnoreCase(getSelectedBanner()) == 0)
        {
            return;
        }

        // A null selection removes both the banner name and the enabled flag, which turns the
        // custom banner off.
        if (selectedBanner != null) {
            attrSetUtil.setAttributeValue(
                AttrId.BANNER_NAME,
                selectedBanner);

            // Enable custom banner
            attrSetUtil.setAttributeValue(
                AttrId.JOB_CUSTOM_BANNER_ENABLED,
                1);
        }
        else {
            attrSetUtil.removeAttributeValues(AttrId.BANNER_NAME);

            // Disable custom banner
            attrSetUtil.removeAttributeValues(AttrId.JOB_CUSTOM_BANNER_ENABLED);
        }

        paw.saveAttributeSet(attrSetUtil);
        // Updated only after the save returns. A failed save leaves current and selected
        // different, so the next apply tries again.
        currentBanner = selectedBanner;
    }


    public String getCurrentBanner()
    {
        return currentBanner == null ? "" : currentBanner;
    }

    public String getSelectedBanner()
    {
        return selectedBanner == null ? "" : selectedBanner;
    }

    /**
     * Returns the banner names as a choice list string.
     */
    public String getBanners(TaskContext context)
    {
        // Create banner choice list string.
        StringList sl = new StringList();

        if (banners != null)
            for (int i = 0 ; i < banners.length; i++)
            {
                // Each value is the index into banners that setBanner maps back to a name.
                sl.add(banners[i].getName(), String.valueOf(i), context);
            }

        return sl.getList(context);
    }

    /**
     * Set the selected banner
     * @param value      Integer index to CustomBanner[] or -1
     */
    public void setBanner(int value)
    {
        // A negative or out-of-range index, e.g. -1, leaves no banner selected.
        selectedBanner = null;
        if (banners != null && value >= 0 && value < banners.length)
            selectedBanner = banners[value].getName();
    }
}
