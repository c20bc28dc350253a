package com.novell.service.iPrint;

import com.novell.service.iPrint.ipp.IPPAttribute;
import com.novell.service.iPrint.ipp.IPPAttributeGroup;
import com.novell.service.iPrint.ipp.IPPStringWithLang;
import com.novell.service.iPrint.ipp.IPPValue;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;

/**
 * Use this class to define and manipulate sets of iPrint attributes.
 * The constructor that takes an Attributes object can be used to
 * create a iPrintAttrSetUtil from the object.
 */
public class iPrintAttrSetUtil
{
	/* -------------------------------- Fields ------------------------------- */
	private Attributes attrSet;


	/* -------------------------- Constants -------------------------------- */
	private static final int INT_TRUE	= 1;
	private static final int INT_FALSE	= 0;

	/* ---------------------- Constructors ----------------------------------- */

	/**
	 * Default constructor.
	 */
	public iPrintAttrSetUtil()
	{
		attrSet = new BasicAttributes();
	}

	/**
	 * Wraps the given set without copying, so changes made here appear in the caller's set. With a
	 * null set, the set and remove methods do nothing.
	 */
	public iPrintAttrSetUtil(Attributes attrSet)
	{
		this.attrSet = attrSet;
	}

	/**
	 * Builds the attribute set from an IPP attribute group.
	 */
	public iPrintAttrSetUtil(IPPAttributeGroup attrGroup)
	{
		attrSet = new BasicAttributes();

		if(attrGroup != null)
		{
			while(attrGroup.hasNext())
			{
				IPPAttribute attr = attrGroup.next();
				// An ordered attribute keeps the IPP value order, so get(i) follows the order the
				// printer sent, and duplicate values are kept.
				Attribute na = new BasicAttribute(attr.getName(), true);
				IPPValue val = null;
				// Process every value of multi-valued attributes.
				while(attr.hasNext())
				{
					val = attr.next();
					// Language-tagged strings keep only their text; the language is dropped.
					if(val.value instanceof IPPStringWithLang)
					{
						IPPStringWithLang swl = (IPPStringWithLang)val.value;
						na.add(swl.getText());
					}
					else
					{
						na.add(val.value);
					}
				}
								
				// Only the last value is checked; an attribute with no values, or whose last value
				// is null, is left out of the set.
				if(val != null && val.value != null)
				{
					attrSet.put(na);
				}			
			}
		}
	}


	/* -------------------- "GET" Methods -------------------------------- */

	public Attributes getAttrSet()
	{
		return attrSet;
	}

	/**
	 * Return the number of attributes in this attr set.
	 */
	public int size()
	{
		return attrSet.size();
	}
	
	/**
	 * Converts the attribute set to an IPP attribute group.
	 */
	public IPPAttributeGroup getAttrGroup()
	throws NamingException
	{  
		NamingEnumeration ne = attrSet.getAll();
		IPPAttributeGroup attrGroup = new IPPAttributeGroup();

		while(ne.hasMore())
		{
			Attribute a = (Attribute)ne.next();
			IPPAttribute attr = attrGroup.createAttribute((byte)0x00, a.getID());
			int s = a.size();
			// Booleans stored through setAttributeValue(boolean) are Integer 1 or 0, so they
			// convert here. Any other type stops the whole conversion.
			for(int i = 0; i < s; i++)
			{
				Object obj = a.get(i);
				IPPValue v;
				if(obj instanceof String)
				{
					v = new IPPValue((String)obj);
				}
				else if(obj instanceof Integer)
				{
					v = new IPPValue(((Integer)obj).intValue());
				}
				else if(obj instanceof byte[])
				{
					v = new IPPValue((byte[])obj);
				}
				else
				{
					throw new NamingException("Datatype not defined: " + obj.getClass().getName());
				}
				attr.addAttributeValue(v);
			}
		}

		return attrGroup;
	}


	/**
	 * Return the first value for the given attr.
	 */
	public String getAttributeValueString(AttrId attrId)
	{
		try
		{
			// A missing or empty attribute gives null; a value that is not a String throws
			// ClassCastException, which is not caught.
			return (String)getAttributeValue(attrId);
		}
		catch (iPrintException ex)
		{
			return null;
		}

	}


	/**
	 * Return the first value for the given attr.
	 */
	public int getAttributeValueInt(AttrId attrId)
	{
		try
		{
			// A missing attribute gives 0, the same as a stored 0.
			return ((Integer)getAttributeValue(attrId)).intValue();
		}
		catch (iPrintException ex)
		{
			return 0;
		}

	}


