package com.novell.admin.iPrint;

import com.novell.emframe.dev.D;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.CustomBanner;
import com.novell.service.iPrint.PrintManager;
import com.novell.service.iPrint.iPrintException;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 *  CustomBannerWrapper is based on an object wrapper support class for
 * the CustomBanner attribute value set object.
 *
 */
public class CustomBannerWrapper extends ManagerTaskWrapper
{
	private final String CUSTOM_BANNER_HTML_POSITION = "BannerPosition";
	private CustomBanner[] customBanners = null;

	/**
	 *  Constructor
	 *
	 * @param  context      the task context
	 * @param  managerName  a String passed on to the manager task wrapper
	 */
	public CustomBannerWrapper( TaskContext context, String managerName )
	{
		super( context, managerName );
	}

	
	/**
	 * Constructor
	 * @param psm - PrintManager initialized in caller. NOTE that in this
	 * case the taskcontext is not set up.
	 */
	public CustomBannerWrapper(PrintManager psm)
	{
		this.psm = psm;
	}
	
	/**
	 *  Gets the customBanners attribute of the CustomBannerWrapper object
	 *
	 * @return                  The customBanners value
	 * @exception  iPrintException
	 */
	public CustomBanner[] getCustomBanners() throws iPrintException
	{
		if ( customBanners == null )
		{
			customBanners = psm.getCustomBanners();
		}
		return customBanners;
	}

	/**
	 *  Sets the banners attribute into the request
	 *
	 * @param  context         the task context
	 * @return                 false if there are no banners, true otherwise
	 * @exception  iPrintException
	 */
	public boolean setBanners( TaskContext context )
		throws iPrintException
	{
		HttpServletRequest request = context.getRequest();
		CustomBanner[] banners = getCustomBanners();
		if (banners.length == 0) 
		{
			String baseMsg = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.NoObjectsToDelOrModify", context);
			String banner = eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.CustomBanners", context);
			setResultStringsFailure(context, eMFrameUtils.formatMessage(baseMsg, new String[] { banner.toLowerCase() }) );
			return false;
		}
		request.setAttribute( "bannerCount", Integer.toString( banners.length ) );
		for ( int i = 0; i < banners.length; i++ )
		{
			String bannerPos = "";
			
			// 0 = top, 1 = middle, 2 = bottom
			switch ( banners[i].getPosition() )
			{
				case 0:
					bannerPos = eMFrameUtils.getLocalizedString( "iPrintXResources", "CustomBanner.Top", context );
					break;
				case 1:
					bannerPos = eMFrameUtils.getLocalizedString( "iPrintXResources", "CustomBanner.Middle", context );
					break;
				case 2:
					bannerPos = eMFrameUtils.getLocalizedString( "iPrintXResources", "CustomBanner.Bottom", context );
					break;
			}
			
			String options = getDelimBannerOptions(context, banners[i]);
			
			request.setAttribute( "banners." + i + ".name", banners[i].getName() );
			request.setAttribute( "banners." + i + ".position", bannerPos );
			request.setAttribute( "banners." + i + ".options", options );
		}
		return true;
	}

	
	/**
	 * Returns the PrintManager initialized in this class.
	 * Use this to avoid having to open up another PrintManager if possible.
	 * 
	 * @return PrintManager for this class to use.
	 */	
	public PrintManager getPrintManager()
	{
		return psm;
	}
	
	/**
	 *  Sets the bannerOptions and fontOptions attributes into the request
	 *
	 * @param  context         the task context
	 * @exception  iPrintException
	 */
	public void setBannerOptions( TaskContext context )
		throws iPrintException
	{
		HttpServletRequest request = context.getRequest();
		StringList list = new StringList();
		
		list.add(eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.JobName", context), 
			"0001", context);
		list.add(eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.JobOwner", context), 
			"0002", context);
		list.add(eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.Address", context), 
			"0004", context);
		list.add(eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.PrinterName", context), 
			"0008", context);
		list.add(eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.PageCount", context), 
			"0010", context);
		list.add(eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.SubmitTime", context), 
			"0020", context);
		list.add(eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.StartTime", context), 
			"0040", context);
		list.add(eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.NDSFullName", context), 
			"0080", context);
		list.add(eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.NDSLastName", context), 
			"0100", context);
		list.add(eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.NDSFirstName", context), 
			"0200", context);
		list.add(eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.EmailAddress", context), 
			"0400", context);
		list.add(eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.TelephoneNumber", context), 
			"0800", context);
		list.add(eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.Location", context), 
			"1000", context);
		list.add(eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.MailStop", context), 
			"2000", context);
		list.add(eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.None", context), 
			"0", context);
		request.setAttribute("bannerOptions", list.getList(context));
		
		StringList list1 = new StringList();
		list1.add(eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.Small", context), 
			"10000000", context);
		list1.add(eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.Medium", context), 
			"20000000", context);
		list1.add(eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.Large", context), 
			"40000000", context);
		request.setAttribute("fontOptions", list1.getList(context));
		
	}


