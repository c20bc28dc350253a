/*
 * Reads banner objects from the print manager, keeps them sorted by name, and turns them into
 * request attributes and localized labels for banner pages. It also does the reverse, building an
 * attribute set from submitted form fields. getCustomBanners loads the list once through
 * getBanners and caches it in customBanners, and setBanners walks that cache to publish each
 * banner's name, position and option text. Each option entry built from the form holds one option
 * bit in the low 28 bits and a font bit in the high 4 bits. getBannerOptionsFromForm combines them
 * and getDelimBannerOptions splits them again. setBannerOptions publishes the same codes as hex
 * strings, so form submissions parse back to these values.
 */
package com.novell.imanage.iPrint;

import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.emframe.fw.util.D;
import com.novell.service.iPrint.CustomBanner;
import com.novell.service.ndps.MODObjectInfo;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.NDPSManager;
import com.novell.service.ndps.ObjIdent_SimpleName;
import com.novell.service.ndps.Oid;

import java.util.ArrayList;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.servlet.http.HttpServletRequest;

public class CustomBannerWrapper extends ManagerTaskWrapper
{
  /**
   * Request parameter holding the banner position as a decimal integer; parsed by
   * getBannerOptionsFromForm.
   */
  private final String CUSTOM_BANNER_HTML_POSITION = "BannerPosition";
  /**
   * Cache of banners sorted by name. Null means not yet loaded; an empty array means loaded with
   * no banners, so it is not fetched again.
   */
  private CustomBanner customBanners[] = null;

  /**
   * Builds a wrapper tied to a task context and title, for use while serving a UI task.
   */
  public CustomBannerWrapper(TaskContext context, String title)
   {
     super(context, title);
   }

  /**
   * Builds a wrapper around an existing manager by storing it in the inherited psm field; the
   * superclass no-argument constructor runs first.
   */
  public CustomBannerWrapper(NDPSManager psm)
  {
      this.psm = psm;
  }

  /**
   * Fetches every banner object with its position and options attributes and fills customBanners
   * in ascending name order. A missing position leaves -1 and missing options leave null, both
   * passed on to CustomBanner. An NDPSException or NamingException propagates before customBanners
   * is assigned, so the cache stays as it was.
   */
  private void getBanners() throws NDPSException, NamingException
  {
    // Need to get position, options, & name of the modObj.
    Oid[] oids = new Oid[]
    {
      Oid.NDPS_ATT_BANNER_POSITION,
      Oid.NDPS_ATT_BANNER_OPTIONS
    };

    // Get the banner MOD objects together with their attribute
    // information.
    ArrayList sortedList = new ArrayList();
    MODObjectInfo modObjects[] = psm.getMODObjects(Oid.NDPS_OC_BANNER, oids);

    String name;
    int position;
    Integer options[];
    Attributes attributeSet;
    Attribute attribute;
    int insertAt;

    for (int i = 0; i < modObjects.length; i++)
    {
      position = -1;
      options = null;
      // The cast assumes each object id is a simple name; any other id type throws
      // ClassCastException.
      name = ((ObjIdent_SimpleName)modObjects[i].getId()).getName();
      attributeSet = modObjects[i].getAttributeSet();

      attribute = attributeSet.get(Oid.NDPS_ATT_BANNER_POSITION.getString());
      if (attribute != null)
      {
        position = ((Integer)attribute.get()).intValue();
      }

      attribute = attributeSet.get(Oid.NDPS_ATT_BANNER_OPTIONS.getString());
      if (attribute != null)
      {
        // Options come back as one attribute value that is itself an Integer array, the same shape
        // getBannerOptionsFromForm writes.
        options = (Integer[])attribute.get();
      }

      if ( D.isDebugEnabled() )
      {
        System.out.println("\tBanner name: " + name);
        System.out.println("\tPosition: " + position);
        if (options != null)
        {
          for (int j = 0; j < options.length; j++)
          {
            System.out.print(Integer.toHexString(options[j].intValue()) + " ");
          }
          System.out.println();
        }
      }

      // Sort in.
      for (insertAt = 0; (insertAt < sortedList.size()); insertAt++)
      {
        // Insertion sort: the loop stops at the first stored name greater than the new one, so
        // equal names go after existing ones. Example: if b, a, c arrive in that order, b gives
        // [b], a stops at index 0 giving [a, b], and c passes both giving [a, b, c]. Cost grows
        // with the square of the banner count.
        if ((name.compareTo(((CustomBanner)sortedList.get(insertAt)).getName())) < 0 )
        {
          break;
        }
      }
      sortedList.add(insertAt, new CustomBanner(name, position, options));
    }

    // A correctly sized array lets toArray fill it in place and return it typed as CustomBanner[].
    customBanners = new CustomBanner[sortedList.size()];
    customBanners = (CustomBanner[])sortedList.toArray(customBanners);
  }

  /**
   * Loads only on the first call; later calls return the same cached array, even if banners have
   * changed on the server.
   */
  public CustomBanner[] getCustomBanners() throws NDPSException, NamingException
  {
    if (customBanners == null)
    {
      getBanners();
    }
    return customBanners;
  }

