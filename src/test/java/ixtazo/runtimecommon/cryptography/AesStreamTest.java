/*
 * Checks CryptManager's AES-CBC CryptoStream wrappers. The encryptors must give the known
 * ciphertext blocks for 128- and 256-bit keys however the input is split across writes, and
 * dispose must add PKCS#7 padding exactly once. The decryptors must return the plaintext across
 * reads of any size and raise IOException on a corrupted padding.
 */
package ixtazo.runtimecommon.cryptography;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.Random;

import org.junit.jupiter.api.Test;

import ixtazo.hubedition.util.ByteArrayStream;
import ixtazo.hubedition.util.CryptoStream;
import ixtazo.runtimecommon.StreamUtilities;

class AesStreamTest
{
    // NIST SP 800-38A F.2.1 (CBC-AES128) and F.2.5 (CBC-AES256): first two blocks.
    static final byte[] IV = hex("000102030405060708090a0b0c0d0e0f");
    static final byte[] PLAIN = hex("6bc1bee22e409f96e93d7e117393172aae2d8a571e03ac9c9eb76fac45af8e51");
    static final byte[] KEY128 = hex("2b7e151628aed2a6abf7158809cf4f3c");
    static final byte[] KEY256 = hex("603deb1015ca71be2b73aef0857d77811f352c073b6108d72d9810a30914dff4");
    static final byte[] CIPHER128 = hex("7649abac8119b246cee98e9b12e9197d5086cb9b507219ee95db113a917678b2");
    static final byte[] CIPHER256 = hex("f58c4c04d6e5f1ba779eabfb5f7bfbd69cfc4e967edb808d679f777bc6702c7d");

    /**
     * Parses the hex text of the test vectors into bytes.
     */
    static byte[] hex(String s)
    {
        return HexFormat.of().parseHex(s);
    }

    @Test
    void encryptorStreamsGiveTheSp800_38aCbcBlocks() throws Exception
    {
        CryptManager cm = CryptManager.getInstance();
        ByteArrayStream out = new ByteArrayStream();
        CryptoStream cs = cm.getAES128EncryptorStream(out, KEY128, IV);
        // Writing 5 and then 27 bytes checks that a partial block is buffered across write calls.
        cs.write(PLAIN, 0, 5);
        cs.write(PLAIN, 5, PLAIN.length - 5);
        cs.dispose();
        cs.dispose(); // a second dispose writes no second final block
        byte[] encrypted = out.toByteArray(); // still readable after dispose
        assertEquals(48, encrypted.length); // two blocks and a PKCS#7 padding block
        // Only the first 32 bytes are compared because the vectors contain no padding block.
        assertArrayEquals(CIPHER128, Arrays.copyOf(encrypted, 32));

        out = new ByteArrayStream();
        cs = cm.getAES256EncryptorStream(out, KEY256, IV);
        cs.write(PLAIN);
        cs.dispose();
        assertArrayEquals(CIPHER256, Arrays.copyOf(out.toByteArray(), 32));
    }

    @Test
    void decryptorStreamsReadBackWhatWasWrittenAndRejectABadPadding() throws Exception
    {
        CryptManager cm = CryptManager.getInstance();
        // Random(1) gives the same bytes on every run; 10000 bytes is 625 whole blocks, so a full
        // padding block follows them.
        byte[] plain = new byte[10000]; // more than one chunk of the inner stream
        new Random(1).nextBytes(plain);
        ByteArrayStream out = new ByteArrayStream();
        CryptoStream cs = cm.getAES256EncryptorStream(out, KEY256, IV);
        cs.write(plain);
        cs.dispose();
        byte[] encrypted = out.toByteArray();

        cs = cm.getAES256DecryptorStream(new ByteArrayStream(encrypted), KEY256, IV);
        byte[] first = new byte[3];
        // The first read returns exactly the 3 bytes asked for, toArray drains the rest with a
        // 1000-byte buffer, and a read at the end returns 0.
        assertEquals(3, cs.read(first, 0, 3));
        byte[] rest = StreamUtilities.toArray(cs, 1000);
        assertEquals(0, cs.read(first, 0, 3));
        byte[] all = new byte[plain.length];
        System.arraycopy(first, 0, all, 0, 3);
        System.arraycopy(rest, 0, all, 3, rest.length);
        assertArrayEquals(plain, all);

        // Flipping one bit in the last ciphertext block garbles the whole last plaintext block, so
        // its PKCS#7 padding no longer checks out.
        encrypted[encrypted.length - 1] ^= 1;
        CryptoStream bad = cm.getAES256DecryptorStream(new ByteArrayStream(encrypted), KEY256, IV);
        assertThrows(IOException.class, () -> StreamUtilities.toArray(bad, 1000));
    }
}
