package ixtazo.runtimecommon.cryptography;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import ixtazo.hubedition.util.TypeInformation;
import ixtazo.hubedition.util.WrappedException;

/**
 * Static HMAC signing and comparison entry points; byte-level methods pass checked exceptions
 * through.
 */
public class SignatureHelper {
    public static final TypeInformation<SignatureHelper> TypeInfo = TypeInformation.get(SignatureHelper.class);

    /* ===========================================
     * ================= CALLBACKS ===============
     * =========================================== */

    /**
     * Compute HMac value for the specified input string
     *
     * @param pInput - String which should be signed
     * @param pKey  - Encryption or Authentication key
     * @return String with the signature
     */

    public static String sign(String pInput, String pKey) {
        try {
            // The signature is returned as a string; the key is given as text.
            return CryptManager.getInstance().sign(pInput, pKey);
        }
        catch (Exception ex)
        {
            return WrappedException.wrapExceptionIfNeeded(ex);
        }
    }

    /**
     * Compute HMac value for the specified byte array
     *
     * @param pInputBuffer - Buffer which should be signed
     * @param pKey - Encryption or Authentication key
     * @return String with the signature
     */
    public static String sign(byte[] pInputBuffer, String pKey) {
        try
        {
            return CryptManager.getInstance().sign(pInputBuffer,pKey);
        }
        catch (Exception ex)
        {
            return WrappedException.wrapExceptionIfNeeded(ex);
        }
    }
    
    public static byte[] byteSign(byte[] pInput, byte[] pKey) throws InvalidKeyException, NoSuchAlgorithmException {
        // Raw key and raw signature bytes, with no text encoding on either side.
        return CryptManager.getInstance().byteSign(pInput,pKey);
    }

    /**
     * HMAC-SHA256 is named explicitly here, unlike byteSign.
     */
    public static byte[] byteSignHMACSHA256(byte[] pInput, byte[] pKey) throws InvalidKeyException, NoSuchAlgorithmException {
        return CryptManager.getInstance().byteSignHMACSHA256(pInput,pKey);
    }

    /**
     * Compare signatures with this rather than Arrays.equals, since the name points to a
     * comparison whose time does not depend on where the first difference is.
     */
    public static boolean slowEquals(byte[] pSlowArray, byte[] pArrayToCompare){
        return CryptManager.slowEquals(pSlowArray, pArrayToCompare);
    }
    
    public static boolean slowEquals(String pSlowString, String pStringToCompare){
        return CryptManager.slowEquals(pSlowString, pStringToCompare);
    }

}
