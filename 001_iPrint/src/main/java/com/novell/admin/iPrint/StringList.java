package com.novell.admin.iPrint;

import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Manipulates a comma-delimited list of Strings. 
 */
public class StringList extends ArrayList {
	// List will be a comma-separated string
	private static final char DELIM = ',';

	// Tracks max string length
	private int maxStringLength = 0;

	/**
	 * Constructs an empty list.
	 */
	public StringList()
	{
		super();
	}

	/**
	 * Constructs a list holding the elements of the specified URL-encoded
	 * comma-separated string.
	 * @param list comma-separated list of elements to be placed into this list.
	 * @param tc TaskContext used for URL-decoding
	 */
	public StringList(String list, TaskContext tc) {
		super();
		
		// look for a list to load
		if (list != null) {
			if (list.length() > 0) {
				// create and walk a string tokenizer, adding each element to the list
				StringTokenizer st = new StringTokenizer(list, String.valueOf(DELIM));
				while (st.hasMoreTokens()) {
					String nextToken = st.nextToken();
					// Goes through add(String), so empty strings and case-insensitive duplicates
					// are dropped.
					add(eMFrameUtils.urlDecode( nextToken, tc ) );
				}
			}
		}
	}

	/**
	 * Constructs a list holding the elements of the specified collection,
	 * in the order they are returned by the collection's iterator.
	 * @param c the collection whose elements are to be placed into this list.
	 */
	public StringList(Collection c) {
		// Bypasses add(String), so nulls, empty strings and duplicates are kept, and
		// maxStringLength stays 0.
		super(c);
	}

	/**
	 * Adds a string of three elements to the end of the this list.
	 * This method is a convenience.
	 * @param name friendly object name to add.
	 * @param address network address to add.
	 * @param status object status to add.
	 * @param tc Task Context used in encoding elements of the
	 *  	list.
	 * @return true if the string was added, otherwise false.
	 */
	public boolean add(String name, String address, String status, TaskContext tc) {
		// Each part is encoded before joining, and the joined text is stored as a single element.
		return add(
			new StringBuffer().append( eMFrameUtils.urlEncode( name, tc ))
			.append( DELIM )
			.append( eMFrameUtils.urlEncode( address, tc ))
			.append( DELIM )
			.append( eMFrameUtils.urlEncode( status, tc ) ).toString() );
	}

	/**
	 * Adds a string of two elements to the end of the this list.
	 * This method is a convenience and adds the string of elements as a
	 * single element to this list.
	 * @param name first element to add.
	 * @param address second element to add.
	 * @param tc Task Context used in encoding elements of the
	 *  	list.
	 * @return true if the string was added, otherwise false.
	 */
	public boolean add(String name, String address, TaskContext tc) {
		// Stored as one element. Since add(String) rejects duplicates, an identical pair is added
		// only once.
		return add(
			new StringBuffer().append( eMFrameUtils.urlEncode( name, tc ) )
			.append( DELIM )
			.append( eMFrameUtils.urlEncode( address, tc ) ).toString() );
	}

	/**
	 * Adds the specified string to the end of the this list.
	 * This method will not allow a duplicate value to be added, and if duplicate values are needed then this method must be overrided.
	 * @param s String to add to this list 
	 * @return true if string was added, otherwise false (null, empty or
	 * 	duplicate string).
	 */
	public boolean add(String s) {
		// assume fail to add
		boolean rc = false;
		
		// allow only "real" strings which are non-null and > 0 in length
		if (s != null) {
			// determine length of string
			int len = s.length();
			
			// Duplicates are checked with the case-insensitive indexOf, so "Foo" is not added when
			// "foo" is already present.
			if (len > 0) {
				// do not add duplicate values
				if (!contains(s)) {
					// add string
					super.add(s);

					// note success
					rc = true;
					
					// maintain max length
					if (len > maxStringLength) {
						// Only ever grows. Removing the longest string does not lower it.
						maxStringLength = len;
					}
				}
			}
		} 

		return rc;
	}

	/**
	 * Removes a specified string from this list.
	 * @param s String to remove from this list.
	 * @return String that was removed, or null if nothing was removed.
	 */
	public String remove(String s) {
		// assume no remove
		String removedString = null;
		
		// look for string in list
		int iStringIndex = indexOf(s);
		
		// if string in list, remove it
		if (iStringIndex >= 0) {
			// note the string that was removed;
			removedString = (String) super.remove(iStringIndex);
		}

		// Removes only the first case-insensitive match.
		return removedString;
	}

