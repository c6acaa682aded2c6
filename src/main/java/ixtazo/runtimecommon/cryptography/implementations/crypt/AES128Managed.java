/*
 * Supplies the AES settings that CryptManaged needs: the key algorithm name, a CBC cipher with
 * PKCS7 padding from the BouncyCastle provider, and a 16-byte initialization vector.
 */
package ixtazo.runtimecommon.cryptography.implementations.crypt;

import com.allatori.annotations.Rename;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import ixtazo.hubedition.util.TypeInformation;

@Rename
public class AES128Managed extends CryptManaged
{
    public static final TypeInformation<AES128Managed> TypeInfo = TypeInformation.get(AES128Managed.class);
    
    public AES128Managed()
    {
    }

    protected String getAlgorithmName()
    {
        return "AES";
    }

    @Override
    @Rename
    protected Cipher createSymmetricAlgorithm() throws NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException
    {
        // "BC" resolves here because CryptManaged's static block registers it, and that block runs
        // before any subclass instance exists.
        return Cipher.getInstance("AES/CBC/PKCS7Padding", "BC");
    }

    @Override
    @Rename
    public int getInitializationVectorSizeInBytes()
    {
        // 16 bytes is the AES block size, which CBC requires of the vector.
        return 16;
    }

}
