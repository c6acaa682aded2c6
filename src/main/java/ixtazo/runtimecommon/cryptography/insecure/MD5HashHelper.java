package ixtazo.runtimecommon.cryptography.insecure;

import ixtazo.hubedition.util.TypeInformation;
import ixtazo.hubedition.util.WrappedException;
import ixtazo.runtimecommon.cryptography.CryptManager;

/**
 * Class that provides methods for hashing Strings and byte arrays using MD5
 * 
 * @deprecated MD5 hashing is not well supported anymore in the crypt api.  
 */
public class MD5HashHelper{

    /**
     * The self type information. Used internally and for modules.
     */
    public static final TypeInformation<MD5HashHelper> TypeInfo = TypeInformation.get(MD5HashHelper.class);
    /**
     * Hashes a byte[] using MD5.
     * @param input
     *            The byte[] to be hashed.
     * @return The hash of the byte[] parameter.
     */
    public static byte[] hashToBytes(byte[] input){
    	try {
			// Every method delegates to the insecure provider of CryptManager and routes any
			// exception through wrapExceptionIfNeeded, so none of them declares a checked
			// exception.
			return CryptManager.getInstance().getInsecure().hashToBytes(input);
		} catch (Exception e) {
			return WrappedException.wrapExceptionIfNeeded(e);
		}
    }
    /**
     * Hashes a byte[] using MD5.
     * @param input
     *            The byte[] to be hashed.
     * @return The hash of the byte[] parameter.
     */
	public static String hash(final byte[] input){
    	try {
			return CryptManager.getInstance().getInsecure().hash(input);
		} catch (Exception e) {
			return WrappedException.wrapExceptionIfNeeded(e);
		}
	}
	/**
	 * Hashes a string using MD5.
	 * @param s The string to be hashed.
	 * @return The hash of the string parameter.
	 */
	public static String hash(final String s){
    	try {
			return CryptManager.getInstance().getInsecure().hash(s);
		} catch (Exception e) {
			return WrappedException.wrapExceptionIfNeeded(e);
		}
	}
	/**
	 * Hashes a string using UTF-16 encoding.
	 * @param s The string to be hashed.
	 * @return The hash of the string parameter.
	 */
	public static String hashUsingUTF16(final String s){
    	try {
			// The UTF-16 and default-charset variants hash different bytes for the same text. A
			// stored hash only matches the variant that produced it.
			return CryptManager.getInstance().getInsecure().hashUsingUTF16(s);
		} catch (Exception e) {
			return WrappedException.wrapExceptionIfNeeded(e);
		}
	}

    /**
     * Hashes a string using the system default encoding.
     * @param s The string to be hashed.
     * @return The hash of the string parameter.
     */
	public static String hashUsingDefaultEncoding(final String s){
    	try {
			// The default charset depends on the platform, so hashes of the same string may differ
			// between machines.
			return CryptManager.getInstance().getInsecure().hashUsingDefaultEncoding(s);
		} catch (Exception e) {
			return WrappedException.wrapExceptionIfNeeded(e);
		}
	}
}
