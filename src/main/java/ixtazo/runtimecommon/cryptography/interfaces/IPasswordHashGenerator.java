package ixtazo.runtimecommon.cryptography.interfaces;

import com.allatori.annotations.Rename;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

/**
 * Interface that specifies the operations that must be supported by a hash generator used to hash passwords.
 */
@Rename
public interface IPasswordHashGenerator  {
    /**
     * Creates a hash of the byte[] parameter.
     * @param password The byte[] to be hashed.
     * @param salt The salt to use when generating the hash.
     * @param iterations The number of cycles that will be performed during the hash operation. 
     * @return The hash of the byte[] parameter.
     * @throws NoSuchAlgorithmException 
     * @throws InvalidKeyException 
     */
	@Rename
	byte[] getBytes(byte[] password, byte[] salt, int iterations) throws InvalidKeyException, NoSuchAlgorithmException;
    /**
     * Creates a hash of the byte[] parameter.
     * @param password The byte[] to be hashed.
     * @param salt The salt to use when generating the hash.
     * @return The hash of the byte[] parameter.
     * @throws NoSuchAlgorithmException 
     * @throws InvalidKeyException 
     */
	@Rename
	byte[] getBytes(byte[] password, byte[] salt) throws InvalidKeyException, NoSuchAlgorithmException;
}
