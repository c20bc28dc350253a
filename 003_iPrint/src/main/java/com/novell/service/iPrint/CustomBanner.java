package com.novell.service.iPrint;

/**
	Class to get information on a Custom Banner.
*/
public class CustomBanner
{
	/**
		Constructor.
	*/
	public CustomBanner(String bannerName, int bannerPosition,
				Integer[] bannerSettings)
	{
		name = bannerName;
		position = bannerPosition;
		// The array is stored as passed, so the caller and getOptions share the same array.
		options = bannerSettings;
	}

	/**
		@return Returns the name of the Custom Banner.
	*/
	public String getName()
	{
		return name;
	}

	/**
		The Custom Banner Page that will be printed.
		@return Returns the position of where the Custom Banner Page will
			be printed with respect to the document being printed.
		@see #BANNER_POSITION_TOP
		@see #BANNER_POSITION_MIDDLE
		@see #BANNER_POSITION_BOTTOM
	*/
	public int getPosition()
	{
		// Meant to be one of the BANNER_POSITION constants, but the constructor does not check the
		// value.
		return position;
	}

	/**
		@return Returns the array of banner options.
	*/
	public Integer[] getOptions()
	{
		// Returns the stored array itself, so changes to it show through this object.
		return options;
	}

	/** Custom Banner Page is to be printed at the top. */
	public static final int BANNER_POSITION_TOP = 0;
	/** Custom Banner Page is to be printed at the middle. */
	public static final int BANNER_POSITION_MIDDLE = 1;
	/** Custom Banner Page is to be printed at the bottom. */
	public static final int BANNER_POSITION_BOTTOM = 2;

	private String name;
	private int position;
	private Integer[] options;
}
