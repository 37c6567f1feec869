/*
 * Percent-encodes and decodes strings over their UTF-8 bytes, using one table of unreserved ASCII
 * bytes filled at class load. encode copies unreserved bytes and writes each other byte as '%'
 * plus two uppercase hex digits. decode reverses this and also accepts ' ( ) ! * literally, but
 * returns its input unchanged on any other character.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class UrlCodec
{

    /**
     * Indexed by unsigned byte value 0–255; true only for A–Z, a–z, 0–9 and - _ . ~.
     */
    private static boolean[] UNRESERVED = new boolean[256];

    static
    {
        for (int i = 'A'; i <= 'Z'; i++)
        {
            UNRESERVED[i] = true;
        }
        for (int i = 'a'; i <= 'z'; i++)
        {
            UNRESERVED[i] = true;
        }
        for (int i = '0'; i <= '9'; i++)
        {
            UNRESERVED[i] = true;
        }
        UNRESERVED['-'] = true;
        UNRESERVED['_'] = true;
        UNRESERVED['.'] = true;
        UNRESERVED['~'] = true;
    }

    public static String encode(String str)
    {
        StringBuffer buf = new StringBuffer();
        byte[] ba;
        try
        {
            ba = str.getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException uee)
        {
            ba = str.getBytes();
        }
        for (int i = 0; i < ba.length; i++)
        {
            // Masking turns a signed byte such as -61 into 195 so it can index the table.
            int b = 0xff & ba[i];
            if (UNRESERVED[b])
            {
                buf.append((char) b);
            }
            else
            {
                // Pads one-digit values: byte 10 gives "A", then "0A", written as %0A.
                String s = Integer.toHexString(b).toUpperCase();
                if (s.length() < 2)
                {
                    s = "0" + s;
                }
                buf.append('%').append(s);
            }
        }
        return buf.toString();
    }

    public static String decode(String str)
    {
        // Each input char yields at most one byte, so str.length() bytes always suffice.
        byte[] bytes = new byte[str.length()];
        int len = 0;
        for (int i = 0; i < str.length(); i++)
        {
            char c = str.charAt(i);
            if (c < 256 && UNRESERVED[c])
            {
                bytes[len++] = (byte) c;
            }
            else if (c == '%' && i + 2 < str.length())
            {
                // Reached only when two characters follow '%'; a shorter tail such as "%4" ends in
                // the branch that returns the input.
                try
                {
                    String v = str.substring(i + 1, i + 3);
                    bytes[len++] = (byte) (Integer.parseInt(v, 16));
                    i += 2;
                }
                catch (NumberFormatException nfe)
                {
                    // Non-hex digits after '%' throw instead of returning the input.
                    throw new IllegalArgumentException();
                }
            }
            else if (c == '\'' || c == '(' || c == ')' || c == '!' || c == '*')
            {
                bytes[len++] = (byte) c;
            }
            else
            {
                return str;
            }
        }
        String result;
        try
        {
            result = new String(bytes, 0, len, "UTF-8");
        }
        catch (UnsupportedEncodingException use)
        {
            // Should never happen
            result = new String(bytes, 0, len);
        }
        return result;
    }
}
