/*
 * Names an object by a designator that says which fields are set: the no-argument constructor
 * gives NONE with name and tree null, and the two-argument one gives NDS with both set. clone
 * copies the designator and then, according to it, the name and tree into the copy.
 */
package com.novell.service.ndps;

/**
 *   A name object for Printer Agent configurations and PA operator references.
 */

public class QualifiedName implements Cloneable {

   private int designator;
   private String name;
   private String tree;

   public final static int NWDP_QUALIFIED_NAME_NONE = 0;
   public final static int NWDP_QUALIFIED_NAME_SIMPLE = 1;
   public final static int NWDP_QUALIFIED_NAME_NDS = 2;

   public QualifiedName(String name, String tree) {
      designator = NWDP_QUALIFIED_NAME_NDS;
      this.name = name;
      this.tree = tree;
   }

   public QualifiedName() {
      designator = NWDP_QUALIFIED_NAME_NONE;
   }

   public int getType() {
      return designator;
   }

   public String getName() {
      return name;
   }
   
   public String getTree() {
      return tree;
   }

   /**
    * Object.clone copies every field first; the switch then sets the name, and for NDS also the
    * tree, from this object, so the String references are shared by original and clone. A SIMPLE
    * designator copies only the name.
    */
   public Object clone() {
   
      QualifiedName theClone = null;
      try{
         theClone = (QualifiedName) super.clone(); 
      } catch (CloneNotSupportedException e) { }     
        
      theClone.designator = designator;
        
      switch(theClone.designator) {
         case QualifiedName.NWDP_QUALIFIED_NAME_NONE:
             break;
            
         case QualifiedName.NWDP_QUALIFIED_NAME_SIMPLE:
             theClone.name = name;
             break;
            
         case QualifiedName.NWDP_QUALIFIED_NAME_NDS:
             theClone.name = name;
             theClone.tree = tree;
             break;          
         }
       return theClone;
    }

   /**
    * Prints the name whatever the designator, so a NONE name shows as null; the tree is printed
    * only when it is non-null.
    */
   public void display() {
      System.out.print("QualifiedName - (Nds): " + name);
      if (tree != null) {
         System.out.print("  Tree: "+ tree);
      }
      System.out.println();
   }

}
