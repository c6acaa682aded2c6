/*
 * Static wrapper that returns the SHA-256 digest bytes computed by the CryptManager singleton.
 */
package ixtazo.runtimecommon.cryptography;

import ixtazo.hubedition.util.TypeInformation;
import ixtazo.hubedition.util.WrappedException;

public class HashSHA256Helper{

    public static final TypeInformation<HashSHA256Helper> TypeInfo = TypeInformation.get(HashSHA256Helper.class);

    /* ===========================================
     * ======== IMPLEMENTATION DETAILS ===========
     * =========================================== */   

     public static byte[] hashToBytes(byte[] pByteArray) {
        // Any exception is handed to WrappedException.wrapExceptionIfNeeded, and its result is
        // returned in place of the digest.
        try {
            return CryptManager.getInstance().hashSHA256ToBytes(pByteArray);
        }
        catch (Exception ex) {
            return WrappedException.wrapExceptionIfNeeded(ex);
        }
    }
}
