package ixtazo.runtimecommon.cryptography;

import ixtazo.hubedition.util.TypeInformation;
import ixtazo.hubedition.util.WrappedException;

/**
 * Static facade over the shared CryptManager instance; each call fetches the instance anew rather
 * than caching it.
 */
public class AsymmCryptHelper {

    public static final TypeInformation<AsymmCryptHelper> TypeInfo = TypeInformation.get(AsymmCryptHelper.class);


    /* ===========================================
     * ================= CALLBACKS ===============
     * =========================================== */

    /**
     * Static callback to the asymmetric encryption function
     *
     * @param pTextToEncrypt string to Encrypt
     * @param pKey string with the encryption key
     * @return Encrypted text
     */
    public static String encrypt(String pTextToEncrypt, String pKey){
        try
        {
            return CryptManager.getInstance().asymmEncrypt(pTextToEncrypt, pKey);
        }
        catch (Exception ex)
        {
            // Any failure is handed to WrappedException, so callers see no checked exceptions;
            // this method does not return null in place of an error by itself.
            return WrappedException.wrapExceptionIfNeeded(ex);
        }
    }


    /**
     * Function to decrypt text using asymmetric decryption
     *
     * @param pTextToDecrypt string to decrypt
     * @param pKey string with the decryption key
     * @return decrypted text
     */
    public static String decrypt( String pTextToDecrypt, String pKey){
        try
        {
            // Same delegation and exception wrapping as encrypt; the key string is passed through
            // unchanged.
            return  CryptManager.getInstance().asymmDecrypt(pTextToDecrypt, pKey);
        }
        catch (Exception ex)
        {
            return WrappedException.wrapExceptionIfNeeded(ex);
        }
    }


}
