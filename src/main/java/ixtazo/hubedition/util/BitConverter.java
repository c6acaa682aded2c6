/*
 * Converts ints to and from four little-endian bytes and renders byte arrays as upper-case hex
 * pairs joined by dashes.
 */
package ixtazo.hubedition.util;

/**
 * Little-endian ints and hex text of bytes, as .NET's BitConverter.
 */
public final class BitConverter
{
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private BitConverter()
    {
    }

    public static byte[] getBytes(int value)
    {
        // Lowest byte first: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
        return new byte[] {(byte) value, (byte) (value >>> 8), (byte) (value >>> 16), (byte) (value >>> 24)};
    }

    public static int toInt32(byte[] value, int startIndex)
    {
        // Masking with 0xFF stops a negative byte from sign-extending over the higher bytes;
        // startIndex + 3 must lie inside the array.
        return (value[startIndex] & 0xFF)
            | (value[startIndex + 1] & 0xFF) << 8
            | (value[startIndex + 2] & 0xFF) << 16
            | (value[startIndex + 3] & 0xFF) << 24;
    }

    /**
     * Upper-case hex pairs separated by "-", e.g. "AB-CD-EF".
     */
    public static String toString(byte[] value)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length; i++)
        {
            if (i > 0)
            {
                sb.append('-');
            }
            // The mask after the shift drops sign bits, so byte 0xFF gives 15 twice and prints
            // "FF". An empty array gives "".
            sb.append(HEX[(value[i] >> 4) & 0xF]).append(HEX[value[i] & 0xF]);
        }
        return sb.toString();
    }
}
