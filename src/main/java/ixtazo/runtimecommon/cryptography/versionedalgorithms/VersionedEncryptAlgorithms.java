/*
 * Versioned collection of encryption algorithms that decrypts tagged ciphertext with the version
 * named in its tag. decrypt requires the chosen algorithm to report itself secure, while
 * decryptAllowingInsecureAlgorithms skips that check. The constructor takes the default separator,
 * and the inherited methods produce new ciphertext.
 */
package ixtazo.runtimecommon.cryptography.versionedalgorithms;

import ixtazo.hubedition.util.TypeInformation;

public class VersionedEncryptAlgorithms extends VersionedCryptographyAlgorithms<IVersionedEncryptAlgorithm> {

	public final String decrypt(String value) {
		return super.processAlgorithmResult(TypeInformation.String, value, (IVersionedEncryptAlgorithm algorithm, String processedResult) -> algorithm.decrypt$IVersionedEncryptAlgorithm(processedResult));
	}

	public VersionedEncryptAlgorithms(IVersionedEncryptAlgorithm... algorithms) {
		super(TypeInformation.get(IVersionedEncryptAlgorithm.class), algorithms);
	}

	@Deprecated
	public final String decryptAllowingInsecureAlgorithms(String value) {
		return super.processAlgorithmResult(TypeInformation.String, value, (IVersionedEncryptAlgorithm algorithm, String processedResult) -> algorithm.decrypt$IVersionedEncryptAlgorithm(processedResult), false);
	}

	@SuppressWarnings("unused")
	public static final TypeInformation<VersionedEncryptAlgorithms> TypeInfo = TypeInformation.get(VersionedEncryptAlgorithms.class);
}
