package ixtazo.runtimecommon.cryptography;

import com.allatori.annotations.Rename;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import ixtazo.hubedition.util.Base64;
import ixtazo.hubedition.util.TypeInformation;
import ixtazo.hubedition.util.WrappedException;
import ixtazo.runtimecommon.RandomGenerator;
import ixtazo.runtimecommon.StringUtilities;
import ixtazo.runtimecommon.cryptography.implementations.crypt.Rfc2898DeriveBytes;

/**
 * Password generation and derivation helpers; failures from CryptManager are wrapped except in
 * deriveKeyFromSecret.
 */
public class PasswordHelper {

    public static final TypeInformation<PasswordHelper> TypeInfo = TypeInformation.get(PasswordHelper.class);
    /**
     * A fixed salt shared by every call to deriveKeyFromSecret, so the same pass phrase and size
     * always give the same key. Changing it changes every key derived before.
     */
    @Rename
    public static final byte[] RFC_2898_DERIVE_BYTES_SALT = Base64.base64ToByteArray("cyhAuARq2V0HRvo3TEtRGRzRwwHyD1Va5jFDiiNnJRADNxYUx8zb5nw1AvMpd2RaAaJMHQ6/w2ANiQu5J1nbKHNN0wxX8q4hkfzv3F64e9X8FnR1ZIPmcq9KZczMCdJ3+uGE3jWm/114tSioBOGsojt8SoT2vrrfQ1OQ32hwvFqPoPz24aNb12TWiYfcTbem8hk8KyGjjZOJ/WoM86AQ+bhJAAlsZ2lKFvFwTGXCJQn4iyFrMerlrQ+KsyawPN2aBbo7njlOeb7Hl4vELJKy9JXay0RQnZkvtogwUKfeK6dreNpzPOF+pVMIbe+SyAvNdE+cjAOUmx1pfd3CdHv6sw==");
        

    /* ===========================================
     * ================= CALLBACKS ===============
     * =========================================== */    

    /**
     * Generates a strong password with the default length.
     *
     * @return generated default size strong password
     */
    public static String generateStrongPassword() {
        try {
            return CryptManager.getInstance().generateStrongPassword( );
        }catch(Exception ex) {
            return WrappedException.wrapExceptionIfNeeded(ex);
        }      
    }

    
    /**
     * Generates a strong password of the specified length.
     *
     * @param pLength  Specified length of the output string
     * @return Randomized string with specified length
     */
    public static String generateStrongPassword(int pLength){
        try {
            return CryptManager.getInstance().generateStrongPassword(pLength);
        }catch(Exception ex) {
            return WrappedException.wrapExceptionIfNeeded(ex);
        }
     
    }

    public static String hexDeriveUsingUTF16(String pPass, String pSalt){
        try {
            return CryptManager.getInstance().sHA512HexDeriveUsingUTF16(pPass, pSalt);
        }catch(Exception ex) {
            return WrappedException.wrapExceptionIfNeeded(ex);
        }
    }
    
    /**
     * keySize is a byte count passed to getBytes; the result is Base64, so 32 bytes become 44
     * characters.
     */
    public static String deriveKeyFromSecret(String passPhrase, int keySize) throws InvalidKeyException, NoSuchAlgorithmException {
	    Rfc2898DeriveBytes pwGen = new Rfc2898DeriveBytes(passPhrase, PasswordHelper.RFC_2898_DERIVE_BYTES_SALT);
	    
	    return CryptManager.encodeBase64(pwGen.getBytes(keySize));
    }
    

    /* ===========================================
     * ====== Definition : Class PasswordWithLimitationsHelper =====
     * =========================================== */

    public static class PasswordWithLimitationsHelper
    {       

        /* ===========================================
         * ======== IMPLEMENTATION DETAILS ===========
         * =========================================== */
                
        public static final TypeInformation<PasswordWithLimitationsHelper> TypeInfo = TypeInformation.get(PasswordWithLimitationsHelper.class);
        /**
         * One secure generator shared by all calls in this nested class.
         */
        private static Random _randGenerator  = RandomGenerator.getSecureRandomGenerator();
                

        /* ===========================================
         * ================= CALLBACKS ===============
         * =========================================== */

        /**
         * Generate a string with useful random characters.
         *
         * @param pPasswordLength Length of the generated string
         * @param pCharactersAllowed Characters the generated string may contain
         * @return A random string of length specified with defined characters
         */
        public static String generatePasswordWithCharacterLimitations(int pPasswordLength, String pCharactersAllowed){
            StringBuilder sb = new StringBuilder();
            int randomRank, numberOfPasswordCharacters;
            // An empty allowed set makes nextInt(0) throw IllegalArgumentException. Characters
            // listed more than once are picked more often.
            numberOfPasswordCharacters =  pCharactersAllowed.length();
            // A length of zero or less yields an empty string.
            for (int i = 0; i < pPasswordLength; i++) {
                randomRank = _randGenerator.nextInt(numberOfPasswordCharacters);
                sb.append(pCharactersAllowed.charAt(randomRank));
            }
            return sb.toString();
        }


        
        /**
         * Add a String at a random position into another String.
         *
         * @param pInput String to insert into
         * @param pAddOnString String to insert
         * @return a string already interfered with the addon string
         */
        public static String addSequenceAtRandomPosition(String pInput, String pAddOnString){
            int randomPosition, inputLength;
            inputLength = pInput.length();
            // The position ranges over 0 to length-1, so the addon never lands after the last
            // character. An empty input makes nextInt(0) throw.
            randomPosition = _randGenerator.nextInt(inputLength);
            // For "abcd" at position 1 with "X", the result is "aXbcd".
            return new StringBuilder(String.valueOf(StringUtilities.left(pInput, randomPosition))).append(pAddOnString).append(StringUtilities.right(pInput, inputLength - randomPosition)).toString();
        }
    }

    
}
