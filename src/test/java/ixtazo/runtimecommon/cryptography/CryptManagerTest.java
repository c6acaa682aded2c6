/*
 * Compares CryptManager's hash methods and the static helper classes with the standard SHA-512,
 * SHA-256, SHA-1 and MD5 digests of "abc" and with the JDK MessageDigest. Methods returning a
 * string give padded Base64 of the digest; the ToBytes variants give the raw digest. The text
 * overloads must hash the bytes of their own encoding: UTF-8 for the plain one, UTF-16LE, the
 * platform default, or ASCII.
 */
package ixtazo.runtimecommon.cryptography;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HexFormat;

import org.junit.jupiter.api.Test;

class CryptManagerTest
{
    // FIPS 180-4 example: SHA-512("abc").
    static final String SHA512_ABC = "ddaf35a193617abacc417349ae20413112e6fa4e89a97ea20a9eeee64b55d39a"
            + "2192992a274fc1a836ba3c23a3feebbd454d4423643ce80e2a9ac94fa54ca49f";
    // FIPS 180-4 examples: SHA-256("abc") and SHA-1("abc"); RFC 1321: MD5("abc").
    static final String SHA256_ABC = "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad";
    static final String SHA1_ABC = "a9993e364706816aba3e25717850c26c9cd0d89d";
    static final String MD5_ABC = "900150983cd24fb0d6963f7d28e17f72";

    /**
     * One shared instance from getInstance for every test in the class.
     */
    private static final CryptManager CM = CryptManager.getInstance();
    private static final byte[] ABC = "abc".getBytes(StandardCharsets.US_ASCII);

    static byte[] hex(String hex)
    {
        return HexFormat.of().parseHex(hex);
    }

    static String b64(byte[] bytes)
    {
        return Base64.getEncoder().encodeToString(bytes);
    }

    /**
     * Reference value: the JDK digest of the given bytes, Base64-encoded, for comparing the text
     * overloads.
     */
    private static String sha(String algorithm, byte[] data) throws Exception
    {
        return b64(MessageDigest.getInstance(algorithm).digest(data));
    }

    @Test
    void hashSHA512OfTextIsTheFips180Value() throws Exception
    {
        // The string result is Base64 of the raw digest, not hex.
        String expected = Base64.getEncoder().encodeToString(HexFormat.of().parseHex(SHA512_ABC));
        assertEquals(expected, CryptManager.getInstance().hashSHA512("abc"));
    }

    @Test
    void everyHashOfAbcIsTheStandardValue() throws Exception
    {
        assertEquals(b64(hex(SHA512_ABC)), CM.hashSHA512(ABC));
        assertArrayEquals(hex(SHA512_ABC), CM.hashSHA512ToBytes(ABC));
        assertArrayEquals(hex(SHA256_ABC), CM.hashSHA256ToBytes(ABC));
        assertEquals(b64(hex(SHA1_ABC)), CM.hashSHA1(ABC));
        assertEquals(b64(hex(SHA1_ABC)), CM.hashSHA1FromASCII("abc"));
        assertArrayEquals(hex(SHA1_ABC), CM.hashSHA1FromASCIIToBytes("abc"));
        // getInsecure hashes with MD5, both to Base64 text and to raw bytes.
        assertEquals(b64(hex(MD5_ABC)), CM.getInsecure().hash("abc"));
        assertArrayEquals(hex(MD5_ABC), CM.getInsecure().hashToBytes(ABC));
    }

    @Test
    void eachTextOverloadHashesTheBytesOfItsOwnEncoding() throws Exception
    {
        // 'h' is ASCII, 'é' takes two UTF-8 bytes but one UTF-16 unit, and '€' lies outside
        // Latin-1, so every encoding yields different bytes and a different digest.
        String text = "h\u00e9\u20ac";
        // The plain text overload hashes the UTF-8 bytes.
        assertEquals(sha("SHA-512", text.getBytes(StandardCharsets.UTF_8)), CM.hashSHA512(text));
        assertEquals(sha("SHA-512", text.getBytes(StandardCharsets.UTF_16LE)), CM.hashSHA512UsingUTF16(text));
        // The expected value is built with the JVM's default charset, so this holds whatever that
        // charset is.
        assertEquals(sha("SHA-512", text.getBytes(Charset.defaultCharset())), CM.hashSHA512UsingDefaultEncoding(text));
        // ASCII writes '?' for what it cannot encode, as .NET's ASCIIEncoding does.
        assertEquals(sha("SHA-1", "h??".getBytes(StandardCharsets.US_ASCII)), CM.hashSHA1FromASCII(text));
        // UTF_16LE writes no byte-order mark, so the MD5 covers only the little-endian code units.
        assertEquals(sha("MD5", text.getBytes(StandardCharsets.UTF_16LE)), CM.getInsecure().hashUsingUTF16(text));
    }

    @Test
    void staticHelpersGiveTheStandardValues()
    {
        // SecureHashHelper and HashSHA512Helper give SHA-512, and HashSHA256Helper and
        // HashSHA1Helper give their named digests.
        assertEquals(b64(hex(SHA512_ABC)), SecureHashHelper.hash("abc"));
        assertArrayEquals(hex(SHA512_ABC), SecureHashHelper.hashToBytes(ABC));
        assertEquals(b64(hex(SHA512_ABC)), HashSHA512Helper.hash(ABC));
        assertArrayEquals(hex(SHA256_ABC), HashSHA256Helper.hashToBytes(ABC));
        assertEquals(b64(hex(SHA1_ABC)), HashSHA1Helper.hashFromASCII("abc"));
        assertArrayEquals(hex(SHA1_ABC), HashSHA1Helper.hashFromASCIIToBytes("abc"));
    }
}
