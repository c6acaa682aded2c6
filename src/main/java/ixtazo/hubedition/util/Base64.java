package ixtazo.hubedition.util;

/**
 * Standard Base64 (RFC 4648 alphabet, padded, no line breaks), as .NET's Convert.ToBase64String
 * and FromBase64String.
 */
public final class Base64
{
    private Base64()
    {
    }

    /**
     * Decodes; malformed input throws IllegalArgumentException.
     */
    public static byte[] base64ToByteArray(String s)
    {
        // Only the basic alphabet is accepted: line breaks and the URL-safe '-' and '_' throw.
        return java.util.Base64.getDecoder().decode(s);
    }

    public static String byteArrayToBase64(byte[] data)
    {
        // An empty array gives "".
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