	/**
	 * Return the first value for the given attr.
	 */
	public boolean getAttributeValueByte(AttrId attrId) throws iPrintException
	{
		try
		{
			// The stored value must be a Byte; a missing attribute gives false.
			int b = ((Byte)getAttributeValue(attrId)).intValue();
			return (b != INT_FALSE);
		}
		catch (iPrintException ex)
		{
			return false;
		}

	}


	/**
	 * Return the first value for the given attr.
	 */
	public boolean getAttributeValueBoolean(AttrId attrId)
	throws iPrintException
	{
		// Reads the 1 or 0 written by setAttributeValue(boolean); a missing attribute gives false.
		int i = getAttributeValueInt(attrId);
		return (i != INT_FALSE);
	}


	/**
	 * Return an object containing the values for the given attr.
	 */
	public Object getAttributeValue(AttrId attrId)
	throws iPrintException
	{
		// A missing attribute throws 15728641 from getAttribute and does not reach the catch
		// below.
		Attribute attr = getAttribute(attrId);
		try
		{
			// An empty attribute makes get() throw, which the catch turns into the same 15728642
			// as a null value.
			Object obj = attr.get();
			if(obj == null)
			{
				throw new iPrintException(15728642, attrId.getId());
			}
			else
			{
				return obj;
			}
		}
		catch (Exception e)
		{
			throw new iPrintException(15728642, attrId.getId());
		}
	}


	public Attribute getAttribute(AttrId attrId)
	throws iPrintException
	{
		Attribute retAttr = attrSet.get(attrId.getId());
		if (retAttr != null)
		{
			return retAttr;
		}
		else
		{
			throw new iPrintException(15728641,
					attrId.getId());
		}
	}


	/* -------------------------- "SET" methods ----------------------------- */

	public void setAttributeValue(AttrId attrId, boolean value)
	{
		Integer bool = null;

		if(value)
		{
			bool = new Integer(INT_TRUE);
		}
		else
		{
			bool = new Integer(INT_FALSE);
		}
		
		setAttributeValue(attrId, bool);
	}
	
	
	/**
	 *
	 * This should only be necessary for enum/integer attributes, so this 
	 * should be ok.
	 */
	public void setAttributeValue(AttrId attrId, int value)
	{
		setAttributeValue(attrId, new Integer(value));
	}
	
	
	public void setAttributeValue(AttrId attrId, Object value)
	{
		if (attrSet != null)
		{	
			Attribute attr = attrSet.get(attrId.getId());

			if (attr == null)
			{
				attr = new BasicAttribute(attrId.getId());
				attrSet.put(attr);
			}
			// Replaces all existing values; a null value leaves the attribute in the set with no
			// values.
			attr.clear();

			if (value != null)
			{
				attr.add(value);
			}
		}
	}


	public void removeAttribute(AttrId attrId)
	{
		if(attrSet != null)
		{
			attrSet.remove(attrId.getId());
		}
	}


	public void removeAttributeValues(AttrId attrId)
	{
		if (attrSet != null)
		{
			Attribute attr = attrSet.get(attrId.getId());

			// Unlike removeAttribute, this keeps the id in the set as an empty attribute and
			// creates one if it is absent.
			if (attr == null)
			{
				attr = new BasicAttribute(attrId.getId());
				attrSet.put(attr);
			}
			else
			{
				attr.clear();
			}

		}
	}


	/**
	 * Prints to stdout the list of attributes in this attribute set.
	 */
	public void displayAttrSet()
	{
		// Any error while listing is printed, not thrown.
		try
		{
			NamingEnumeration ne = attrSet.getAll();
			int size = attrSet.size();
			System.out.println("\nNumber of attrs in set: " + size);
			while(ne.hasMore())
			{
				Attribute attr = (Attribute)ne.next();
				System.out.println("Attribute: " + attr.getID());
				NamingEnumeration ne2 = attr.getAll();
				while(ne2.hasMore())
				{
					Object obj = ne2.next();
					if(obj instanceof String)
					{
						String str = (String)obj;
						System.out.println("\tValue: " + str);
					}
					else
					{
						System.out.println("\tValue: " + obj.toString());
					}
				}
			}
		}
		catch(Exception e)
		{
			System.out.println(e.toString());
		}
	}
	
}
