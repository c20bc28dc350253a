/*
 * Property page that shows and saves a printer agent's custom banner choice. show() builds the
 * model on its first call, then puts the current banner, selected banner and banner choice list on
 * the request. cache() turns the "banner" parameter into an index and stores it in the model, and
 * commit() has the model write it to the directory. cache() and commit() use the model that show()
 * created, so show() must run first.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.DirPropertyBookPage;
import com.novell.emframe.dev.PageException;
import com.novell.emframe.dev.PropertyPageContext;

import javax.servlet.http.HttpServletRequest;

/**
 * iPrint property page, allows an administrator to assign
 * a custom banner file in the directory to a printer agent
 */
public class CustomBannerAssignmentPage extends DirPropertyBookPage
{

   /**
   * <p>Lazy initialized</p>
   */
   private CustomBannerAssignmentModel bannerModel = null;

   public void show(PropertyPageContext context)
            throws PageException
   {
      // The model is built once per page object and kept, so later calls show the cached selection
      // rather than rereading the directory.
      if (bannerModel == null)
      {
         try
         {
            bannerModel = new CustomBannerAssignmentModel(
                    getDirPropertyBook(), context);
         }
         catch (Exception e)
         {
            iPrintUtil.throwPageException(
                "TaskDisplayName.CustomBanner", true, e, context);
         }
      }

      HttpServletRequest req = context.getRequest();

      req.setAttribute("currentBanner", bannerModel.getCurrentBanner());
      req.setAttribute("selectedBanner", bannerModel.getSelectedBanner());
      req.setAttribute("banners", bannerModel.getBanners(context));

      if (D.isDebugEnabled())
         System.out.println("\n-------------------- DEBUG: CustomBannerAssignmentPage.show() -END------------------\n");
   }

   /**
    * <P>Validates the page, then stores the selected banner
    * in the model.</P>
    */
   public void cache(PropertyPageContext context)
            throws PageException
   {
      HttpServletRequest req = context.getRequest();

      iPrintUtil.validatePage(context);

      // invalid or missing selection means no banner
      int value = -1;
      // A missing or non-numeric parameter leaves -1, which setBanner() treats as no banner; "2"
      // selects the name of the third banner in the list.
      try
      {
          value = Integer.parseInt(req.getParameter("banner"));
      }
      catch (Exception e)
      {
      }
      bannerModel.setBanner(value);


      if (D.isDebugEnabled())
      {
         System.out.println("\n-------------------- DEBUG: CustomBannerAssignmentPage.save() --------------------\n");
         System.out.println(iPrintUtil.listReqParams(req));
      }
   }

   /**
    * Calls the model's apply().
    */
   public void commit(PropertyPageContext context)
            throws PageException
   {
      if (D.isDebugEnabled())
         System.out.println("\n-------------------- DEBUG: CustomBannerAssignmentPage.apply() --------------------\n");

      try
      {
         // apply() writes nothing when the selection matches the current banner, ignoring case.
         bannerModel.apply();
      }
      catch (Exception e)
      {
        iPrintUtil.throwPageException(
            "TaskDisplayName.CustomBanner", false, e, context);
      }
   }
}
