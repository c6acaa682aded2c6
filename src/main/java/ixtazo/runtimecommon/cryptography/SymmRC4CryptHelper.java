/*
 * Thin wrappers that forward RC4 string and byte encryption to the helper returned by
 * CryptManager's getInsecure(), sending any exception through WrappedException.
 */
package ixtazo.runtimecommon.cryptography;

import ixtazo.hubedition.util.TypeInformation;
import ixtazo.hubedition.util.WrappedException;

public class SymmRC4CryptHelper
{
    public static final TypeInformation<SymmRC4CryptHelper> TypeInfo = TypeInformation.get(SymmRC4CryptHelper.class);

    /**
     * The public methods take the key first but the delegate takes the text first, so the two
     * arguments are swapped when forwarded.
     */
    public static String encrypt(String key, String text)
    {
        try
        {
            return CryptManager.getInstance().getInsecure().symmetricRC4Encrypt(text, key);
        }
        catch (Exception e)
        {
            return WrappedException.wrapExceptionIfNeeded(e);
        }
    }

    public static byte[] encryptToBytes(String key, String text)
    {
        try
        {
            return CryptManager.getInstance().getInsecure().symmetricRC4EncryptToBytes(text, key);
        }
        catch (Exception e)
        {
            return WrappedException.wrapExceptionIfNeeded(e);
        }
    }

    public static String decrypt(String key, String text)
    {
        try
        {
            return CryptManager.getInstance().getInsecure().symmetricRC4Decrypt(text, key);
        }
        catch (Exception e)
        {
            return WrappedException.wrapExceptionIfNeeded(e);
        }
    }

    /**
     * This overload takes the ciphertext bytes first and the key second, the reverse of the string
     * overload above.
     */
    public static String decrypt(byte[] text, String key)
    {
        try
        {
            return CryptManager.getInstance().getInsecure().symmetricRC4Decrypt(text, key);
        }
        catch (Exception e)
        {
            return WrappedException.wrapExceptionIfNeeded(e);
        }
    }
}
