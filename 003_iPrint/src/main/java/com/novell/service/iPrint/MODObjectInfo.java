package com.novell.service.iPrint;

import javax.naming.directory.Attributes;

/**
 * A managed object (a printer agent) of a print manager: its name and the attributes read for it.
 */
public class MODObjectInfo
{
	private String name;
	private Attributes attrSet;

	public MODObjectInfo(String name, Attributes attrSet)
	{
		this.name = name;
		this.attrSet = attrSet;
	}

	public String getName()
	{
		return name;
	}

	public Attributes getAttributeSet()
	{
		return attrSet;
	}
}
