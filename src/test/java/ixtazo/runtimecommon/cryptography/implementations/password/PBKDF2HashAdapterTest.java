/*
 * Tests PBKDF2HashAdapter, which returns 512 bytes of derived output, by comparing prefixes with
 * the RFC 6070 HMAC-SHA1 vectors. The two-argument form uses the configured iteration count, 943
 * unless set. Rfc2898DeriveBytes continues one output across successive getBytes calls.
 */
package ixtazo.runtimecommon.cryptography.implementations.password;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HexFormat;

import org.junit.jupiter.api.Test;

import ixtazo.runtimecommon.cryptography.implementations.crypt.Rfc2898DeriveBytes;

class PBKDF2HashAdapterTest
{
    private static byte[] ascii(String s)
    {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    private static byte[] prefix(byte[] bytes, int length)
    {
        // The vectors are shorter than the 512-byte output, so only a prefix is compared.
        return Arrays.copyOf(bytes, length);
    }

    @Test
    void derivationGivesTheRfc6070Vectors() throws Exception
    {
        PBKDF2HashAdapter adapter = new PBKDF2HashAdapter();
        byte[] password = ascii("password");
        byte[] salt = ascii("salt");
        byte[] out = adapter.getBytes(password, salt, 1);
        assertEquals(512, out.length);
        assertArrayEquals(HexFormat.of().parseHex("0c60c80f961f0e71f3a9b524af6012062fe037a6"), prefix(out, 20));
        assertArrayEquals(HexFormat.of().parseHex("ea6c014dc72d6f8ccd1ed92ace1d41f0d8de8957"),
                prefix(adapter.getBytes(password, salt, 2), 20));
        assertArrayEquals(HexFormat.of().parseHex("56fa6aa75548099dcc37d7f03425e0c3"),
                prefix(adapter.getBytes(ascii("pass\0word"), ascii("sa\0lt"), 4096), 16));

        // The two-argument form takes the configured iteration count.
        assertArrayEquals(adapter.getBytes(password, salt, 943), adapter.getBytes(password, salt));
        adapter.setIterations(1);
        // After setIterations(1), the two-argument form matches the one-iteration output.
        assertArrayEquals(out, adapter.getBytes(password, salt));
    }

    @Test
    void successiveGetBytesCallsContinueOneOutput() throws Exception
    {
        // RFC 6070 test case 5: 25 bytes, past the end of the first 20-byte block.
        byte[] expected = HexFormat.of().parseHex("3d2eec4fe41c849b80c8d83662c0e44a8b291a964cf2f07038");
        byte[] password = ascii("passwordPASSWORDpassword");
        byte[] salt = ascii("saltSALTsaltSALTsaltSALTsaltSALTsalt");
        // Twenty-five bytes run past the first 20-byte SHA-1 block into the second.
        assertArrayEquals(expected, prefix(new PBKDF2HashAdapter().getBytes(password, salt, 4096), 25));

        Rfc2898DeriveBytes derive = new Rfc2898DeriveBytes(password, salt, 4096);
        byte[] first = derive.getBytes(20);
        // The second call returns output bytes 21 to 25, carrying on from the first call instead
        // of starting over.
        byte[] second = derive.getBytes(5);
        byte[] joined = Arrays.copyOf(first, 25);
        System.arraycopy(second, 0, joined, 20, 5);
        assertArrayEquals(expected, joined);
    }
}
