/*
 * Presents a CryptManaged algorithm as stream wrappers through ISymmetricTransformCrypt. For each
 * stream request it builds a newly initialized Cipher through the wrapped object's transformer
 * methods. It then hands that Cipher, together with the caller's stream, to a CryptoStream
 * factory. The adapter holds only the algorithm object and keeps no cipher state between calls.
 */
package ixtazo.runtimecommon.cryptography.implementations.crypt;

import com.allatori.annotations.Rename;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.NoSuchPaddingException;

import ixtazo.hubedition.util.CryptoStream;
import ixtazo.hubedition.util.Stream;
import ixtazo.hubedition.util.TypeInformation;
import ixtazo.runtimecommon.cryptography.CryptAlgorithmParameters;
import ixtazo.runtimecommon.cryptography.interfaces.ICryptTransform;
import ixtazo.runtimecommon.cryptography.interfaces.ISymmetricTransformCrypt;

@Rename
public class CryptManagedAdapter implements ISymmetricTransformCrypt
{
    public static final TypeInformation<CryptManagedAdapter> TypeInfo = TypeInformation.get(CryptManagedAdapter.class);
    
    /**
     * Set only by the constructor, which does not check it. A null value surfaces as a
     * NullPointerException on the first call that uses it.
     */
    @Rename
    private CryptManaged crypt;
    
    @Rename
    private final ICryptTransform getEncryptTransformer(CryptAlgorithmParameters symmetricAlgorithmParams) throws InvalidAlgorithmParameterException, InvalidKeyException, 
        NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException
    {
        // These private helpers keep the transformer objects inside the class; only the Cipher
        // they hold leaves it, through the stream factories.
        return this.crypt.getEncryptTransformer(symmetricAlgorithmParams);        
    }
    
    @Rename
    private final ICryptTransform getDecryptTransformer(CryptAlgorithmParameters symmetricAlgorithmParams) throws InvalidAlgorithmParameterException, InvalidKeyException, 
        NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException
    {
        return this.crypt.getDecryptTransformer(symmetricAlgorithmParams);
    }
    
    public CryptManagedAdapter(CryptManaged crypt)
    {
        this.crypt = crypt;
    }

    @Rename
    public final CryptoStream getEncryptorStream(Stream plainTextStream, CryptAlgorithmParameters symmetricAlgorithmParams) throws InvalidAlgorithmParameterException, 
        InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException
    {
        // Encryption uses the output-side factory with the plain-text stream. The initialized
        // Cipher is taken out of the CryptTransform with getObject, and the transform itself is
        // not kept.
        return CryptoStream.createOutputCryptoStream(plainTextStream, this.getEncryptTransformer(symmetricAlgorithmParams).getObject());
    }

    @Rename
    public final CryptoStream getDecryptorStream(Stream encryptedStream, CryptAlgorithmParameters symmetricAlgorithmParams) throws InvalidAlgorithmParameterException, 
        InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException
    {
        // Decryption uses the input-side factory over the encrypted stream, with a Cipher
        // initialized in DECRYPT_MODE.
        return CryptoStream.createInputCryptoStream(encryptedStream, this.getDecryptTransformer(symmetricAlgorithmParams).getObject());
    }

    @Rename
    public final int getInitializationVectorSizeInBytes()
    {
        // Lets callers size the vector they put into CryptAlgorithmParameters, for example 16
        // bytes for both AES classes.
        return this.crypt.getInitializationVectorSizeInBytes();
    }
}
