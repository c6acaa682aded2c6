/*
 * Tests the RC4 helper against published vectors in both directions. Text results are Base64 and
 * byte results are raw. It also checks that decrypting a byte array leaves the caller's array
 * unchanged.
 */
package ixtazo.runtimecommon.cryptography;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Base64;
import java.util.HexFormat;

import org.junit.jupiter.api.Test;

class SymmRC4CryptHelperTest
{
    // Published RC4 vectors: key "Key", "Plaintext" and key "Wiki", "pedia".
    static final byte[] PLAINTEXT_KEY = HexFormat.of().parseHex("bbf316e8d940af0ad3");
    static final byte[] PEDIA_WIKI = HexFormat.of().parseHex("1021bf0420");

    @Test
    void helperEncryptsTheTextWithTheKey()
    {
        String encrypted = Base64.getEncoder().encodeToString(PLAINTEXT_KEY);
        // The text form takes the key first and returns Base64 of the ciphertext.
        assertEquals(encrypted, SymmRC4CryptHelper.encrypt("Key", "Plaintext"));
        assertArrayEquals(PEDIA_WIKI, SymmRC4CryptHelper.encryptToBytes("Wiki", "pedia"));
        assertEquals("Plaintext", SymmRC4CryptHelper.decrypt("Key", encrypted));
        // The byte overload of decrypt takes the data first and the key second, the reverse of the
        // text overloads.
        assertEquals("pedia", SymmRC4CryptHelper.decrypt(PEDIA_WIKI.clone(), "Wiki"));
    }

    @Test
    void decryptingBytesLeavesThemAsTheyWere()
    {
        byte[] encrypted = PEDIA_WIKI.clone();
        assertEquals("pedia", SymmRC4CryptHelper.decrypt(encrypted, "Wiki"));
        // Had the first call applied the keystream to the array in place, the second would start
        // from plaintext and return different text.
        assertEquals("pedia", SymmRC4CryptHelper.decrypt(encrypted, "Wiki"));
    }
}
