package com.novell.service.ndps;

/**
 * NDPS OID utilities class.  An instance of this class is required
 * to interpret NDPS OID data.
 *
 */
public class OidUtil implements Closeable
{

  /**
   * Loads JNDPS when the class is initialized, before any native method here runs.
   */
  static
  {
    System.loadLibrary("JNDPS");
  }

  private static NDPSReferenceManager manager = NDPSReferenceManager.getInstance();
  int accessorRef;

  /**
   * The instance is usable only while accessorRef is nonzero.
   */
  public OidUtil()
  {
    LibInit();
    manager.add(this);
  }

  private native int LibInit();

  protected void finalize()
  {
    close();
  }

  /**
   * Interprets an oid and returns a String representation of the oids
   * data.
   * @param oid Oid
   * @return String data
   * @see Oid
   */
  public String interpret(Oid oid)
  {
    if (!isValid())
    {
      // NDPSException must be unchecked, since interpret declares no throws clause.
      throw new NDPSException("OidUtil.isValid() == false");
    }
    return OidInterpret(accessorRef,oid.oid);
  }
  private native String OidInterpret(int accessor, byte[] oid);

  /**
   * If the OidUtil accesses any resources, they are freed.
   */
  public void close()
          throws NDPSException
  {
    // Once accessorRef is zero this does nothing. The finally zeroes it even when cleanup throws.
    if (isValid())
    {
      try
      {
        OidCleanUp(accessorRef);
      }
      catch(NDPSException e)
      {
        throw e;
      }
      finally
      {
        accessorRef=0;
      }
    }
  }
  private native void OidCleanUp(int accessor);

  private boolean isValid()
  {
    return (accessorRef != 0);
  }

} // End Class
