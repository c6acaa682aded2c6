/*
 * Holds an RSA private key together with the public key that goes with it. Both are set once by
 * the constructor and read through getters.
 */
package ixtazo.runtimecommon.cryptography.implementations.crypt;

import ixtazo.hubedition.util.TypeInformation;

public class RsaKeyPair {
	public static final TypeInformation<RsaKeyPair> TypeInfo = TypeInformation.get(RsaKeyPair.class);
	
	private RsaPrivateKey privateKey;
	private RsaKey publicKey;
	
	/**
	 * Both references are stored as given: nothing checks for null or that the two keys match.
	 */
	public RsaKeyPair(RsaPrivateKey privateKey, RsaKey publicKey) {
		this.privateKey = privateKey;
		this.publicKey = publicKey;
	}

	public final RsaPrivateKey getPrivateKey() {
		return this.privateKey;
	}

	public final RsaKey getPublicKey() {
		return this.publicKey;
	}
}