  /**
   * Publishes the cached banners to the request for a list page: bannerCount, plus banners.i.name,
   * .position and .options for each index i from 0 to count minus 1, in name order. With no
   * banners it records a localized failure message and returns false; otherwise it returns true.
   * Load errors propagate to the caller.
   */
  public boolean setBanners(TaskContext context) throws NDPSException, NamingException
  {
    HttpServletRequest req = context.getRequest();
    CustomBanner banners[] = getCustomBanners();
    String pos;
    String delimBannerOptions;
    String errMsg;

    if (banners.length == 0)
    {
      errMsg = eMFrameUtils.getLocalizedString("iPrintResources",
                                                "iPrint.NoObjectsToDelOrModify",
                                                context);
      // The message takes the localized plural banner label, lowercased, as its only argument.
      errMsg = eMFrameUtils.formatMessage(errMsg, new String[] {
                                                eMFrameUtils.getLocalizedString("iPrintResources",
                                                                "CustomBanner.CustomBanners",
                                                                context).toLowerCase()} );
      setResultStringsFailure(context, errMsg);
      return false;
    }

    req.setAttribute("bannerCount", Integer.toString(banners.length));

    for ( int i = 0; i < banners.length; i++)
    {
      pos = "";
      // Positions 0, 1 and 2 map to Top, Middle and Bottom. The -1 from a missing attribute, or
      // any other value, leaves an empty label.
      switch (banners[i].getPosition())
      {
        case 0:
          {
            pos = eMFrameUtils.getLocalizedString("iPrintResources", 
                                                  "CustomBanner.Top", 
                                                  context);
            break;
          }
        case 1:
          {
            pos = eMFrameUtils.getLocalizedString("iPrintResources",
                                                  "CustomBanner.Middle",
                                                  context);
            break;
          }
        case 2:
          {
            pos = eMFrameUtils.getLocalizedString("iPrintResources",
                                                  "CustomBanner.Bottom",
                                                  context);
            break;
          }
        default:
          break;
      }

      delimBannerOptions = getDelimBannerOptions(context, banners[i]);
      req.setAttribute( "banners." + i + ".name", banners[i].getName() );
      req.setAttribute( "banners." + i + ".position", pos );
      req.setAttribute( "banners." + i + ".options", delimBannerOptions );
    }

    return true;
  }

  public NDPSManager getPrintManager()
{
    return psm;
}

  /**
   * Publishes two label-and-value lists for the edit form: bannerOptions, with one hex code per
   * option bit plus None as 0, and fontOptions, with the three font bits. The codes have no hex
   * prefix because getBannerOptionsFromForm parses them with radix 16; for example, 0010 becomes
   * 0x10, the PageCount bit.
   */
  public void setBannerOptions(TaskContext c) throws NDPSException
  {
    String opt;

    HttpServletRequest req = c.getRequest();
    StringList bannerOptions = new StringList();

    //**************************************************************
    // Banner Option List
    //**************************************************************
    opt = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.JobName", c);
    bannerOptions.add( opt, "0001", c );

    opt = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.JobOwner", c);
    bannerOptions.add( opt, "0002", c );

    opt = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.Address", c);
    bannerOptions.add( opt, "0004", c );

    opt = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.PrinterName", c);
    bannerOptions.add( opt, "0008", c );

    opt = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.PageCount", c);
    bannerOptions.add( opt, "0010", c );

    opt = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.SubmitTime", c);
    bannerOptions.add( opt, "0020", c );

    opt = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.StartTime", c);
    bannerOptions.add( opt, "0040", c );

    opt = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.NDSFullName", c);
    bannerOptions.add( opt, "0080", c );

    opt = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.NDSLastName", c);
    bannerOptions.add( opt, "0100", c );

    opt = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.NDSFirstName", c);
    bannerOptions.add( opt, "0200", c );

    opt = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.EmailAddress", c);
    bannerOptions.add( opt, "0400", c );

    opt = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.TelephoneNumber", c);
    bannerOptions.add( opt, "0800", c );

    opt = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.Location", c);
    bannerOptions.add( opt, "1000", c );

    opt = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.MailStop", c);
    bannerOptions.add( opt, "2000", c );

    opt = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.None", c);
    // None uses 0, which getBannerOptionsFromForm treats as an unchecked option and skips.
    bannerOptions.add( opt, "0", c );
    req.setAttribute("bannerOptions", bannerOptions.getList(c) );


    //**************************************************************
    // Font Option List
    //**************************************************************
    StringList fontOptions = new StringList();

    opt = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.Small", c);
    fontOptions.add( opt, "10000000", c );

    opt = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.Medium", c);
    fontOptions.add( opt, "20000000", c );

    opt = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.Large", c);
    fontOptions.add( opt, "40000000", c );

    req.setAttribute("fontOptions", fontOptions.getList(c) );
  }


