package ixtazo.runtimecommon.cryptography.interfaces;

import com.allatori.annotations.Rename;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

/**
 * Interface that specifies the operations that must be supported by a signature generator 
 */
@Rename
public interface ISignGenerator {

	/**
	 * signs a byte array with key
	 * @param phrase The byte array to sign
	 * @param key The key used when signing
	 * @return the generated signature
	 * @throws NoSuchAlgorithmException 
	 * @throws InvalidKeyException 
	 */
	@Rename
	byte[] sign(byte[] phrase, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException;
}
