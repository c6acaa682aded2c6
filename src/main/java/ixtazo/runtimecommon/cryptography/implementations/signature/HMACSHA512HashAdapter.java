/*
 * Computes an HMAC-SHA512 tag of a byte array under a raw key. Each sign call creates a new Mac,
 * keys it through getKey, and returns the 64-byte tag from doFinal; no state outlives a call.
 */
package ixtazo.runtimecommon.cryptography.implementations.signature;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import ixtazo.hubedition.util.TypeInformation;
import ixtazo.runtimecommon.cryptography.interfaces.ISignGenerator;

/**
 * SHA512 HMAC signature generator.
 */
public final class HMACSHA512HashAdapter  implements ISignGenerator {

	/** The self type information. Used internally and for modules. */
	public static final TypeInformation<HMACSHA512HashAdapter> TypeInfo = TypeInformation.get(HMACSHA512HashAdapter.class);

	@Override
	public final byte[] sign(byte[] phrase, byte[] key) throws NoSuchAlgorithmException,
			InvalidKeyException {
		Mac mac = Mac.getInstance("HmacSHA512");
		try {
			// Throws InvalidKeyException if the provider refuses the wrapped key bytes.
			mac.init(getKey(key));

			return mac.doFinal(phrase);
		} finally {
			if (mac != null) {
				mac = null;
			}
		}
	}

	private static SecretKey getKey(byte[] key) {
		return new SecretKeySpec(key, "HmacSHA512");
	}

}
