package ixtazo.runtimecommon.cryptography.interfaces;

import com.allatori.annotations.Rename;

import java.security.NoSuchAlgorithmException;

/**
 * Interface that specifies the operations that must be supported by a salt generator 
 */
@Rename
public interface ISaltGenerator {
	/**
	 * Generates a salt to be used in the hash calculation
	 * 
	 * @param lenghtInBytes the size of the salt in bytes
	 * @return the generated salt
	 * @throws NoSuchAlgorithmException 
	 */
	@Rename
	byte[] getBytes(int lenghtInBytes) throws NoSuchAlgorithmException;
}
