package com.novell.service.ndps;

import javax.naming.directory.BasicAttributes;

/**
 *  Stores information for NDPS MOD (Management Object Database) objects.
 *
 * @see Oid
 * @see ObjIdentification
 **/
public class MODObjectInfo
{
  private ObjIdentification objectId;
  private Oid objectClass;
  private BasicAttributes attrSet;

  /**
   * All three arguments are copied, so later changes by the caller do not reach this object; none
   * of them may be null.
   */
  public MODObjectInfo(ObjIdentification id, Oid objClass, BasicAttributes attrs)
  {
    objectId = (ObjIdentification)id.clone();
    objectClass = new Oid(objClass);
    attrSet = (BasicAttributes)attrs.clone();
  }


public ObjIdentification getId() {
	return objectId;
}


  /**
   * Returns the NDPS_xxx Oid for this object.
   **/
public Oid getObjectClass() {
	return objectClass;
}


  /**
   * Returns this object's attributes.
   **/
public BasicAttributes getAttributeSet() {
	// This returns the stored set itself, not a copy.
	return attrSet;
}
}
