/*
 * Turns key and initialization-vector parameters into ready-to-use ciphers. Subclasses name the
 * key algorithm, create an uninitialized Cipher and report the vector size. The final methods
 * initialize that Cipher for encryption or decryption and wrap it in a CryptTransform. With the
 * subclasses shown, each call creates its own Cipher, so two transformers never share cipher
 * state.
 */
package ixtazo.runtimecommon.cryptography.implementations.crypt;

import com.allatori.annotations.Rename;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import ixtazo.hubedition.util.TypeInformation;
import ixtazo.runtimecommon.cryptography.CryptAlgorithmParameters;
import ixtazo.runtimecommon.cryptography.interfaces.ICryptTransform;

@Rename
public abstract class CryptManaged  
{
    public static final TypeInformation<CryptManaged> TypeInfo = TypeInformation.get(CryptManaged.class);

    /**
     * Runs once when the class loads, which is before any subclass method can ask for "BC".
     * Security.addProvider leaves an already installed provider in place, so a repeated
     * registration does no harm.
     */
    static
    {
        // Registers the BouncyCastle provider, requested by name "BC" in the subclasses.
        Security.addProvider(new BouncyCastleProvider());
    }
    
    protected abstract String getAlgorithmName();

    @Rename
    protected abstract Cipher createSymmetricAlgorithm() throws NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException;

    @Rename
    public abstract int getInitializationVectorSizeInBytes();

    @Rename
    public final ICryptTransform getEncryptTransformer(CryptAlgorithmParameters symmetricAlgorithmParams) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException
    {
        Cipher cipher = createSymmetricAlgorithm();
        // The byte length of the key selects the AES variant: 16, 24 or 32 bytes. Other lengths
        // make init throw InvalidKeyException, and a vector that is not one block long throws
        // InvalidAlgorithmParameterException.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(symmetricAlgorithmParams.getKey() , this.getAlgorithmName())
                 , new IvParameterSpec(symmetricAlgorithmParams.getInitializationVector()));
        return new CryptTransform(cipher);
    }

    @Rename
    public final ICryptTransform getDecryptTransformer(CryptAlgorithmParameters symmetricAlgorithmParams) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException
    {
        Cipher cipher = createSymmetricAlgorithm();
        
        SecretKeySpec secretKey = new SecretKeySpec(symmetricAlgorithmParams.getKey() , this.getAlgorithmName());
       
        IvParameterSpec initializationVector = new IvParameterSpec(symmetricAlgorithmParams.getInitializationVector());
       
        // Mirrors the encrypt path in DECRYPT_MODE, so the caller must supply the same key and
        // vector that were used to encrypt.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, initializationVector);
        return new CryptTransform(cipher);
    }
}
