/*
 * Loads the IPRNTUTL native library when the class initializes and wraps a native routine that
 * takes a file path as bytes; the wrapper logs native errors instead of throwing them.
 */
package com.novell.imanage.iPrint;

public class iPrintFileUtil
{

	/**
	 * A load failure is only printed, not rethrown, so the class still initializes.
	 */
	static 
	{
	   try {

		/** Loads IPRNTUTL library. */
		System.loadLibrary("IPRNTUTL");

	    }
	    catch (UnsatisfiedLinkError e) {

	    	System.out.println( "***********************************\n"
				      +"* IPRNTUTL CANNOT BE FOUND.       *\n"
				      +"* MAKE SURE IPRNTUTL.NLM          *\n"
				      +"* IS IN THE SEARCH PATH.          *\n"
				      +"***********************************");
	    }
	}

	//make the file at the given path writeable
	public native void setNetWareFileAttrToWriteable(byte[] filePath);
	
	public void setNetwareFileToWriteable(String filePath)
	{
		// A null path is ignored without logging.
		if(filePath != null)
		{                              
			try
			{
				// The path is encoded with the platform default charset.
				setNetWareFileAttrToWriteable(filePath.getBytes());
			}
	   		catch( UnknownError ue )
			{
	   			System.out.println("FileUtil." + "setStreamAttributes" + " NLM Error: " + ue); 
			}
			catch( Exception e ) 
	   		{
				System.out.println("FileUtil." + "setStreamAttributes" +" NLM Exception: " + e);
			}
			
		}
	}

}
