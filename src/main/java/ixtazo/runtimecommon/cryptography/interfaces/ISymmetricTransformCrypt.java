package ixtazo.runtimecommon.cryptography.interfaces;

import com.allatori.annotations.Rename;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.NoSuchPaddingException;

import ixtazo.hubedition.util.CryptoStream;
import ixtazo.hubedition.util.Stream;
import ixtazo.runtimecommon.cryptography.CryptAlgorithmParameters;

/**
 * Interface which declares the operations that must be implemented in order to support streaming crypt algorithms 
 */
@Rename
public interface ISymmetricTransformCrypt {

	/**
	 * Gets the Encryptor Stream.
	 * 
	 * @param  stream The crypt input stream
	 * @param parameters The crypt input parameters
	 * @return The encrypting stream
	 * @throws InvalidAlgorithmParameterException 
	 * @throws InvalidKeyException 
	 * @throws NoSuchProviderException 
	 * @throws NoSuchAlgorithmException 
	 * @throws NoSuchPaddingException 
	 */
	@Rename
	CryptoStream getEncryptorStream(Stream stream, CryptAlgorithmParameters parameters) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException;
	/**
	 * Gets the Decryptor Stream.
	 * 
	 * @param  stream The crypt input stream
	 * @param parameters The crypt input parameters
	 * @return The decrypting stream
	 * @throws InvalidAlgorithmParameterException 
	 * @throws InvalidKeyException 
	 * @throws NoSuchProviderException 
	 * @throws NoSuchAlgorithmException 
	 * @throws NoSuchPaddingException 
	 */
	@Rename
	CryptoStream getDecryptorStream(Stream stream, CryptAlgorithmParameters parameters) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException;
	
	/**
	 * The initialization vector size to use in encrypt/decrypt streams
	 * 
	 * @return the initialization vector size
	 */
	@Rename
	int getInitializationVectorSizeInBytes();
}
