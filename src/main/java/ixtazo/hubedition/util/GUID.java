package ixtazo.hubedition.util;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An immutable 128-bit GUID, as .NET's System.Guid: bytes in .NET order (first three groups
 * little-endian), text in lower-case "D" format (8-4-4-4-12).
 */
public final class GUID implements Comparable<GUID>, Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * The "D" layout, with hex digits in either case.
     */
    private static final String D = "[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}";

    /**
     * The text forms .NET's Guid(string) reads: "B" {..}, "P" (..), "D", and "N" (32 digits).
     */
    private static final Pattern TEXT = Pattern.compile("\\{(" + D + ")\\}|\\((" + D + ")\\)|(" + D + ")|([0-9a-fA-F]{32})");

    /**
     * Shared because GUID is immutable; getEmptyGuid returns this same instance.
     */
    private static final GUID EMPTY = new GUID();

    /** The groups as printed: 8-4-4 digits, then 4-12 digits. */
    private final long high;
    /**
     * Groups 4-5 as printed, held big-endian, as in bytes 8-15.
     */
    private final long low;

    /**
     * The empty (all-zero) GUID.
     */
    public GUID()
    {
        this(0L, 0L);
    }

    /**
     * From 16 bytes in .NET order, the inverse of toByteArray().
     */
    public GUID(byte[] bytes)
    {
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        // Groups 1-3 are read little-endian and masked so they do not sign-extend; for example,
        // bytes 33 22 11 00 give a = 0x00112233.
        long a = buffer.getInt() & 0xFFFFFFFFL;
        long b = buffer.getShort() & 0xFFFFL;
        long c = buffer.getShort() & 0xFFFFL;
        this.high = a << 32 | b << 16 | c;
        // Bytes 8-15 are taken as they stand. Fewer than 16 bytes throws BufferUnderflowException,
        // and bytes after 16 are ignored.
        this.low = buffer.order(ByteOrder.BIG_ENDIAN).getLong();
    }

    /**
     * Parses the "D", "N", "B" or "P" text form in either case; other text throws
     * IllegalArgumentException.
     */
    public GUID(String s)
    {
        // trim() allows white space around the text; everything else must match one form.
        Matcher m = TEXT.matcher(s.trim());
        if (!m.matches())
        {
            throw new IllegalArgumentException("Not a GUID: " + s);
        }
        String hex = null;
        // After a match, exactly one alternative's group is non-null, and this loop finds it.
        for (int i = 1; hex == null; i++)
        {
            hex = m.group(i);
        }
        hex = hex.replace("-", "");
        // parseUnsignedLong accepts the full 64-bit range: "ffffffffffffffff" gives -1L.
        this.high = Long.parseUnsignedLong(hex.substring(0, 16), 16);
        this.low = Long.parseUnsignedLong(hex.substring(16), 16);
    }

    private GUID(long high, long low)
    {
        this.high = high;
        this.low = low;
    }

    public static GUID getEmptyGuid()
    {
        return EMPTY;
    }

    public static GUID newGuid()
    {
        UUID uuid = UUID.randomUUID();
        // The UUID's bits are taken in printed order, so toString gives the same text as the UUID.
        return new GUID(uuid.getMostSignificantBits(), uuid.getLeastSignificantBits());
    }

    /**
     * The 16 bytes in .NET order.
     */
    public byte[] toByteArray()
    {
        // Reverses GUID(byte[]): groups 1-3 little-endian, then the last 8 bytes big-endian.
        return ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
            .putInt((int) (high >>> 32)).putShort((short) (high >>> 16)).putShort((short) high)
            .order(ByteOrder.BIG_ENDIAN).putLong(low)
            .array();
    }

    @Override
    public GUID clone()
    {
        return new GUID(high, low);
    }

    /**
     * Orders as .NET does: group by group, unsigned, i.e. as the printed text.
     */
    @Override
    public int compareTo(GUID other)
    {
        int result = Long.compareUnsigned(high, other.high);
        return (result != 0) ? result : Long.compareUnsigned(low, other.low);
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof GUID && ((GUID) o).high == high && ((GUID) o).low == low;
    }

    @Override
    public int hashCode()
    {
        return Long.hashCode(high) * 31 + Long.hashCode(low);
    }

    @Override
    public String toString()
    {
        // UUID.toString prints the same two longs as lower-case 8-4-4-4-12 digits.
        return new UUID(high, low).toString();
    }
}
