package ixtazo.runtimecommon.cryptography.insecure;

import java.security.NoSuchAlgorithmException;

import ixtazo.hubedition.util.GUID;
import ixtazo.hubedition.util.TypeInformation;
import ixtazo.hubedition.util.WrappedException;
import ixtazo.runtimecommon.cryptography.CryptManager;
import ixtazo.runtimecommon.cryptography.GuidHelper;

/**
 * Helper class that provides method to convert strings or byte arrays to a globally unique identifier using MD5.
 * 
 * @deprecated MD5 hashing is not well supported anymore in the crypt api.  
 */
public class MD5GuidHelper {
	
	/**
	 * The self type information. Used internally and for modules.
	 */
	public static final TypeInformation<MD5GuidHelper> TypeInfo = TypeInformation.get(MD5GuidHelper.class);

	/**
	 * Generates a 128 bit globally unique identifier from the byte array specified in
	 * <b>toBytes</b> parameter.
	 * @param toBytes The byte array to get the GUID from
	 * @return The identifier that was generated from <b>toBytes</b>
	 */
	public static GUID toGuid(final byte[] toBytes) {
		try {
			// The insecure provider of the CryptManager singleton does the hashing. Any failure
			// goes through wrapExceptionIfNeeded, so this method declares no checked exception.
			return CryptManager.getInstance().getInsecure().toGuid(toBytes);
		} catch (Exception e) {
			return WrappedException.wrapExceptionIfNeeded(e);
		}
	}

	
	/**
	 * Generates a 128 bit globally unique identifier from the contents of the string specified
	 * in <b>text</b> parameter.
	 * @param text The string to generate a GUID from
	 * @return The identifier that was generated from <b>text</b>
	 */
	public static GUID toGuid(final String text) {
		try {
			return CryptManager.getInstance().getInsecure().toGuid(text);
		} catch (Exception e) {
			return WrappedException.wrapExceptionIfNeeded(e);
		}
	}
	/**
	 * Generates a 128 bit globally unique identifier from the byte array specified in
	 * <b>toBytes</b> parameter.
	 * @param toBytes The byte array to generate a GUID from.
	 * @return The identifier that was generated from <b>toBytes</b>.
	 * @throws NoSuchAlgorithmException 
	 */
	public static GUID toGuidUsingDefaultEncoding(final byte[] toBytes) throws NoSuchAlgorithmException
	{
		// This makes the same call as toGuid(byte[]), so both give the same GUID for the same
		// bytes. Here, though, NoSuchAlgorithmException reaches the caller unwrapped.
		return CryptManager.getInstance().getInsecure().toGuid(toBytes); 
	}
	/**
	 * Generates a 128 bit globally unique identifier from the contents of the string specified
	 * in <b>text</b> parameter.
	 * <p>
	 *  The string to be converted is encoded with the default charset.
	 * </p>
	 * @param text The string to generate a GUID from
	 * @return The identifier that was generated from <b>text</b>
	 */
	public static GUID toGuidUsingDefaultEncoding(final String text) {
		try {
			// The default charset depends on the platform, so the same text may give different
			// GUIDs on different machines.
			return CryptManager.getInstance().getInsecure().toGuidUsingDefaultEncoding(text);
		} catch (Exception e) {
			return WrappedException.wrapExceptionIfNeeded(e);
		}
	}

	/**
	 * Generates a 128 bit globally unique identifier from the text representation of the given items.
	 * 
	 * @param itemType The type information of the items
	 * @param dataSource The items
	 * @return The generated GUID
	 */
	public static <T> GUID toGuidUsingDefaultEncoding(TypeInformation<T> itemType, Iterable<T> dataSource){
		try {
			// The items are first turned into one text and then hashed through the String
			// overload. This catch covers failures while building that text, and the String
			// overload handles its own.
			return toGuidUsingDefaultEncoding(GuidHelper.iEnumerableToText(itemType, dataSource));
		} catch (Exception e) {
			return WrappedException.wrapExceptionIfNeeded(e);
		}
	}

	/**
	 * Generates a 128 bit globally unique identifier from the contents of the string specified
	 * in <b>text</b> parameter applying the MD5 hash algorithm.
	 * @param text The string to convert to a GUID
	 * @return The identifier that was generated from <b>text</b>, in its base64 string representation
	 */
	public static String generateToBase64(final String text) {
		try {
			// Returns Base64 text rather than a GUID, so callers that store it must compare it as
			// a string.
			return CryptManager.getInstance().getInsecure().toGuidToBase64(text);
		} catch (Exception e) {
			return WrappedException.wrapExceptionIfNeeded(e);
		}
	}
	/**
	 * Generates a 128 bit globally unique identifier from the contents of the string specified
	 * in <b>text</b> parameter applying the MD5 hash algorithm.
	 * <p>
	 *  The string to be converted is encoded with the default charset.
	 * </p>
	 * @param text The string from where to generate the guid
	 * @return The identifier that was generated from <b>text</b>, in its base64 string representation
	 * @throws NoSuchAlgorithmException 
	 */
	public static String generateToBase64UsingDefaultEncoding(final String text) throws NoSuchAlgorithmException {
		// Unlike generateToBase64, nothing is wrapped here. NoSuchAlgorithmException is declared
		// and propagates.
		return CryptManager.getInstance().getInsecure().generateToBase64UsingDefaultEncoding(text);
	}
	
	/**
	 * Generates a 128 bit globally unique identifier from a string and salt.
	 * 
	 * <p> This method use UTF-16 encoding to get the bytes of the string</p>
	 * 
	 * @param phrase The string to be converted
	 * @param salt The salt to be appended to the string. This can be blank.
	 * @return the new guid instance
	 */
	public static GUID toGuidWithSaltAndUTF16(String phrase, String salt){
		try {
			// Phrase and salt are both encoded as UTF-16, and the salt may be blank.
			return CryptManager.getInstance().getInsecure().toGuidWithSaltAndUTF16(phrase, salt);
		} catch (Exception e) {
			return WrappedException.wrapExceptionIfNeeded(e);
		}
	}

}
