package unnamed;

import java.util.Vector;

/**
 * String manipulation utilities
 */
public final class StringUtils {
    public static boolean equalsNoCase(String strA, String strB)
    {
        // Two nulls or two empty strings are equal; null or empty never equals any other text.
        if (strA == null && strB == null) return true;
        if ("".equals(strA) && "".equals(strB)) return true;
        if (strA == null || strA.length() == 0) return false;
        if (strB == null || strB.length() == 0) return false;
        return strA.equalsIgnoreCase(strB);
    }
    
    public static int compareNoCase(String strA, String strB)
    {
        if (strA == null && strB == null) return 0;
        if ("".equals(strA) && "".equals(strB)) return 0;
        // Null and empty sort before any non-empty text.
        if (strA == null || strA.length() == 0) return -1;
        if (strB == null || strB.length() == 0) return 1;
        return strA.toLowerCase().compareTo(strB.toLowerCase());
    }
    
    public static int indexOfNoCase(String src, String key)
    {
        // A null or empty source or key gives -1, never 0.
        if (src == null || src.length() == 0) return -1;
        if (key == null || key.length() == 0) return -1;
        return src.toLowerCase().indexOf(key.toLowerCase());
    }
    
    /**
     * Parses a string to find the value of a given property.
     * 
     * @param s
     *           The string to parse.
     * @param key
     *           The name of the property to locate.
     * 
     * @return The value assigned to the property; null if a value was not
     *         found, or empty if a null String passed.
     */
    public static String getParameter(String s, String key)
    {
        if (s == null)
            return "";
        
        int iStart, iEnd;
        // A key at the very start matches case-sensitively and without "&"; elsewhere it is
        // prefixed with "&" and matched ignoring case, e.g. ("a=1&b=2", "b=") finds "&b=" at 3 and
        // returns "2".
        if (s.startsWith(key))
            iStart = 0;
        else
        {
            if (!key.startsWith("&"))
                key = "&" + key;
            iStart = indexOfNoCase(s, key);
        }
        
        if (-1 == iStart) // key not found
            return null;
        
        // The search starts one past iStart so the key's own leading "&" is skipped; the value
        // runs to the next "&" or the end.
        iEnd = s.indexOf("&", iStart + 1);
        
        return (-1 != iEnd) ? 
                s.substring(iStart + key.length(), iEnd) :
                    s.substring(iStart + key.length(), s.length());
    } // method getParameter
    
    
    /**
     * Parses a string to find the value of a data field.
     * 
     * @param s
     *           The string to parse.
     * @param start
     *           The starting boundary tag.
     * @param stop
     *           The ending boundary tag.
     * 
     * @return The returned substring; null if the start tag was not found, or
     *         empty if a null String passed.
     */
    public static String getValueBetween(String s, String start, String stop)
    {
        if (s == null)
            return "";
        
        int iStart, iEnd;
        // The start tag is matched ignoring case, but the stop tag below is matched exactly, e.g.
        // ("<b>x</b>", "<b>", "</b>") returns "x".
        iStart = indexOfNoCase(s, start);
        
        if (-1 == iStart) // beginning delimiter not found
            return null;
        
        // check whether the character before the found tag is a letter
        char precedingChar;
        if (iStart > 0)
        {
            precedingChar = s.charAt(iStart - 1);
            
            if (((precedingChar <= 'Z') && (precedingChar >= 'A')) || 
	        ((precedingChar <= 'z') && (precedingChar >= 'a')))
            {
                int nextStartTag = indexOfNoCase(
	            s.substring(
	        	    indexOfNoCase(s, stop) + 1, s.length()), stop);	    		
                iStart += nextStartTag + 1;
            } // if
        } // if
        
        // Without a stop tag the value runs to the end of the string.
        iEnd = s.indexOf(stop, iStart + 1);
        
        return (-1 != iEnd) ? 
                s.substring(iStart + start.length(), iEnd) :
                    s.substring(iStart + start.length(), s.length());
    } // method getValueBetween
    
    
    /**
     * Splits a string into a Vector based on delimiter characters.
     * 
     * @param s
     *           The string to split.
     * @param delim
     *           The delimiter to use when splitting.
     */
    public static Vector split(String s, String delim)
    {
        // Null or empty input gives null, not an empty Vector.
        if (s == null || s.length() == 0)
            return null;
        
        Vector vect = new Vector(10, 10);
        
        int iNextDelim = 0;
        int iLastDelim = 0;
        
        // Empty fields are kept, e.g. ("a,,b", ",") gives "a", "", "b", and a trailing delimiter
        // adds a final "".
        while (-1 != iNextDelim)
        {
            iNextDelim = s.indexOf(delim, iLastDelim);
            
            if (-1 != iNextDelim)
            {
                vect.addElement(s.substring(iLastDelim, iNextDelim));
            }
            else
            {
                vect.addElement(s.substring(iLastDelim, s.length()));
            }
            
            iLastDelim = iNextDelim+1;
        }
        
        return vect;
    }
    
    
    /**
     * Splits a string into a Vector based on parameter delimiter
     * 
     * @param s
     *           The string to split.
     * @param delim
     *           The delimiter to use when splitting.
     */
    public static Vector splitParams(String s, String delim)
    {
        if (s == null || s.length() == 0)
            return null;
        
        Vector vect = new Vector(10, 10);
        
        int iNextDelim = 0;
        int iLastDelim = 0;
        int iNextCmd = 0;
        
        // Text before the first delimiter is dropped; each value runs to the next delimiter, e.g.
        // ("x;a&1;b", ";") gives "a&1" and "b", cut below to "a" and "b".
        while (-1 != iNextDelim)
        {
            iNextDelim = s.indexOf(delim, iLastDelim);
            iNextCmd = s.indexOf(delim, iNextDelim + delim.length());
            if (iNextDelim == -1)
                break;
            
            if (-1 != iNextDelim && iNextCmd != -1 && iNextCmd < s.length())
                vect.addElement(s.substring(iNextDelim + delim.length(), iNextCmd));
            else
                vect.addElement(s.substring(iNextDelim + delim.length(), s.length()));
            
            iLastDelim = iNextDelim + delim.length();
        }
        
        // cut each value at its first '&'
        for (int i = 0; i < vect.size(); i++)
        {
            String element = (String)vect.elementAt(i);
            int posWholeCmd = indexOfNoCase(element, "&");
            if (posWholeCmd != -1)
                element = element.substring(0, posWholeCmd);
            
            // A value starting with "&" would become empty, so it is left unchanged.
            if (element != null && element.length() > 0)
            {
                // Remove then insert replaces the element in place, keeping index i valid.
                vect.removeElementAt(i);
                vect.insertElementAt(element, i);
            }
        }
        
        return vect;
    }
    
