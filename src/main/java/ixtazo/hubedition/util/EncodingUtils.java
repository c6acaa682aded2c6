package ixtazo.hubedition.util;

import java.nio.charset.Charset;

/**
 * Text to bytes and back in a given charset, as .NET's Encoding.GetBytes and GetString.
 */
public final class EncodingUtils
{
    private EncodingUtils()
    {
    }

    public static byte[] getBytes(Charset charset, String s)
    {
        // Characters the charset cannot map become its replacement bytes instead of throwing.
        return s.getBytes(charset);
    }

    public static String getString(Charset charset, byte[] bytes)
    {
        // Malformed byte sequences decode to the replacement character.
        return new String(bytes, charset);
    }
}
