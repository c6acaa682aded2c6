/*
 * Tests the HMAC signing helpers against published RFC 2202 and RFC 4231 vectors, and tests
 * slowEquals on byte arrays and strings. The hex and b64 helpers come from CryptManagerTest.
 */
package ixtazo.runtimecommon.cryptography;

import static ixtazo.runtimecommon.cryptography.CryptManagerTest.b64;
import static ixtazo.runtimecommon.cryptography.CryptManagerTest.hex;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class SignatureHelperTest
{
    @Test
    void signaturesAreTheRfcHmacValues() throws Exception
    {
        // RFC 2202 test case 2 (HMAC-SHA1), text key and data as UTF-8.
        String jefe = b64(hex("effcdf6ae5eb2fa2d27416d5f184df9c259a7c79"));
        // sign returns Base64 text. The string and byte overloads agree because the string is
        // taken as UTF-8.
        assertEquals(jefe, SignatureHelper.sign("what do ya want for nothing?", "Jefe"));
        assertEquals(jefe, SignatureHelper.sign("what do ya want for nothing?".getBytes(StandardCharsets.UTF_8), "Jefe"));

        // RFC 2202 and RFC 4231 test case 1: twenty 0x0b bytes as key, "Hi There".
        byte[] key = new byte[20];
        Arrays.fill(key, (byte) 0x0b);
        byte[] data = "Hi There".getBytes(StandardCharsets.US_ASCII);
        // byteSign returns the raw 20-byte HMAC-SHA1 value.
        assertArrayEquals(hex("b617318655057264e28bc0b6fb378c8ef146be00"), SignatureHelper.byteSign(data, key));
        // The SHA-256 variant returns 32 raw bytes.
        assertArrayEquals(hex("b0344c61d8db38535ca8afceaf0bf12b881dc200c9833da726e9376c2e32cff7"),
                SignatureHelper.byteSignHMACSHA256(data, key));
    }

    @Test
    void slowEqualsComparesLengthAndEveryPosition()
    {
        assertTrue(SignatureHelper.slowEquals(new byte[] {1, 2, 3}, new byte[] {1, 2, 3}));
        assertFalse(SignatureHelper.slowEquals(new byte[] {1, 2, 3}, new byte[] {1, 2, 4}));
        // A length mismatch gives false rather than an exception, for arrays and for strings
        // alike.
        assertFalse(SignatureHelper.slowEquals(new byte[] {1, 2}, new byte[] {1, 2, 3}));
        assertTrue(SignatureHelper.slowEquals("abc", "abc"));
        assertFalse(SignatureHelper.slowEquals("xbc", "abc"));
        assertFalse(SignatureHelper.slowEquals("ab", "abc"));
    }
}
