/*
 * Produces a 48-byte hash by computing a full SHA-512 digest and keeping its leading bytes. It
 * overrides hash itself but still gets the algorithm through getMessageDigest.
 */
package ixtazo.runtimecommon.cryptography.implementations.hash;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import ixtazo.hubedition.util.TypeInformation;
import ixtazo.runtimecommon.cryptography.implementations.JavaNetHashGenerator;

final public class SHA512_384HashAdapter extends JavaNetHashGenerator {
	public static final TypeInformation<SHA512_384HashAdapter> TypeInfo = TypeInformation.get(SHA512_384HashAdapter.class);

	@Override
	protected MessageDigest getMessageDigest() throws NoSuchAlgorithmException {
		return MessageDigest.getInstance("SHA-512");
	}
	
	// Truncates the SHA-512 digest to its first 384 bits
	@Override
    public byte[] hash(byte[] clearText) throws NoSuchAlgorithmException {
    	MessageDigest mDigest = getMessageDigest();
        // 384 bits / 8 = 48 bytes. SHA-512 yields 64 bytes, so digest[0..47] are copied and
        // digest[48..63] are dropped.
        final int BITS_COUNT = 384;
        final int BYTES_COUNT = BITS_COUNT / 8;
        byte[] truncatedDigest = new byte[BYTES_COUNT];
        // A single digest call hashes the whole input and returns the full 64 bytes.
        byte[] digest = mDigest.digest(clearText);

        for (int i = 0; i < BYTES_COUNT; i++) {
            truncatedDigest[i] = digest[i];
        }
        
        return truncatedDigest;
	}
}