	/**
	 * Returns the localized option string
	 */
	public String getOptionString(TaskContext context, int option)
	{
		String optionStr;
		
		switch (option)
		{
		case 1:
			optionStr = eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.JobName", context);
			break;
		case 2:
			optionStr = eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.JobOwner", context);
			break;
		case 4:
			optionStr = eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.Address", context);
			break;
		case 8:
			optionStr = eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.PrinterName", context);
			break;
		case 16:
			optionStr = eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.PageCount", context);
			break;
		case 32:
			optionStr = eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.SubmitTime", context);
			break;
		case 64:
			optionStr = eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.StartTime", context);
			break;
		case 128:
			optionStr = eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.NDSFullName", context);
			break;
		case 256:
			optionStr = eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.NDSLastName", context);
			break;
		case 512:
			optionStr = eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.NDSFirstName", context);
			break;
		case 1024:
			optionStr = eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.EmailAddress", context);
			break;
		case 2048:
			optionStr = eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.TelephoneNumber", context);
			break;
		case 4096:
			optionStr = eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.Location", context);
			break;
		case 8192:
			optionStr = eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.MailStop", context);
			break;
		default:
			// unknown option: send back the none string
			optionStr = eMFrameUtils.getLocalizedString("iPrintXResources", "iPrint.None", context);
			System.out.println("Undefined option - should never get here: " + option );
			break;	
		}

		return optionStr;	
	}

	public String getFontString(TaskContext context, int font)
	{
		String fontStr;
		
		switch (font)
		{
		case 268435456:
			fontStr = eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.Small", context);
			break;
		case 536870912:
			fontStr = eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.Medium", context);
			break;
		case 1073741824:
			fontStr = eMFrameUtils.getLocalizedString("iPrintXResources", "CustomBanner.Large", context);
			break;
		default:
			fontStr = "";
			System.out.println("Undefined font - should never get here: " + font );
			break;	
		}
		
		return fontStr;	
	}
	
	
	/*************************************************************************
	 * Pulls the bannerOptions (Integer Array) from the form. 				 *
	 * The form fields have tags that indicate the size of the font if		 *
	 * chosen. The font value is added to the option value if selected.	 *
	 *************************************************************************/	
	public CustomBanner getBannerOptionsFromForm( HttpServletRequest request ) 
	{
		int position;
		
		position = Integer.parseInt( request.getParameter(CUSTOM_BANNER_HTML_POSITION));

		java.util.List banners = new ArrayList();

		for (int i = 1; i <= 12; i++ ) 
		{
			int bitValue = Integer.valueOf(request.getParameter("BannerOption" + i + "Select"), 16).intValue();
			if (bitValue != 0)
			{
				Integer fontBit = Integer.valueOf(request.getParameter("BannerOption" + i + "SelectFont"), 16);
				int tmpValue = bitValue + fontBit.intValue();
				banners.add(new Integer(tmpValue));
			}
		}
		
		Integer [] customBannerOptions = (Integer[]) banners.toArray(new Integer[banners.size()]);

		 if ( D.isDebugEnabled() )
		 {
		 	for ( int i = 0; i < customBannerOptions.length; i++ )
		 	{
		 		System.out.println("Banner option " + i + ": " + Integer.toHexString(customBannerOptions[i].intValue()));
		 	}
		 }

		 return new CustomBanner(null, position, customBannerOptions) ;
	}

	
	/**
	 *  Gets the banner options as a comma-delimited list of localized strings
	 *
	 * @param  context         the task context
	 * @param  banner          the custom banner
	 * @return                 the delimited option strings
	 */
	private String getDelimBannerOptions(TaskContext context, CustomBanner banner)
	{
		final String delim = ", ";
		String options = "";
		
		Integer [] bannerOptions = banner.getOptions();
		if ( bannerOptions != null)
		{
			for ( int i = 0; i < bannerOptions.length; i++ )
			{
				
				if (options.length() > 0)
				{
					options += delim;
				}				
				
				// strip the font size bits
				int option = bannerOptions[i].intValue() & 0x0FFFFFFF;
				options += getOptionString(context, option);
			}
		}
		
		return options;
	}
}