  /**
   * Maps one option bit, with the font bits already removed, to its localized label. Any other
   * value, including 0 or several bits at once, yields the None label and prints a console line.
   */
  public String getOptionString(TaskContext c, int option)
  {
    String optStr;

    switch (option)
    {
      case  0x0001:
      {
        optStr = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.JobName", c);
        break;
      }

      case  0x0002:
      {
        optStr = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.JobOwner", c);
        break;
      }

      case  0x0004:
      {
        optStr = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.Address", c);
        break;
      }

      case  0x0008:
        {
        optStr = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.PrinterName", c);
        break;
      }

      case  0x0010:
          {
        optStr = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.PageCount", c);
        break;
      }

      case 0x0020:
              {
        optStr = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.SubmitTime", c);
        break;
      }

      case 0x0040:
                  {
        optStr = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.StartTime", c);
        break;
      }

      case 0x0080:
                    {
        optStr = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.NDSFullName", c);
        break;
      }

      case 0x0100:
                        {
        optStr = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.NDSLastName", c);
        break;
      }

      case 0x0200:
                            {
        optStr = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.NDSFirstName", c);
        break;
      }

      case 0x0400:
                              {
        optStr = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.EmailAddress", c);
        break;
      }

      case 0x0800:
                                {
        optStr = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.TelephoneNumber", c);
        break;
      }

      case 0x1000:
                                  {
        optStr = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.Location", c);
        break;
      }

      case 0x2000:
                                    {
        optStr = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.MailStop", c);
        break;
      }

      default:
          optStr = eMFrameUtils.getLocalizedString("iPrintResources", "iPrint.None", c);
          System.out.println("Undefined option - should never get here: " + option);
    }
    return optStr;
  }


  /**
   * Maps a single font bit to its localized size label; any other value yields an empty string and
   * prints a console line.
   */
  public String getFontString(TaskContext c, int font)
  {
    String optStr;

    switch (font)
    {
      case  0x10000000:
      {
        optStr = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.Small", c);
        break;
      }

      case  0x20000000:
      {
        optStr = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.Medium", c);
        break;
      }

      case  0x40000000:
      {
        optStr = eMFrameUtils.getLocalizedString("iPrintResources", "CustomBanner.Large", c);
        break;
      }

      default:
          optStr = "";
          System.out.println("Undefined font - should never get here: " + font);
    }
    return optStr;
  }

  /**
   * Builds a position and options attribute set from the submitted form. BannerPosition must be a
   * decimal integer, and each of BannerOption1Select to BannerOption12Select must be a hex string,
   * or parsing throws NumberFormatException. For each nonzero option, its paired SelectFont value
   * is added. For example, option 0x0010 with font 0x20000000 gives 0x20000010; this equals a
   * bitwise or because the bits do not overlap.
   */
  public Attributes getBannerOptionsFromForm(HttpServletRequest req)
  {
    int pos = Integer.parseInt(req.getParameter(CUSTOM_BANNER_HTML_POSITION));
    Integer position = new Integer(pos);

    ArrayList optList = new ArrayList();
    int option, font;
    int numberOfOptions = 12;  // 12 check boxes
    for (int i = 1; i <= numberOfOptions; i++)
    {
        option = Integer.valueOf(req.getParameter("BannerOption" + i + "Select"), (int)16).intValue();
        if (option != 0)
        {
            // The font parameter is read only for selected options, so unchecked rows need no font
            // value.
            font = Integer.valueOf(req.getParameter("BannerOption" + i + "SelectFont"), (int)16).intValue();
            optList.add(new Integer(option + font));
        }
    }

    // No selected option yields an empty array, which is still stored as the options value.
    Integer[] options = (Integer[]) optList.toArray( new Integer[optList.size()] );

    Attributes bannerAttrs = new BasicAttributes();
    Attribute attr;

    attr = new BasicAttribute(Oid.NDPS_ATT_BANNER_POSITION.getString());
    attr.add(position);
    bannerAttrs.put(attr);

    attr = new BasicAttribute(Oid.NDPS_ATT_BANNER_OPTIONS.getString());
    // Adds the whole array as a single attribute value, matching the way getBanners casts it back.
    attr.add(options);
    bannerAttrs.put(attr);

    // Quick dump if on debug
    if ( D.isDebugEnabled() )
    {
      for (int i = 0; i < options.length; i++)
      {
        System.out.println("Banner option " + i + ": " + Integer.toHexString(options[i].intValue()));
      }
    }
    return bannerAttrs;
  }

  /**
   * Joins the localized labels of a banner's options with a comma and a space. For example,
   * 0x20000002 followed by 0x10000001 gives the JobOwner label, then the JobName label. Null
   * options give an empty string.
   */
  private String getDelimBannerOptions(TaskContext context, CustomBanner banner)
  {
    String delim = ", ";
    String opt = "";
    int fontOption;

    Integer options[] = banner.getOptions();

    if (options != null)
    {
      for (int i = 0; i < options.length; i++)
      {
        // The delimiter goes before every label except the first.
        if (opt.length() > 0)
        {
          opt = opt + delim;
        }
        fontOption = (options[i].intValue() & 0x0FFFFFFF); // Mask out the font bits (the high order 4 bits).
        opt = opt + getOptionString(context, fontOption);
      }
    }
    return opt;
  }
}
