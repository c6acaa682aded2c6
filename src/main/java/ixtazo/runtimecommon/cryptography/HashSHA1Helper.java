package ixtazo.runtimecommon.cryptography;

import java.security.NoSuchAlgorithmException;

import ixtazo.hubedition.util.TypeInformation;
import ixtazo.hubedition.util.WrappedException;

/**
 * Static SHA-1 entry points; the string methods wrap failures, the byte method does not.
 */
public class HashSHA1Helper {
    
    public static final TypeInformation<HashSHA1Helper> TypeInfo = TypeInformation.get(HashSHA1Helper.class);

    /* ===========================================
     * ================= CALLBACKS ===============
     * =========================================== */
    
    /**
     * Callback method, compute hash (SHA-1) of a 'key' and return its value as String.
     * Treat input key as ASCII Text.
     *
     * @param pInput - Text to hash
     * @return Hash result of the input Text
     */
    public static String hashFromASCII(String pInput) {
        
        try {
            // The input is treated as ASCII text by CryptManager; the hash comes back as a string.
            return CryptManager.getInstance().hashSHA1FromASCII(pInput);
        }
        catch (Exception ex){
            return WrappedException.wrapExceptionIfNeeded(ex);
        }
        
    }

    /**
     * Method similar to #hashFromASCII(String),
     * also compute hash (SHA-1) of a 'key' but return its value as a byte array.
     * Treat input key as ASCII Text.
     *
     * @param pInput - Text to hash
     * @return byte array of the hash result of the input Text
     */
    public static byte[] hashFromASCIIToBytes(String pInput) {
        try {
            // Same hashing as hashFromASCII, but the raw digest bytes are returned.
            return CryptManager.getInstance().hashSHA1FromASCIIToBytes(pInput);
        }
        catch (Exception ex){
            return WrappedException.wrapExceptionIfNeeded(ex);
        }
    }

    /**
     * Not wrapped, so NoSuchAlgorithmException stays a checked exception for callers.
     */
    public static String hash(byte[] pByteArray) throws NoSuchAlgorithmException {
        return CryptManager.getInstance().hashSHA1(pByteArray);
    }
}
