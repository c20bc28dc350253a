package com.novell.service.ndps;

import com.novell.service.jncp.NDSException;

/**
 * Broker accessor is used to manage Broker API object.
 * <p>
 * You can use this object to enable services on a named Broker.
 */
public final class Broker
    implements Closeable
{
    /** Service Registry Service (SRS) type. */
    public static final int NWDP_SERVICE_TYPE_SRS = 0x01;
    /** Resource Management Service (RMS) type. */
    public static final int NWDP_SERVICE_TYPE_RMS = 0x02;
    /** Event Notification Service (ENS) type. */
    public static final int NWDP_SERVICE_TYPE_ENS = 0x04;
    
    private static final boolean DEBUG = false;
    private static NDPSReferenceManager manager;
    // native references
    int threadGroup;
    int contextHandle;
    int accessorRef;
    int brokerRef;
    int notifyRef;

    /**
     * The native library is loaded before any native method can run. The reference manager is
     * fetched once and shared by all brokers.
     */
    static
    {
        System.loadLibrary("JNDPS");
        manager = NDPSReferenceManager.getInstance();
    }

    Broker(int tg, int ch, String fqn)
        throws NDPSException, NDSException
    {
        threadGroup = tg;
        contextHandle = ch;
        // The broker is added to the manager only after the native call returns. If that call
        // throws, the broker is never registered.
        BrkCreateRefBasedOnFQN(tg, ch, fqn);
        manager.add(this);
    }

    private native int BrkCreateRefBasedOnFQN(int tg, int ch, String fqn);

    /**
     * Finalization goes through close. Close does nothing once accessorRef is 0, so an explicit
     * close followed by finalization cleans up only once.
     */
    protected void finalize()
        throws Throwable
    {
        try
        {
            close();
        }
        finally
        {
            super.finalize();
        }
    }

    /**
     * Enables a NDPS Service.
     * 
     * @param serviceMask select the service (NWDP_SERVICE_TYPE_SRS, NWDP_SERVICE_TYPE_RMS, or NWDP_SERVICE_TYPE_ENS)
     */
    public void enableService(int serviceMask)
        throws NDPSException
    {
        // must be valid
        if (!isValid())
            throw new NDPSException("Broker.isValid() == false");
        // Each NWDP_SERVICE_TYPE_ constant is a distinct bit (0x01, 0x02, 0x04), and the mask is
        // passed to native code unchanged.
        BrkEnableService(threadGroup, contextHandle, accessorRef, brokerRef, serviceMask);
    }

    private native void BrkEnableService(int tg, int ch, int p, int b, int serviceMask);

    /**
     * Disables a NDPS Service.
     * 
     * @param serviceMask select the service (NWDP_SERVICE_TYPE_SRS, NWDP_SERVICE_TYPE_RMS, or NWDP_SERVICE_TYPE_ENS)
     */
    public void disableService(int serviceMask)
        throws NDPSException
    {
        // must be valid
        if (!isValid())
            throw new NDPSException("Broker.isValid() == false");
        BrkDisableService(threadGroup, contextHandle, accessorRef, brokerRef, serviceMask);
    }

    private native void BrkDisableService(int tg, int ch, int p, int b, int serviceMask);

    /**
     * Get Broker notification delivery methods.
     * 
     * @param kmt delivery method type
     * @return array of notification delivery methods
     */
    public NotifyDeliveryMethod[] getNotificationDeliveryMethods(int kmt)
        throws NDPSException
    {
        // must be valid
        if (!isValid())
            throw new NDPSException("Broker.isValid() == false");
        return BrkGetDeliveryMethods(threadGroup, contextHandle, accessorRef, notifyRef, kmt);
    }

    private native NotifyDeliveryMethod[] BrkGetDeliveryMethods(int tg, int ch, int p, int n, int kmt);

    /**
     * Gets the collection of services enabled for the Broker.
     */
    public int getEnabledServices()
        throws NDPSException
    {
        // must be valid
        if (!isValid())
            throw new NDPSException("Broker.isValid() == false");
        return BrkGetEnabledServices(threadGroup, contextHandle, accessorRef, brokerRef);
    }

    private native int BrkGetEnabledServices(int tg, int ch, int p, int b);

    /**
     * Shuts down the Broker.
     */
    public void shutdown()
    {
        // must be valid
        if (!isValid())
            throw new NDPSException("Broker.isValid() == false");
        BrkShutdown(threadGroup, contextHandle, accessorRef, brokerRef);
    }

    private native void BrkShutdown(int tg, int ch, int p, int b);

    /**
     * Brokers must be eventually released.
     */
    public void close()
        throws NDPSException
    {
        // close only once
        if (isValid())
        {
            try
            {
                // All native references, including notifyRef, are handed over for cleanup in this
                // one call.
                BrkCleanUp(threadGroup, contextHandle, accessorRef, brokerRef, notifyRef);
            }
            finally
            {
                // accessorRef is cleared even if cleanup throws. The broker then counts as closed
                // and the cleanup is not attempted again.
                accessorRef = 0;
            }
        }
    }

    private native void BrkCleanUp(int tg, int ch, int p, int b, int notifyRef);

    /**
     * A broker counts as usable while accessorRef is nonzero. Every public operation except close
     * throws NDPSException otherwise.
     */
    private boolean isValid()
    {
        return (accessorRef != 0);
    }
}
