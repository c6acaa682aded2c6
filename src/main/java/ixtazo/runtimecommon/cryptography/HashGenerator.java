/*
 * Base for hash implementations: subclasses supply hash(byte[]) and the hash size, and this class
 * adds a string overload that encodes text before hashing. The encoding is set to UTF-8 in the
 * constructor and cannot be changed afterwards, because its setter is private.
 */
package ixtazo.runtimecommon.cryptography;

import com.allatori.annotations.Rename;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;

import ixtazo.hubedition.util.EncodingUtils;
import ixtazo.hubedition.util.TypeInformation;
import ixtazo.runtimecommon.cryptography.interfaces.IHashGenerator;

@Rename
public abstract class HashGenerator implements IHashGenerator
{
    //Members
    private Charset _encoding;
    public static final TypeInformation<HashGenerator> TypeInfo = TypeInformation.get(HashGenerator.class);

    //Properties
    @Rename
    public final Charset getEncoding() {
        return _encoding;
    }

    @Rename
    private final void setEncoding(Charset value) {
        _encoding = value;
    }


    /* ===========================================
     * =================== INIT ==================
     * =========================================== */

    protected HashGenerator()
    {
        // Runs before any subclass constructor body, so the encoding is already set by the time
        // hash(String) can be called.
        setEncoding(StandardCharsets.UTF_8);
    }


    /* ===========================================
     * ================= CALLBACK ================
     * =========================================== */

    /// <summary>
    /// Compute the hash value for the specified string.
    /// </summary>
    /// <param name="pStringValue">String to compute the hash of.</param>
    /// <returns>The computed hash value.</returns>
    @Rename
    public final byte[] hash(String pStringValue) throws NoSuchAlgorithmException {
        // Encodes with getEncoding, which is always UTF-8 here, then dispatches to the subclass's
        // byte overload; for example, "abc" becomes the three bytes 0x61 0x62 0x63 before hashing.
        return this.hash(EncodingUtils.getBytes(getEncoding(), pStringValue));
    }
    

    /* ===========================================
     * ================= ABSTRACTS ===============
     * =========================================== */

    @Override
    @Rename
    public abstract byte[] hash(byte [] pBytesToHash) throws NoSuchAlgorithmException;

    @Override
    @Rename
    public abstract int getHashSizeInBytes() throws NoSuchAlgorithmException;
}
