/*
 * Provides SHA-1 hashing for JavaNetHashGenerator by returning a SHA-1 MessageDigest from the
 * getMessageDigest override.
 */
package ixtazo.runtimecommon.cryptography.implementations.hash;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import ixtazo.hubedition.util.TypeInformation;
import ixtazo.runtimecommon.cryptography.implementations.JavaNetHashGenerator;

final public class SHA1HashAdapter extends JavaNetHashGenerator {
	public static final TypeInformation<SHA1HashAdapter> TypeInfo = TypeInformation.get(SHA1HashAdapter.class);
	
	@Override
	protected MessageDigest getMessageDigest() throws NoSuchAlgorithmException {
		// Each getInstance call returns a new digest object. It throws NoSuchAlgorithmException if
		// no installed provider offers the algorithm.
		return MessageDigest.getInstance("SHA-1");
	}
}
