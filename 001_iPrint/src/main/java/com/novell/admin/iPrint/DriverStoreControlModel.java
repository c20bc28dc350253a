/*
 * Tracks whether a driver store is running and drives its startup and shutdown for the control
 * page. The stored Status attribute seeds the state. read() then takes the live running flag and,
 * unless a transition is in progress, derives UP or DOWN from it. startupDriverStore and
 * shutdownDriverStore set a transitional state and the stateChanging flag.
 * waitUntilDriverStoreState then polls until the live flag matches, settles the state and clears
 * the flag.
 */
package com.novell.admin.iPrint;

import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.iPrintException;

import java.util.Hashtable;

public class DriverStoreControlModel
{
  private static final String STATUS = "Status";
  /**
   * These codes are used both in memory and as the stored Status value: the constructor compares
   * against UP and setDriverStoreStateToOff writes DOWN.
   */
  private final int DSTORE_STATE_DOWN = 1;
  private final int DSTORE_STATE_UP = 2;
  private final int DSTORE_STATE_LOADING = 3;
  private final int DSTORE_STATE_UNLOADING = 4;

  private DriverStoreWrapper dsw;

  private int state;
  /**
   * While this is true, read() updates active but leaves state alone. LOADING or UNLOADING is
   * therefore kept until waitUntilDriverStoreState or setStateChanging ends the transition.
   */
  private boolean stateChanging = false;
  private boolean active;


  public DriverStoreControlModel(DirPropertyBook dpb, TaskContext context)
    throws iPrintException
  {

    // The wrapper is cached under the same key that DriverStoreIDModel uses, so the pages of one
    // property book share a single wrapper.
    Hashtable ht = dpb.getCache();
    dsw = (DriverStoreWrapper)ht.get( "iPrint.DriverStoreWrapper" );
    if (dsw == null)
    {
        dsw = new DriverStoreWrapper(dpb.getNSObject(), context);
        ht.put( "iPrint.DriverStoreWrapper", dsw);
    }

    // The stored status is trusted only when it says UP, and even then it is checked against the
    // live store. A store that is not running has its stored status rewritten to DOWN. Any other
    // stored value is kept as the state, with active set to false.
    state = (int)dsw.readLongAttribute( STATUS );

    if (state == DSTORE_STATE_UP)
    {
      read();
      if (active == false)
        setDriverStoreStateToOff();
    }
    else
      active = false;
  }

  public void read()
  {
    active = dsw.getDriverStore().isDriverStoreRunning();

    if (stateChanging == false)
    {
      if (active)
        state = DSTORE_STATE_UP;
      else
        state = DSTORE_STATE_DOWN;
    }
  }

  public void startupDriverStore() throws iPrintException
  {
    // The service call comes first, so if startup throws, state and stateChanging stay unchanged.
    dsw.getDriverStore().startup();
    stateChanging = true;
    state = DSTORE_STATE_LOADING;
  }

  public void shutdownDriverStore() throws iPrintException
  {
    dsw.getDriverStore().shutdown();
    stateChanging = true;
    state = DSTORE_STATE_UNLOADING;
  }

  public String getStatus(TaskContext context)
  {
    // Values outside the four known codes, for example a stored Status of 0, fall through to the
    // unknown label.
    switch (state)
    {
      case DSTORE_STATE_UP:
          return eMFrameUtils.getLocalizedString( "iPrintXResources", "iPrintX.StateActive", context);

      case DSTORE_STATE_DOWN:
          return eMFrameUtils.getLocalizedString( "iPrintXResources", "iPrintX.StateDown", context);

      case DSTORE_STATE_LOADING:
          return eMFrameUtils.getLocalizedString( "iPrintXResources", "iPrintX.StateInitializing", context);

      case DSTORE_STATE_UNLOADING:
          return eMFrameUtils.getLocalizedString( "iPrintXResources", "iPrintX.ShuttingDown", context);
    }
    return eMFrameUtils.getLocalizedString( "iPrintXResources", "iPrintX.StateUnknown", context);
  }

  public int getState()
  {
    return state;
  }

  public void setState(int state)
  {
    this.state = state;
  }

  public boolean getActive()
  {
    return this.active;
  }

  public void setStateChanging(boolean stateChanging)
  {
    this.stateChanging = stateChanging;
  }

  public boolean getStateChanging()
  {
    return this.stateChanging;
  }

  public boolean isDriverStoreLoading ()
  {
    if (state == DSTORE_STATE_LOADING)
      return true;
    else
      return false;
  }

  /**
   * Sleeps once for secondsToWait seconds and then re-reads the live flag. It returns true only
   * when the transition has finished, and false on interruption or while the transition is still
   * running. During LOADING, isDriverStoreLoading() is true, so completion needs active to be true
   * and the state becomes UP. During UNLOADING, completion needs active to be false and the state
   * becomes DOWN.
   */
  public boolean waitUntilDriverStoreState(int secondsToWait)
  {
    int millis = secondsToWait * 1000;

    try
    {
      System.out.println("Sleeping " + secondsToWait + " second(s) waiting for Driver Store to " + ((state == DSTORE_STATE_LOADING) ? "load" : "unload"));
      Thread.sleep(millis);
    }
    catch(InterruptedException ie)
    {
      return false;
    }

    read();
    // the transition is complete once the running state matches the requested one
    if (active == isDriverStoreLoading())
    {
      stateChanging = false;
      if (state == DSTORE_STATE_LOADING)
      	state = DSTORE_STATE_UP;
      else
				state = DSTORE_STATE_DOWN;
      return true;
    }

    return false;
  }

  /**
   * Writes DOWN to the stored Status and pushes it with updateNSObject. Any failure is only
   * printed, so callers never see an exception from here. The in-memory state is not changed.
   */
  public void setDriverStoreStateToOff()
    throws iPrintException
  {
    try
    {
        int i = DSTORE_STATE_DOWN;

      dsw.saveAttribute( DriverStoreControlModel.STATUS, new Integer(i).toString() );
      dsw.updateNSObject();
    }
    catch (Exception e)
    {
      System.out.println("Driver Store status was incorrect - could not set value to down: " + e.toString() );
    }
  }

  public String toString()
  {
    StringBuffer s = new StringBuffer();

    s.append("Driver Store Control Model: ");
    s.append(dsw.getDriverStoreDN());

    s.append("\nStatus: ");
    // Every state except DOWN prints as Running, including LOADING, UNLOADING and unknown codes.
    if (state == DSTORE_STATE_DOWN)
      s.append("Down");
    else
      s.append("Running");

    return s.toString();
    }
}
