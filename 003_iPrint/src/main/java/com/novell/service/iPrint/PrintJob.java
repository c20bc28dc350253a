/*
 * Wraps one IPP job of a printer agent. The constructor builds an IPPJob from the job id and the
 * agent's IPP printer, and each operation is passed on to it. Any IPPException is rethrown wrapped
 * in an iPrintException, so callers handle a single exception type.
 */
package com.novell.service.iPrint;

import com.novell.service.iPrint.ipp.IPPException;
import com.novell.service.iPrint.ipp.IPPJob;

/**
 * One job on a printer agent, identified by its job id.
 */
public class PrintJob
{
	/**
	 * Set only by the constructor; if it throws, no PrintJob exists.
	 */
	private IPPJob ippJob;

	public PrintJob(PrinterAgent printerAgent, int jobId) throws iPrintException
	{
		try
		{
			ippJob = new IPPJob(jobId, printerAgent.getIPPPrinter());
		}
		catch (IPPException iex)
		{
			throw new iPrintException(iex);
		}
	}

	public void cancel() throws iPrintException
	{
		try
		{
			ippJob.cancelJob();
		}
		catch (IPPException iex)
		{
			throw new iPrintException(iex);
		}
	}

	/**
	 * Holds the job.
	 */
	public void pause() throws iPrintException
	{
		try
		{
			ippJob.pauseJob();
		}
		catch (IPPException iex)
		{
			throw new iPrintException(iex);
		}
	}

	/**
	 * Releases a held job.
	 */
	public void resume() throws iPrintException
	{
		try
		{
			ippJob.resumeJob();
		}
		catch (IPPException iex)
		{
			throw new iPrintException(iex);
		}
	}

	public void promote() throws iPrintException
	{
		try
		{
			ippJob.promoteJob();
		}
		catch (IPPException iex)
		{
			throw new iPrintException(iex);
		}
	}
}
