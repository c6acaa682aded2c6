/*
 * Tests the AES helpers. The fixed-IV AES-256 form takes its key and IV from PBKDF2 over a
 * password, for text and for streams. AES-128 puts a random IV before the ciphertext.
 * Encrypt-then-MAC appends an HMAC-SHA256 and can take associated data. The fixed-IV and AES-128
 * forms report failures as IllegalStateException with one fixed message. The encrypt-then-MAC
 * forms throw WrappedException, whose cause carries the message.
 */
package ixtazo.runtimecommon.cryptography;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.Test;

import ixtazo.hubedition.util.ByteArrayStream;
import ixtazo.hubedition.util.WrappedException;
import ixtazo.runtimecommon.StreamUtilities;

class SymmCryptHelperTest
{
    // Reference made outside this code: PBKDF2-HMAC-SHA1("secret", built-in salt, 1000) gives the key
    // (32 bytes) and then the IV (16 bytes); openssl aes-256-cbc of "Hello, world!".
    static final String HELLO_ENCRYPTED = "74xo24HNeD5Z5mJUTus/Hg==";
    static final byte[] HELLO = "Hello, world!".getBytes(StandardCharsets.UTF_8);

    @Test
    void aes256FixedIvTakesKeyThenIvFromOnePbkdf2Output()
    {
        // Same password, same IV and same salt, so the output is fixed. "Hello, world!" is 13
        // bytes, padded to one 16-byte block, which is 24 Base64 characters.
        assertEquals(HELLO_ENCRYPTED, SymmCryptHelper.encryptWithAES256FixedIV("secret", "Hello, world!"));
        assertEquals("Hello, world!", SymmCryptHelper.decryptWithAES256FixedIV("secret", HELLO_ENCRYPTED));
    }

    @Test
    void aes256FixedIvWithSaltAndWithStreams() throws Exception
    {
        byte[] salt = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
        String encrypted = SymmCryptHelper.encryptWithAES256FixedIV("secret", "Hello, world!", salt);
        // A different salt changes both the derived key and the IV, so the ciphertext changes.
        assertNotEquals(HELLO_ENCRYPTED, encrypted);
        assertEquals("Hello, world!", SymmCryptHelper.decryptWithAES256FixedIV("secret", encrypted, salt));
        // Decrypting with the wrong password surfaces as IllegalStateException with this message.
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> SymmCryptHelper.decryptWithAES256FixedIV("other", HELLO_ENCRYPTED));
        assertEquals("Cannot decrypt the content", e.getMessage());

        ByteArrayStream out = new ByteArrayStream();
        // The callback writes plaintext into the encrypting stream, and out receives the raw
        // ciphertext bytes. Their Base64 equals the text form above.
        SymmCryptHelper.encryptWithAES256FixedIV("secret", out, s -> s.write(HELLO));
        assertEquals(HELLO_ENCRYPTED, Base64.getEncoder().encodeToString(out.toByteArray()));
        // A one-element array lets the lambda hand its result back out.
        byte[][] read = new byte[1][];
        SymmCryptHelper.decryptWithAES256FixedIV("secret", new ByteArrayStream(out.toByteArray()), s -> read[0] = StreamUtilities.toArray(s));
        assertArrayEquals(HELLO, read[0]);
        // The stream form reports a wrong password the same way as the text form.
        assertThrows(IllegalStateException.class, () -> SymmCryptHelper.decryptWithAES256FixedIV("other", new ByteArrayStream(out.toByteArray()), s -> StreamUtilities.toArray(s)));
    }

    @Test
    void aes128PutsARandomIvInFront()
    {
        // The AES-128 helpers take the key as Base64 text.
        String key = Base64.getEncoder().encodeToString(AesStreamTest.KEY128);
        String a = SymmCryptHelper.encryptWithAES128(key, "Hello, world!");
        // The IV is random for each call, so the same text encrypts differently each time.
        assertNotEquals(a, SymmCryptHelper.encryptWithAES128(key, "Hello, world!"));
        // The first 24 characters decode to the 16-byte IV.
        assertEquals(16, Base64.getDecoder().decode(a.substring(0, 24)).length);
        assertEquals("Hello, world!", SymmCryptHelper.decryptWithAES128(key, a));
        // Dropping the last character leaves input that cannot be decrypted, and the helper
        // reports it with the shared message.
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> SymmCryptHelper.decryptWithAES128(key, a.substring(0, 47)));
        assertEquals("Cannot decrypt the content", e.getMessage());
    }

    @Test
    void encryptThenMacRoundTripsAndRejectsTamperingAndShortInput()
    {
        byte[] key = AesStreamTest.KEY256;
        String keyText = Base64.getEncoder().encodeToString(key);
        String encrypted = SymmCryptHelper.encryptThenMacWithAES(keyText, "Hello, world!");
        assertEquals(16 + 16 + 32, Base64.getDecoder().decode(encrypted).length); // IV, one block, HMAC-SHA256
        assertEquals("Hello, world!", SymmCryptHelper.decryptThenMacWithAES(keyText, encrypted));

        byte[] ad = "header".getBytes(StandardCharsets.UTF_8);
        // The byte form works on raw key and data and binds the associated data into the MAC.
        byte[] bytes = SymmCryptHelper.encryptThenMacWithAES(key, HELLO, ad);
        assertArrayEquals(HELLO, SymmCryptHelper.decryptThenMacWithAES(key, bytes, ad));
        // Decrypting with null instead of "header" changes what the MAC covers, so the check
        // fails.
        assertFails("Decryption Failed", () -> SymmCryptHelper.decryptThenMacWithAES(key, bytes, null));
        bytes[0] ^= 1; // the IV is covered by the MAC
        assertFails("Decryption Failed", () -> SymmCryptHelper.decryptThenMacWithAES(key, bytes, ad));
        // 47 bytes cannot hold a 16-byte IV and a 32-byte MAC together, so the helper rejects the
        // input before any MAC check.
        assertFails("Ciphertext Length too short", () -> SymmCryptHelper.decryptThenMacWithAES(key, new byte[47], null));
    }

    private static void assertFails(String message, org.junit.jupiter.api.function.Executable call)
    {
        // Unwraps the WrappedException and compares its cause's message.
        assertEquals(message, assertThrows(WrappedException.class, call).getCause().getMessage());
    }
}
