/*
 * Adapts the static RC4 byte cipher to ISymmetricCrypt by turning the key bytes into a UTF-8
 * string.
 */
package ixtazo.runtimecommon.cryptography.implementations.crypt.insecure;

import java.nio.charset.StandardCharsets;

import ixtazo.hubedition.util.TypeInformation;
import ixtazo.runtimecommon.cryptography.interfaces.ISymmetricCrypt;

@Deprecated
final public class RC4Adapter implements ISymmetricCrypt {
	public static final TypeInformation<RC4Adapter> TypeInfo = TypeInformation.get(RC4Adapter.class);

	@Override
	public final byte[] encrypt(byte[] clearText, byte[] encryptionKey) {
		// The clone leaves the caller's array unchanged, because encryptByte XORs its buffer in
		// place. An empty key reuses whatever key RC4 last set.
		byte[] result = clearText.clone();
		RC4.encryptByte(result, new String(encryptionKey, StandardCharsets.UTF_8));
		return result;
	}

	@Override
	public final byte[] decrypt(byte[] encryptedData, byte[] decryptionKey) {
		// The same keystream XOR undoes itself, so decryption is encryption.
		return encrypt(encryptedData, decryptionKey);
	}
}
