package ixtazo.runtimecommon.cryptography.insecure;

import ixtazo.hubedition.util.TypeInformation;

/**
 * Class that provides methods for hashing Strings and byte arrays using MD5
 * @deprecated MD5 hashing is not well supported anymore in the crypt api.  
 */
@Deprecated
public class HashHelper{

    /**
     * The self type information. Used internally and for modules.
     */
    public static final TypeInformation<HashHelper> TypeInfo = TypeInformation.get(HashHelper.class);
	/**
     * Hashes a byte[] using MD5.
     * @param input The byte[] to be hashed.
     * @return The hash of the byte[] parameter.
	 * @deprecated Use ixtazo.runtimecommon.cryptography.insecure.MD5HashHelper.hashToBytes.
     */
    public static byte[] hashToBytes(byte[] input){
        // Every method here forwards to the MD5HashHelper method of the same name, so results and
        // exception handling match it exactly. Change behaviour there, not here.
        return MD5HashHelper.hashToBytes(input);
    }
    /**
     * Hashes a byte[] using MD5.
     * @param input The byte[] to be hashed.
     * @return The hash of the byte[] parameter.
	 * @deprecated Use ixtazo.runtimecommon.cryptography.insecure.MD5HashHelper.hash.
     */
	public static String hash(byte[] input){
		// Because hash is overloaded for byte[] and String, a bare null argument does not compile
		// without a cast.
		return MD5HashHelper.hash(input);
	}
    /**
     * Hashes a string using MD5.
     * @param input The string to be hashed.
     * @return The hash of the string parameter.
	 * @deprecated Use ixtazo.runtimecommon.cryptography.insecure.MD5HashHelper.hash.
     */
	public static String hash(String input){
		return MD5HashHelper.hash(input);
	}
    /**
     * Hashes a string using UTF-16 encoding.
     * @param input The string to be hashed.
     * @return The hash of the string parameter.
	 * @deprecated Use ixtazo.runtimecommon.cryptography.insecure.MD5HashHelper.hashUsingUTF16.
     */
	public static String hashUsingUTF16(String input){
		// For the same text, UTF-16 and the default charset generally give different bytes, and so
		// different hashes.
		return MD5HashHelper.hashUsingUTF16(input);
	}
    /**
     * Hashes a string using the system default encoding.
     * @param input The string to be hashed.
     * @return The hash of the string parameter.
	 * @deprecated Use ixtazo.runtimecommon.cryptography.insecure.MD5HashHelper.hashUsingDefaultEncoding.
     */
	public static String hashUsingDefaultEncoding(String input){
		// The default charset can differ between machines, so this hash may not match across them.
		return MD5HashHelper.hashUsingDefaultEncoding(input);
	}
}
