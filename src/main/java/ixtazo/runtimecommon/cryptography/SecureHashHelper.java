package ixtazo.runtimecommon.cryptography;

import ixtazo.hubedition.util.TypeInformation;
import ixtazo.hubedition.util.WrappedException;

/**
 * Static SHA-512 entry points matching HashSHA512Helper's unsalted methods, with exceptions
 * wrapped.
 */
public class SecureHashHelper {

    public static final TypeInformation<SecureHashHelper> TypeInfo = TypeInformation.get(SecureHashHelper.class);
    
    /* ===========================================
     * ================= CALLBACKS ===============
     * =========================================== */

    public static byte[] hashToBytes(byte[] pByteArray) {
        try
        {
            // Returns raw digest bytes; the string overloads below return a text form.
            return CryptManager.getInstance().hashSHA512ToBytes(pByteArray);
        }
        catch (Exception ex)
        {
            return WrappedException.wrapExceptionIfNeeded(ex);
        }
    }

    public static String hash(byte[] pByteArray)
    {
        try
        {
            return CryptManager.getInstance().hashSHA512(pByteArray);
        }
        catch (Exception ex)
        {
            return WrappedException.wrapExceptionIfNeeded(ex);
        }
    }

    /// <summary>
    /// Compute the hash value for the specified string.
    /// </summary>
    /// <param name="pStringToHash">String to compute the hash of.</param>
    /// <returns>The computed hash value.</returns>
    public static String hash(String pStringToHash){
        try
        {
            return CryptManager.getInstance().hashSHA512(pStringToHash);
        }
        catch (Exception ex)
        {
            return WrappedException.wrapExceptionIfNeeded(ex);
        }
    }

    /// <summary>
    /// Compute the hash value for the specified string, encoded using UTF-16.
    /// </summary>
    /// <param name="pStringToHash">The string.</param>
    /// <returns>
    /// Returns the hash of the string, encoded using UTF-16.
    /// </returns>
    public static String hashUsingUTF16(String pStringToHash){
        try
        {
            // Encodes the text as UTF-16 before hashing, so results differ from hash(String) for
            // the same text.
            return CryptManager.getInstance().hashSHA512UsingUTF16(pStringToHash);
        }
        catch (Exception ex)
        {
            return WrappedException.wrapExceptionIfNeeded(ex);
        }
    }

    /// <summary>
    /// Compute the hash value for the specified string, encoded with the default encoding.
    /// </summary>
    /// <param name="pStringToHash">String to compute the hash of.</param>
    /// <returns>The computed hash value.</returns>
    public static String hashUsingDefaultEncoding(String pStringToHash){
        try
        {
            // Uses CryptManager's default encoding; results match the other string overloads only
            // where the encodings give the same bytes.
            return CryptManager.getInstance().hashSHA512UsingDefaultEncoding(pStringToHash);
        }
        catch (Exception ex) 
        {
            return WrappedException.wrapExceptionIfNeeded(ex);
        }
    }
}
