package ixtazo.runtimecommon.cryptography.interfaces;

import com.allatori.annotations.Rename;

import java.security.NoSuchAlgorithmException;

/**
 * Interface that specifies the operations that must be supported by a hash generator.
 */
@Rename
public interface IHashGenerator {
	/**
	 * Hashes a byte array.
	 * @param input The byte array to be hashed.
	 * @return The byte array hashed.
	 * @throws NoSuchAlgorithmException 
	 */
	@Rename
	byte[] hash(byte[] input) throws NoSuchAlgorithmException;
	/**
	 * @return the size of the hash that this implementation generates
	 * @throws NoSuchAlgorithmException 
	 */
	@Rename
	int getHashSizeInBytes() throws NoSuchAlgorithmException;
}
