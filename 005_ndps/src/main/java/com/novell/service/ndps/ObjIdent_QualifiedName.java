package com.novell.service.ndps;

/**
 * Qualified Name Identification.
 */
public class ObjIdent_QualifiedName extends ObjIdentification
{

  /**
   * There is no clone override here. ObjIdentification.clone shares both Strings, which cannot
   * change.
   */
  private String name;
  private String tree;

  /**
   * Create the Qualified Name Object Identification Object
   * @param name qualified name
   * @param tree NDS tree
   */
  public ObjIdent_QualifiedName(String name, String tree)
  {
    super(ObjIdentification.NWDP_OBJ_ID_QUALIFIED_NAME);
    this.name = name;
    this.tree = tree;
  }

  /**
   * Obtain the Name
   * @return the  name
   */
  public String getName()
  {
    return name;
  }

  /**
   * Retrieve the tree name
   * @return the NDS tree
   */
  public String getTree()
  {
    return tree;
  }

  /**
   * The tree name is left out of this text.
   */
  public String getString()
  {
    return NDPSException.getString("OBJECT_IDENTIFICATION") + "\n" +
           "\t" + NDPSException.getString("QUALIFIED_NAME") + name;
  }

} // End Class
