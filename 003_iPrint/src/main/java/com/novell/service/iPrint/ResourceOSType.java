package com.novell.service.iPrint;

/**
 *<pre>
 * ResourceOSType: This represents an OS type that must be used in resource management.
 *
 *</pre>
 */

public class ResourceOSType
{
	private String				name;
	private int					type;
	
	/**
	 * Each type code pairs with the name string below it; the codes are not contiguous, and values
	 * between them are rejected.
	 */
	public static final int		iPRINT_OS_TYPE_WIN95 	= 2;
	private static final String WIN95			    	= "windows-95";
	public static final int		iPRINT_OS_TYPE_LINUX 	= 3;
	private static final String LINUX24				 	= "linux-2.4";
	public static final int		iPRINT_OS_TYPE_WINNT4 	= 7;
	private static final String WINNT4				 	= "windows-nt-4";
	public static final int		iPRINT_OS_TYPE_WINNT5 	= 8;
	private static final String WIN2000				 	= "windows-nt-5";
	public static final int		iPRINT_OS_TYPE_WINNT5_1 = 10;
	private static final String WINXP				 	= "windows-nt-5.1";
	
	/**
	 * Skips validation and throws nothing, so the static instances below can be built in field
	 * initializers, which cannot throw the checked iPrintException.
	 */
	private ResourceOSType (String name, int type)
	{
		this.name = name;
		this.type = type;
	}

	/**
	 * Creates a ResourceOSType with the specified os type.
	 * @param type of os represented by this object.
	 * @see ResourceOSType#iPRINT_OS_TYPE_WIN95
	 * @see ResourceOSType#iPRINT_OS_TYPE_LINUX
	 * @see ResourceOSType#iPRINT_OS_TYPE_WINNT4
	 * @see ResourceOSType#iPRINT_OS_TYPE_WINNT5
	 * @see ResourceOSType#iPRINT_OS_TYPE_WINNT5_1
	 */
	public ResourceOSType ( int type )
	throws iPrintException
	{
		this.type = type;
		
		// Only the five listed codes are accepted; any other code throws iPrintException.
		switch ( type )
		{
			case iPRINT_OS_TYPE_WIN95:
				name = WIN95;
				break;
				
			case iPRINT_OS_TYPE_LINUX:
				name = LINUX24;
				break;
				
			case iPRINT_OS_TYPE_WINNT4:
				name = WINNT4;
				break;
				
			case iPRINT_OS_TYPE_WINNT5:
				name = WIN2000;
				break;
				
			case iPRINT_OS_TYPE_WINNT5_1:
				name = WINXP;
				break;
				
			default:
			 throw new iPrintException ( 13631490 );
		}
	}

	/**
	 * Create a ResourceOSType with the required os type name.
	 * @param name of the os represented by this object.
	 * @see ResourceOSType#WIN95
	 * @see ResourceOSType#LINUX24
	 * @see ResourceOSType#WINNT4
	 * @see ResourceOSType#WIN2000
	 * @see ResourceOSType#WINXP
	 */
	public ResourceOSType (String name)
	throws iPrintException
	{
		// Matching is exact and case-sensitive; a null name throws NullPointerException before any
		// comparison.
		this.name = name;

		if (name.compareTo(WIN95) == 0)
		{
			type = iPRINT_OS_TYPE_WIN95;
		}
		else if (name.compareTo(LINUX24) == 0)
		{
			type = iPRINT_OS_TYPE_LINUX;
		}
		else if (name.compareTo(WINNT4) == 0)
		{
			type = iPRINT_OS_TYPE_WINNT4;
		}
		else if (name.compareTo(WIN2000) == 0)
		{
			type = iPRINT_OS_TYPE_WINNT5;
		}
		else if (name.compareTo(WINXP) == 0)
		{
			type = iPRINT_OS_TYPE_WINNT5_1;
		}
		else
		{
			throw new iPrintException ( 13631490 );
		}
	}
	
	/**
	 * Returns the name of the resources OS.
	 * @see ResourceOSType#WIN95
	 * @see ResourceOSType#LINUX24
	 * @see ResourceOSType#WINNT4
	 * @see ResourceOSType#WIN2000
	 * @see ResourceOSType#WINXP
	 */
	public String getName () { return name; }

	/**
	 * Returns the type of OS
	 * @see ResourceOSType#iPRINT_OS_TYPE_WIN95
	 * @see ResourceOSType#iPRINT_OS_TYPE_LINUX
	 * @see ResourceOSType#iPRINT_OS_TYPE_WINNT4
	 * @see ResourceOSType#iPRINT_OS_TYPE_WINNT5
	 * @see ResourceOSType#iPRINT_OS_TYPE_WINNT5_1
	 */
	public int getType () { return type; }

	/**
	 * Objects made by the public constructors are new instances, not these constants, so compare
	 * them by getType rather than with ==.
	 */
	public static final ResourceOSType WINDOWS_95   = new ResourceOSType ( WIN95, iPRINT_OS_TYPE_WIN95 );
	public static final ResourceOSType WINDOWS_NT4  = new ResourceOSType ( WINNT4, iPRINT_OS_TYPE_WINNT4 );
	public static final ResourceOSType WINDOWS_2000 = new ResourceOSType ( WIN2000, iPRINT_OS_TYPE_WINNT5 );
	public static final ResourceOSType WINDOWS_XP   = new ResourceOSType ( WINXP, iPRINT_OS_TYPE_WINNT5_1 );
	public static final ResourceOSType LINUX        = new ResourceOSType ( LINUX24, iPRINT_OS_TYPE_LINUX );
}