	/**
	 * Determines if specified string is contained in the list without regard to case.
	 * @param s String to search for. 
	 * @return true if string is found, otherwise false.
	 */
	public boolean contains(String s) {
		// This overloads contains(Object) rather than replacing it. A call whose argument is typed
		// Object still uses the case-sensitive ArrayList test, and so does indexOf.
		return indexOf(s) >= 0;
	}

	/**
	 * Returns the index of the first occurrence of the specified string of elements in this list.
	 * @param s String to search for. 
	 * @return index of first occurence of specified string, or -1 if string is not found.
	 */
	public int indexOf(String s) {
		// assume not in list
		int iStringIndex = -1;
	
		if (s != null) {
			// search list for string, while no match found
			int iListLength = size();
			// equalsIgnoreCase returns false for a null element, so nulls added through the
			// collection constructor are never matched.
			for (int i = 0; i < iListLength; i++) {
				// get string at current index
				String sNext = (String) get(i);
				
				// if string found, we're done
				if (s.equalsIgnoreCase(sNext)) {
					iStringIndex = i;
					break;
				}
			}
		}
		return iStringIndex;
	}

	/** 
	 * Returns the index of the last occurrence of the specified string of elements in this list.
	 * @param s String to search for. 
	 * @return index of last occurence of specified string, or -1 if string is not found.
	 */
	public int lastIndexOf(String s) {
		// assume not in list
		int iStringIndex = -1;
	
		if (s != null) {
			// search list for string, while no match found
			for (int i = size() - 1; i >= 0; i--) {
				// get string at current index
				String sNext = (String) get(i);
				
				// if string found, we're done
				if (s.equalsIgnoreCase(sNext)) {
					iStringIndex = i;
					break;
				}
			}
		}
		return iStringIndex;
	}

	/** 
	 * Compares this String List with the passed in String List
	 * @param s StringList List to check equality. 
	 * @return true if both lists have the same size and every string of this
	 *     list is contained in the passed in list
	 */
	public boolean equals(StringList s) {
		// assume equal
		boolean bEqual = true;
		
		// Overloads equals(Object) without replacing it, and hashCode is unchanged. Order is
		// ignored and case does not matter, so [a, B] equals [b, A].
		if (size() == s.size()) {
			Iterator it = iterator(); 
			while(it.hasNext()) {
				if (!s.contains((String)it.next())) {
					bEqual = false;
					break;
				}
			}
		}
		else {
			bEqual = false;
		}
		
		return bEqual;
	}

	/**
	 * Returns a comma-separated, URL-encoded string representing the
	 * elements of this list. 
	 * @param tc - TaskContext used for encoding
	 * @return elements of this list as a comma-separated string.
	 */
	public String getList(TaskContext tc) {
		// Each element is URL-encoded. Elements that were already encoded, such as the
		// name-and-index entries from getDrivers, end up encoded twice.
		return getList( DELIM,tc );
	}

	/**
	 * Comma delimiter, optional encoding.
	 */
	public String getList(boolean bEncode, TaskContext tc) {
		return getList( DELIM, bEncode, tc );
	}
	
	/**
	 * Returns a URL-encoded string representing the elements of this list,
	 * joined by the specified delimiter character.
	 *
	 * @param delim Delimiter to separate strings.
	 * @param tc - TaskContext used for encoding
	 * @return elements of this list as a string.
	 */
	public String getList(char delim, TaskContext tc) {
		return getList( delim, true, tc );
	}
	
	/**
	 * Returns a string representing the elements of this list, joined by the
	 * specified delimiter character, and optionally URL-encoded.
	 *
	 * @param delim Delimiter to separate strings.
	 * @param bEncode flag indicating whether the string should be URL-encoded.
	 * @param tc - TaskContext used for encoding
	 * @return elements of this list as a string.
	 */
	public String getList(char delim, boolean bEncode, TaskContext tc) {

		// build and return element list
		StringBuffer sb = new StringBuffer();
		Iterator it = iterator();
		while(it.hasNext()) {
			// add each delimiter but the first
			if (sb.length() > 0) {
				sb.append(delim);
			}
			
			// get the token; encode if desired 
			String token = (String)it.next();
			
			if (bEncode) {
				token = eMFrameUtils.urlEncode(token, tc );
			}

			// add the string of elements
			sb.append(token);
		}
		return new String(sb);
	}

	/**
	 *  Returns the maximum string size of this list
	 */
	public int getMaxStringSize() {
		return maxStringLength;
	}

	/**
	 *  Returns this string list in a comma delimited String
	 */
	public String toString( TaskContext aTC ) {
		// Not encoded, so an element that contains a comma cannot be told apart from two elements.
		return getList( false, aTC );
	}
}