    /**
     * Parses a user credential string into its parts.
     * 
     * @param user The User credential string. Example: 1100=login:1234:pass
     *             (&lt;userId&gt;=&lt;loginName&gt;:&lt;userId&gt;:&lt;
     *             password&gt;)
     */
    public static String[] parseEntry(String user)
    {
        if (user != null && user.length() != 0)
        {
            // The String[] Name
            // Name[0] = UserId
            // Name[1] = LoginName
            // Name[2] = UserId
            // Name[3] = Password
            String Name[] = { "", "", "", "" };
            int iUserNamePos = 0;
            
            // Entries containing "auth=" are rejected.
            if (-1 != user.indexOf("auth="))
            {
                return null;
            }
            
            // The entry must start with a digit and contain "=" and a colon after it, or null is
            // returned.
            if (!Character.isDigit(user.charAt(0)))
                return null;
            else
            {
                iUserNamePos = user.indexOf("=");
                if (-1 == iUserNamePos)
                    return null;
                else
                    Name[0] = user.substring(0, iUserNamePos);
            }
            
            int iFirstColonPos = user.indexOf(":", iUserNamePos + 1);
            if (-1 == iFirstColonPos)
                return null;
            else
                Name[1] = user.substring(iUserNamePos + 1, iFirstColonPos);
            
            int iSecondColonPos = user.indexOf(":", iFirstColonPos + 1);
            
            // The password runs to the end, so it may contain colons, e.g. "1100=a:b:c:d" gives
            // password "c:d".
            if (-1 != iSecondColonPos)
            {
                Name[2] = user.substring(iFirstColonPos + 1, iSecondColonPos);
                Name[3] = user.substring(iSecondColonPos + 1);
            }
            else
            {
                // Without a second colon the login name fills both middle slots, e.g.
                // "1100=login:pass" gives {"1100", "login", "login", "pass"}.
                Name[2] = Name[1];
                Name[3] = user.substring(iFirstColonPos + 1);
            }
            return Name;
        } // username != null
        
        return null;
    } // method parseEntry
}
