package com.novell.imanage.iPrint;

import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * A list of Strings that ignores duplicates (compared case-insensitively).
 */
public class StringList extends ArrayList
{
	private static final char DELIM = ',';

	public StringList() {
	}

	/**
	 * Constructor that takes a command delimited String
	 * of items to add and parses it. Each item is URL decoded.
	 */
	public StringList(String items, TaskContext tc) {
		if (items != null && items.length() > 0) {
			// StringTokenizer drops empty tokens, so "a,,b" yields two items.
			StringTokenizer tokens = new StringTokenizer(items, String.valueOf(DELIM));
			while (tokens.hasMoreTokens()) {
				add(eMFrameUtils.urlDecode(tokens.nextToken(),tc));
			}
		}
	}

	/**
	 * Creates a list holding the given items.
	 */
	public StringList(Collection c) {
		super(c);
	}

	public boolean add(String n, String v, String s,TaskContext tc) {
		// Each part is encoded before joining, so a comma inside a part cannot split the entry.
		// getList encodes the whole entry a second time.
		return add( new StringBuffer().append(eMFrameUtils.urlEncode(n,tc)).append(DELIM).
					append(eMFrameUtils.urlEncode(v,tc)).append(DELIM).
					append(eMFrameUtils.urlEncode(s,tc)).toString() );
	}
	public boolean add(String n, String v, TaskContext tc) {
		return add( new StringBuffer().append(eMFrameUtils.urlEncode(n,tc)).
					append(DELIM).
					append(eMFrameUtils.urlEncode(v,tc)).toString() );
	}

	/**
	 * Adds the string only if it is not empty and not already in the List.
	 */
	public boolean add(String obj) {
		boolean added = false;

		// Null and empty strings are ignored, and "Vol1" is rejected when "VOL1" is already
		// present.
		if(obj != null && obj.length() > 0 && !contains(obj)) {
			super.add(obj);
			added = true;
		}
		return added;
	}

	public String remove(String obj) {
		// Removes the first case-insensitive match and returns the stored string, whose case may
		// differ from obj.
		String removed = null;
		int i = indexOf(obj);
		if (i >= 0) {
			removed = (String)super.remove(i);
		}
		return removed;
	}

	/**
	 * Returns true if objet is in the list.
	 */
	public boolean contains(String obj) {
		return (indexOf(obj) >= 0);
	}

	/**
	 * Case-insensitive; a null obj returns -1.
	 */
	public int indexOf(String obj)
    {
        int size = -1;
        if (obj != null)
        {
            size = size();
            for (int i = 0; i < size; i++)
            {
                if (obj.equalsIgnoreCase((String)get(i)))
                {
                    return i;
                }
            }
        }
        return -1;
    }

	/**
	 * Returns index of last loction that contains obj.
	 */
	public int lastIndexOf(String obj) {
		if (obj != null) {
			for (int i = size() - 1; i >= 0; i--) {
				if (obj.equalsIgnoreCase((String)get(i))) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Overloads rather than overrides equals(Object). Lists match when sizes agree and every item
	 * is found case-insensitively, so ["A","b"] equals ["a","B"].
	 */
	public boolean equals(StringList list) {
		boolean answer = true; // Assume the lists are equal
		if (size() == list.size()) {
			Iterator iter = iterator();
			while(iter.hasNext()) {
				if(!list.contains(((String)iter.next()))) {
					answer = false;
					break;
				}
			}
		} else {
			answer = false;
		}
		return answer;
	}

	public String getList(TaskContext tc)
	{
		return getList(DELIM, true, tc);
	}
	/**
	 * Returns list as a DELIM delimited string.
	 */
	public String getList(boolean urlEncode, TaskContext tc)
	{
		return getList(DELIM, urlEncode, tc);
	}

	public String getList(char delim, TaskContext tc)
	{
		return getList(delim, true, tc);
	}

	/**
	 * Return list as a delimited string. If urlEncode is
	 * true, URLEncoding will also be done to the items.
	 */
	public String getList(char delim, boolean urlEncode, TaskContext tc) {
		StringBuffer buffer = new StringBuffer();
		for (Iterator iter = iterator(); iter.hasNext(); ) {
			if (buffer.length() > 0) {
				buffer.append(delim);
			}
			String entry = (String)iter.next();
			if (urlEncode) {
				entry = eMFrameUtils.urlEncode(entry,tc);
			}
			buffer.append(entry);
		}
		return new String(buffer);
	}
	public String toString(TaskContext tc)
	{
		// Items are joined without URL encoding.
		return getList(false, tc);
	}
}
