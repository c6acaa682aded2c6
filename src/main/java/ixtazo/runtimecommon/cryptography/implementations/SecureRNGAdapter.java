/*
 * Fills a new byte array of the requested length from a SHA1PRNG SecureRandom created anew on each
 * call.
 */
package ixtazo.runtimecommon.cryptography.implementations;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import ixtazo.runtimecommon.cryptography.interfaces.ISaltGenerator;

public final class SecureRNGAdapter implements ISaltGenerator {

	public final byte[] getBytes(int numberOfBytes) throws NoSuchAlgorithmException {
		// A negative count throws NegativeArraySizeException, and zero gives an empty array.
		byte[] salt = new byte[ numberOfBytes ];
		
		SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
		random.nextBytes(salt);
		
		return salt;
	}
}
