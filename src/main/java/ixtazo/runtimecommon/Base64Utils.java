package ixtazo.runtimecommon;

import ixtazo.hubedition.util.Base64;
import ixtazo.hubedition.util.GUID;
import ixtazo.hubedition.util.StringUtils;
import ixtazo.hubedition.util.TypeInformation;
import ixtazo.hubedition.util.WrappedException;

/**
 * Number encoding uses its own alphabet: digits, lowercase, uppercase, then '_' and '+'. GUIDs use
 * the Base64 class instead.
 */
public class Base64Utils {

	public static final TypeInformation<Base64Utils> TypeInfo = TypeInformation.get(Base64Utils.class);

	private final static int[] fromBase64 = new int[128];
	private final static char[] toBase64 = new char[64];
	private final static int INVALID_VALUE = 64;

	static {
		final String alphabet = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_+";

		for (int i = 0; i < 128; ++i) {
			// Characters outside the alphabet map to 64. The decoder adds that value without
			// raising an error.
			fromBase64[i] = INVALID_VALUE;
		}
		for (int i = 0; i < 64; ++i) {
			char c = alphabet.charAt(i);
			fromBase64[c] = i;
			toBase64[i] = c;
		}
	}

	public static long uLongFromBase64(String value) {
		long res = 0;
		char c;

		for (int i=0; i < value.length(); ++i) {
			c = value.charAt(i);
			// Each character adds 6 bits, most significant first: "10" gives 1*64+0 = 64. Beyond
			// 10 characters the early bits shift out. A char of 128 or more throws
			// ArrayIndexOutOfBoundsException.
			res = (res << 6) + fromBase64[c];
		}

		return res;
	}

	public static long longFromBase64(String value){
		return uLongFromBase64(value);
	}

	public static int uIntFromBase64(String value){
		long result = uLongFromBase64(value);
		// Keeps the low 32 bits, so results above Integer.MAX_VALUE come out negative.
		return (int) (result & 4294967295L);
	}

	public static int intFromBase64(String value)
	{
		long result = uLongFromBase64(value);
		return (int) (result & 4294967295L);
	}

	public static short uShortFromBase64(String value)
	{
		return (short)(uLongFromBase64(value) & 65535);
	}

	public static short shortFromBase64(String value)
	{
		return (short)(uLongFromBase64(value) & 65535);
	}

	/**
	 * Restores the padding of a 24-character base64 GUID string,
	 * changing underscores back to slashes.
	 * Returns the empty GUID when the string can't be decoded.
	 */
	public static GUID guidFromBase64(String s)
	{
		// Sixteen bytes encode to 24 characters ending in "==". A 22-character string has had both
		// padding marks removed.
		int padding = 24 - s.length();

		s = s.replace('_', '/');

		if (padding == 2){
			s += "==";
		}
		else if (padding == 1){
			s += "=";
		}

		if (s.length() % 4 != 0)
		{
			return GUID.getEmptyGuid();
		}

		try
		{
			final byte[] bytes = Base64.base64ToByteArray(s);
			if (bytes != null && bytes.length == 16) {
				return new GUID(bytes);
			}
		}
		catch (Exception ex ){
			ex = WrappedException.unwrapExceptionIfNeeded(ex);

			// Malformed input (IllegalArgumentException) falls through to the empty GUID. Other
			// exceptions go to wrapExceptionIfNeeded.
			if (!(ex instanceof java.lang.IllegalArgumentException)){
				return WrappedException.wrapExceptionIfNeeded(ex);
			}
		}

		return GUID.getEmptyGuid();
	}

	/**
	 * Convert from long64 to a String64.
	 * @param x the long value
	 * @return the string holding the representation in Base64.
	 */
	public static String toBase64(long x) 
	{
		// Needs its own case because the loop below emits nothing for zero.
		if (x == 0) {
			return "0";
		}
		else {
			String s = "";
			while (x != 0) {
				char c = toBase64[((int)(x & ((1 << 6) -1)))];
				s = c + s;
				// Unsigned shift, so negatives end the loop: -1 becomes 11 characters, covering
				// all 64 bits.
				x >>>= 6;
			}
			return s;
		}
	}

	/**
	 * Convert from int64 to a String64.
	 * @param x the int value
	 * @return the string holding the representation in Base64.
	 */
	public static String toBase64(int x)
	{
		// A negative int is sign-extended first, so -1 encodes as the 64-bit value, not 32 bits.
		return toBase64((long)x);
	}

	/**
	 * Convert from short64 to a String64.
	 * @param x the short value
	 * @return the string holding the representation in Base64.
	 */	
	public static String toBase64(short x)
	{
		return toBase64((long)x);
	}

	/**
	 * Encodes the GUID in base64, changing slashes to underscores
	 * and removing the padding marks.
	 */
	public static String toBase64(GUID guid)
	{
		String result = Base64.byteArrayToBase64(guid.toByteArray());
		result = result.replace('/', '_');
        result = StringUtils.replace(result, "=", null);
		return result;
	}

}
