/*
 * Handles a two-step delete of banner objects, driven by the nextState request parameter. On
 * initialState it checks the user's rights and publishes the banner list through a
 * CustomBannerWrapper. On deleteBanners it deletes each banner named in the banners parameter and
 * publishes a success message. The wrapper, request and selected names are kept in fields, so the
 * delete step uses the wrapper created by an earlier initialState call on this same object.
 */
package com.novell.imanage.iPrint;

import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.ObjIdent_SimpleName;
import com.novell.service.ndps.Oid;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

/**
 * UI Task DeleteCustomBanner
 *
 * Our extension of the Task class to handle the delete custom banner input.
 */

public class DeleteCustomBanner extends Task
{
  TaskContext context;
  HttpServletRequest req;
  CustomBannerWrapper bannerWrap;
  String bannerNames[];
  int bannerCount;

  /**
   * Returns false for an unknown nextState, on a rights or load failure, or when a deletion fails.
   * nextState must be present, or equalsIgnoreCase throws NullPointerException.
   */
  public boolean execute (TaskContext context, Properties myProperties)
  {
    String nextState;

    this.context = context;
    this.req = context.getRequest();

    nextState = req.getParameter("nextState");
    if (nextState.equalsIgnoreCase("initialState"))
    {
      //**************************************************************
      // Select the banners to delete.
      //**************************************************************
      bannerWrap = new CustomBannerWrapper(context, "CustomBanner.Delete");
      try
      {
        bannerWrap.verifyManagerCheckRights(context);
        return bannerWrap.setBanners(context);
      }
      catch (Exception e)
      {
        // Any exception, including a rights failure, is turned into an error result by the
        // wrapper.
        bannerWrap.processManagerException(context, e);
        return false;
      }
    } // END if (nextState.equalsIgnoreCase("initialState"))

    /*****************************************************************************
       * Delete banners
    *****************************************************************************/
    else if (nextState.equalsIgnoreCase("deleteBanners"))
    {
      try
      {
        bannerNames = req.getParameterValues("banners");
        deleteBanners();
        // Runs only if every deletion succeeded, so the message lists all selected names.
        success();
      }
      catch (NDPSException e)
      {
        bannerWrap.processManagerException(context, e);
        return false;
      }
    }
    else
    {
      return false;
    }

    return true;
  }

  /**
   * Deletes each selected name as a banner object, in order. A failure stops the loop and leaves
   * the earlier deletions in place. With no selection, bannerCount is set to 0 and nothing is
   * deleted.
   */
  private void deleteBanners() throws NDPSException
  {
    ObjIdent_SimpleName objName;

    if (bannerNames != null && bannerNames.length > 0)
    {
      bannerCount = bannerNames.length;
      for (int i = 0; i < bannerCount; i++)
      {
        objName = new ObjIdent_SimpleName(bannerNames[i]);
        bannerWrap.getPrintManager().deleteMODObject(Oid.NDPS_OC_BANNER, objName); //Deleting User Banner on MODS
      }
    }
    else
    {
      bannerCount = 0;
    }
  }

  /**
   * Stores a localized title and body in the GeneralMsg request attributes. The body is the
   * deleted-object text followed by the names; selecting a and b appends " a, b", starting with a
   * space.
   */
  private void success()
  {
    String reason;
    String msgTitle;
    String msgBody;
    String action;
    String item;
    String bannerList = new String(" ");

    for (int i = 0; i < bannerCount; i++)
    {
      if (i != 0)
      {
        bannerList = bannerList.concat(", ");
      }
      bannerList = bannerList.concat(bannerNames[i]);
    }

    //**************************************************************
    // Request Success
    //**************************************************************
    action = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.Delete", context);
    msgTitle = eMFrameUtils.formatMessage (eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.RequestSuccess", context),
                                           new String[] { action } );
    //**************************************************************
    // Object(s) deleted.
    //**************************************************************
    reason = eMFrameUtils.getLocalizedString("iPrintResources", "DeleteObject.ObjectDeleted", context);
    item = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.CustomBanner", context);
    reason = eMFrameUtils.formatMessage(reason, new String[] { item } );
    msgBody = reason + bannerList;

    req.setAttribute("GeneralMsg.MsgTitle", msgTitle);
    req.setAttribute("GeneralMsg.MsgBody", msgBody);
    req.setAttribute("GeneralMsg.Mode", "success");
  }
}
