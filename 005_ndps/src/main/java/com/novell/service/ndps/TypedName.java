package com.novell.service.ndps;

/**
  * The TypedName class is used to hold data for the NDPS Directory Services
  * objects TypedName type.
  *
  * Here's the definition of the TypeName type:
  *
  * class TypedName
  * {
  *   WString name;
  *   int level;
  *   int interval;
  * }
  */
public class TypedName
{
	private String name;
	private int level;
	private int interval;

	/**
	 * Stores the arguments exactly as given. A null name is accepted, and level and interval are
	 * not range-checked.
	 */
	public TypedName(String name, int level, int interval)
	{
        this.name = name;
        this.level = level;
        this.interval = interval;
	}

    /**
     * Returns the name associated with this object.
     *
     * @return The name value of this object.
     */
    public String getName()
	{
        return name;
    }

    /**
     * Returns the level associated with this object.
     *
     * @return The assigned level.
     */
    public int getLevel()
	{
        return level;
    }

    /**
     * Returns the interval associated with this object.
     *
     * @return The assigned interval.
     */
    public int getInterval()
	{
        return interval;
    }

    /**
     * Write object data to the standard output stream.
     *
     * @param oidHandler OID utility; not used by this type.
     */
    public void display(OidUtil oidHandler)
	{
	    // String concatenation prints a null name as "Name: null". The oidHandler argument is
	    // never read.
	    System.out.println("Name: " + name);
	    System.out.println("Level: " + level);
	    System.out.println("Interval: " + interval);
    }
}
