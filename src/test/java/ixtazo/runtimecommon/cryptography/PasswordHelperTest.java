/*
 * Tests the password helpers against values the test works out itself with the JDK. It checks the
 * hex derivation, which is upper-case SHA-512 over password plus salt in UTF-16LE, and the salted
 * hash, stored as Base64 salt text followed by that hex. It also covers random passwords and salts
 * sized in bytes, passwords limited to a character set, and PBKDF2 key derivation. Expected values
 * come from MessageDigest, Base64, HexFormat and SecretKeyFactory, so any change in encoding, case
 * or layout fails the matching assertion.
 */
package ixtazo.runtimecommon.cryptography;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HexFormat;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.junit.jupiter.api.Test;

import ixtazo.runtimecommon.cryptography.PasswordHelper.PasswordWithLimitationsHelper;

class PasswordHelperTest
{
    // SHA-512 of "abc" in UTF-16LE, upper-case hex.
    private static final String SHA512_UTF16_ABC = "ADD8B8154DF7A734D2947A981F4E61C5366710D610040E5B54894D1006E89283"
            + "CBA082287ED5DD4C25CDAA5AF56D24AB9FBEDC56897130B0B5F3E50C7F9EE6DF";

    @Test
    void hexDeriveIsUpperHexSha512OfPasswordAndSaltInUtf16() throws Exception
    {
        // Splitting "abc" as "ab"+"c" here and as "a"+"bc" on the next line gives the same digest.
        // Password and salt are joined before hashing, so where one ends and the other starts
        // leaves no trace in the result.
        assertEquals(SHA512_UTF16_ABC, PasswordHelper.hexDeriveUsingUTF16("ab", "c"));
        assertEquals(SHA512_UTF16_ABC, CryptManager.getInstance().sHA512HexDeriveUsingUTF16("a", "bc"));
        // A SHA-512 digest has 64 bytes, and two hex characters per byte gives 128.
        assertEquals(128, CryptManager.getInstance().getSHA512HexPasswordsSizeInCharacters());
    }

    @Test
    void saltedHashValidatesTheSamePasswordOnly() throws Exception
    {
        String stored = HashSHA512Helper.hashWithSalt(8, "s3cr\u00e9t");
        // Salt (8 random bytes as Base64, 12 characters) then the hex derivation with that salt.
        String salt = stored.substring(0, 12);
        // Eight bytes make three Base64 groups of four characters, the last with one '=' pad, so
        // the salt is 12 characters and decodes back to 8 bytes.
        assertEquals(8, Base64.getDecoder().decode(salt).length);
        // The salt is appended as its Base64 text, not as its decoded bytes, and the whole string
        // is then encoded as UTF-16LE.
        byte[] digest = MessageDigest.getInstance("SHA-512").digest(("s3cr\u00e9t" + salt).getBytes(StandardCharsets.UTF_16LE));
        assertEquals(HexFormat.of().withUpperCase().formatHex(digest), stored.substring(12));

        assertTrue(HashSHA512Helper.validateHashWithSalt("s3cr\u00e9t", stored));
        // The only difference from the stored password is é against e, so a non-ASCII character
        // must change the result.
        assertFalse(HashSHA512Helper.validateHashWithSalt("s3cret", stored));
        // Each call draws a fresh salt, so hashing the same password twice gives different stored
        // values.
        assertNotEquals(stored, HashSHA512Helper.hashWithSalt(8, "s3cr\u00e9t"));
    }

    @Test
    void storedValueWithoutSaltOrWithAnotherSaltDoesNotValidate()
    {
        String stored = HashSHA512Helper.hashWithSalt(8, "pw");
        // Without its 12-character salt prefix the stored value is not accepted.
        assertFalse(HashSHA512Helper.validateHashWithSalt("pw", stored.substring(12)));
        // A bare derivation with an empty salt is not a valid stored value.
        assertFalse(HashSHA512Helper.validateHashWithSalt("pw", PasswordHelper.hexDeriveUsingUTF16("pw", "")));
        // The ternary makes sure the first salt character really changes. The salt the validator
        // reads then differs, and so does the recomputed hash.
        assertFalse(HashSHA512Helper.validateHashWithSalt("pw", (stored.charAt(0) == 'A' ? "B" : "A") + stored.substring(1)));
        // A null stored value throws rather than returning false.
        assertThrows(NullPointerException.class, () -> HashSHA512Helper.validateHashWithSalt("pw", null));
    }

    @Test
    void strongPasswordsAndSaltsAreFreshRandomBytes() throws Exception
    {
        String password = PasswordHelper.generateStrongPassword();
        // With no argument, 256 random bytes are generated and Base64-encoded.
        assertEquals(256, Base64.getDecoder().decode(password).length);
        assertNotEquals(password, PasswordHelper.generateStrongPassword());
        // The argument counts random bytes, not output characters.
        assertEquals(16, Base64.getDecoder().decode(PasswordHelper.generateStrongPassword(16)).length);
        // generateSalt returns the raw bytes, with no encoding.
        assertEquals(32, CryptManager.getInstance().generateSalt(32).length);
    }

    @Test
    void limitedPasswordsUseOnlyTheAllowedCharacters()
    {
        String password = PasswordWithLimitationsHelper.generatePasswordWithCharacterLimitations(300, "ab7");
        assertTrue(password.matches("[ab7]{300}"), password);
        // With 300 draws from three characters, the chance that one never appears is 3·(2/3)^300,
        // which is negligible.
        assertTrue(password.contains("a") && password.contains("b") && password.contains("7"), password);
        // A length of zero gives an empty string.
        assertEquals("", PasswordWithLimitationsHelper.generatePasswordWithCharacterLimitations(0, "ab"));

        // The insert position is random, so the check repeats to see several positions.
        for (int i = 0; i < 50; i++)
        {
            String mixed = PasswordWithLimitationsHelper.addSequenceAtRandomPosition("abcd", "X");
            // The pattern allows X before any of the four letters but not after d. The length of 5
            // means exactly one X was inserted.
            assertTrue(mixed.matches("X?aX?bX?cX?d") && mixed.length() == 5, mixed);
        }
    }

    @Test
    void deriveKeyFromSecretIsPbkdf2HmacSha1WithTheFixedSaltAnd1000Iterations() throws Exception
    {
        String passPhrase = "p\u00e4ss phr\u00e4se";
        // The JDK's PBKDF2 takes the password as UTF-8, as Rfc2898DeriveBytes(String, byte[]) does.
        PBEKeySpec spec = new PBEKeySpec(passPhrase.toCharArray(), PasswordHelper.RFC_2898_DERIVE_BYTES_SALT, 1000, 32 * 8);
        byte[] expected = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();

        String key = PasswordHelper.deriveKeyFromSecret(passPhrase, 32);
        // Base64 of 32 bytes is ten full groups and one padded group: 11 × 4 = 44 characters.
        assertEquals(44, key.length());
        assertArrayEquals(expected, Base64.getDecoder().decode(key));
        // The salt is fixed, so the same pass phrase always gives the same key.
        assertEquals(key, PasswordHelper.deriveKeyFromSecret(passPhrase, 32));
    }
}
