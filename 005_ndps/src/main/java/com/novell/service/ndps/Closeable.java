package com.novell.service.ndps;

/**
 * A print-service object holding a native reference that close() releases. NDPSReferenceManager.closeAll
 * closes every registered one.
 */
public interface Closeable
{
    void close() throws NDPSException;
}
