package ixtazo.runtimecommon.cryptography.insecure;

import ixtazo.hubedition.util.TypeInformation;
import ixtazo.hubedition.util.WrappedException;
import ixtazo.runtimecommon.cryptography.CryptManager;

/**
 * Helper class to be used when hashing passwords.
 * 
 * @deprecated Due to the fact that MD5 is a weak hashing algorithm and with some techniques simple to hack, this shall only be used for backward compatibility with the older version of the class that this one replaces.
 * Use ixtazo.runtimecommon.cryptography.PasswordHelper instead.   
 */
public class MD5PasswordHelper {

	/** The self type information. Used internally and for modules. */
	public static final TypeInformation<MD5PasswordHelper> TypeInfo = TypeInformation.get(MD5PasswordHelper.class);

	/**
     * Method to be used when generating a password. Outputs the md5 hash of the password in
     * a hexadecimal form. Useful for generating authentication tokens.
     * 
     * <p> The string is converted using UTF-16 encoding and the given salt is appended to the string.
     * @param password The password to be hashed.
     * @param salt The salt to be appended to the password.
     * @return The md5 hash of the password in hexadecimal.
     * 
     * @deprecated MD5 is a weak hashing algorithm, that with some effort is simple to hack and possible to obtain the original password
     */
	public static String hexDeriveUsingUTF16(String password, String salt) {
    	try {
			// The password and the appended salt are encoded as UTF-16, then the MD5 hash is
			// returned as hex. Existing stored values only match while the encoding, the salt
			// order and the hex form stay exactly as they are.
			return CryptManager.getInstance().getInsecure().hexDeriveUsingUTF16(password, salt);
		} catch (Exception e) {
			return WrappedException.wrapExceptionIfNeeded(e);
		}
	}	
}
