/*
 * Tests the MD5 helpers against the RFC 1321 digest of "abc". It covers Base64 and raw digests, an
 * upper-case hex derivation over UTF-16LE, and GUIDs built from the digest. Empty input maps to
 * the empty GUID.
 */
package ixtazo.runtimecommon.cryptography.insecure;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HexFormat;

import org.junit.jupiter.api.Test;

import ixtazo.hubedition.util.GUID;

class MD5HelpersTest
{
    // RFC 1321: MD5("abc").
    private static final byte[] MD5_ABC = HexFormat.of().parseHex("900150983cd24fb0d6963f7d28e17f72");
    private static final byte[] ABC = "abc".getBytes(StandardCharsets.US_ASCII);

    @Test
    void md5HelpersGiveTheRfc1321Value()
    {
        String b64 = Base64.getEncoder().encodeToString(MD5_ABC);
        assertEquals(b64, MD5HashHelper.hash("abc"));
        assertEquals(b64, MD5HashHelper.hash(ABC));
        assertArrayEquals(MD5_ABC, MD5HashHelper.hashToBytes(ABC));
        assertEquals(b64, HashHelper.hash("abc"));
        assertEquals(b64, HashHelper.hashUsingDefaultEncoding("abc"));
        // MD5 of "abc" in UTF-16LE, upper-case hex.
        assertEquals("CEEF7C2145352BF597E35DF7C75D289D", MD5PasswordHelper.hexDeriveUsingUTF16("ab", "c"));
    }

    @Test
    void md5GuidsAreTheDigestInDotNetOrder() throws Exception
    {
        // Digest bytes 90 01 50 98 appear reversed as 98500190, 3c d2 as d23c and 4f b0 as b04f.
        // The last eight bytes keep their order.
        assertEquals("98500190-d23c-b04f-d696-3f7d28e17f72", MD5GuidHelper.toGuid("abc").toString());
        assertEquals("98500190-d23c-b04f-d696-3f7d28e17f72", MD5GuidHelper.toGuid(ABC).toString());
        // Base64 "kAFQmDzST7DWlj99KOF/cg==": '/' is written as '_' and the padding dropped.
        assertEquals("kAFQmDzST7DWlj99KOF_cg", MD5GuidHelper.generateToBase64("abc"));
        assertEquals("kAFQmDzST7DWlj99KOF_cg", MD5GuidHelper.generateToBase64UsingDefaultEncoding("abc"));
        // Empty input gives the GUID from the no-argument constructor, not a GUID from the MD5 of
        // nothing.
        assertEquals(new GUID(), MD5GuidHelper.toGuid(new byte[0]));
        assertEquals(new GUID(), MD5GuidHelper.toGuid(""));
    }
}
