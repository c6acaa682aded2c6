package ixtazo.runtimecommon.cryptography;

import ixtazo.hubedition.util.StringUtils;
import ixtazo.hubedition.util.TypeInformation;
import ixtazo.hubedition.util.WrappedException;

/**
 * Static SHA-512 entry points, including salted hashes whose stored form is the salt followed by a
 * fixed-length hex hash.
 */
public class HashSHA512Helper {
    
    public static final TypeInformation<HashSHA512Helper> TypeInfo = TypeInformation.get(HashSHA512Helper.class);

    
    /* ===========================================
     * ================= CALLBACKS ===============
     * =========================================== */
    
    /**
     * Callback method, compute hash (SHA-512 with a salt) of pString input and return its value as String
     *
     * @param aDynamicPassSize - Length of the generated salt
     * @param pInput - Text to hash
     * @return return value is composed by Salt + HashedPassword
     */
    public static String hashWithSalt(int aDynamicPassSize, String pInput) {
        try
        {
            // A fresh random salt on each call, so hashing the same input twice gives different
            // results.
            String salt = CryptManager.getInstance().generateStrongPassword(aDynamicPassSize);
            String hashedPassword = CryptManager.getInstance().sHA512HexDeriveUsingUTF16(pInput, salt);
            // The salt is put first and the hash last; validateHashWithSalt relies on this order,
            // cutting the hash off the end by its fixed length.
            return new StringBuilder(String.valueOf(salt)).append(hashedPassword).toString();
        }
        catch (Exception ex){
            return WrappedException.wrapExceptionIfNeeded(ex);
        }
    }


    public static boolean validateHashWithSalt(String pInput, String pHash){
        try
        {
            // A stored value of hash length or less has no room for a salt, so it cannot match; a
            // null pHash throws and goes to the catch block.
            if (pHash.length() <= CryptManager.getInstance().getSHA512HexPasswordsSizeInCharacters())
                return false;

            // Everything before this index is salt. For example, a 136-character value with a
            // 128-character hash leaves an 8-character salt.
            int position = pHash.length() - CryptManager.getInstance().getSHA512HexPasswordsSizeInCharacters();

            // Repeats the guard above; position is already positive when execution reaches this
            // line.
            if (position <= 0)
                return false;

            String salt = StringUtils.substring(pHash, 0, position);
            String hashedPassword = pHash.substring(position);

            // Derives again with the recovered salt and compares text; a match needs the same
            // UTF-16 derivation used by hashWithSalt.
            return StringUtils.equals(CryptManager.getInstance().sHA512HexDeriveUsingUTF16(pInput, salt), hashedPassword);
        }
        catch (Exception ex)
        {
            return WrappedException.wrapExceptionIfNeeded(ex);            
        }
    }

    public static byte[] hashToBytes(byte[] pByteArray) {
        try
        {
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
            return CryptManager.getInstance().hashSHA512UsingDefaultEncoding(pStringToHash);
        }
        catch (Exception ex) 
        {
            return WrappedException.wrapExceptionIfNeeded(ex);
        }
    }
}
