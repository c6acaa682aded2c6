/*
 * Tests the low-level RC4 class on strings, byte arrays and files against published vectors. It
 * also checks that threads using different keys each get their own keystream. The byte methods
 * work in place on the buffer. The class remembers the last key, and the suppression covers its
 * deprecated API.
 */
package ixtazo.runtimecommon.cryptography.implementations.crypt.insecure;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ixtazo.hubedition.util.RefParmHolderLong;

@SuppressWarnings("deprecation")
class RC4Test
{
    // Published RC4 vectors: key "Secret", "Attack at dawn" and key "Key", "Plaintext".
    static final byte[] ATTACK_SECRET = HexFormat.of().parseHex("4543cb48deea40ac797757fb1333");
    static final byte[] PLAINTEXT_KEY = HexFormat.of().parseHex("bbf316e8d940af0ad3");

    @Test
    void stringsAndBytesUseTheRc4Keystream()
    {
        String encrypted = Base64.getEncoder().encodeToString(ATTACK_SECRET);
        // encryptString takes the text then the key and returns Base64.
        assertEquals(encrypted, RC4.encryptString("Attack at dawn", "Secret"));
        byte[] buffer = "Plaintext".getBytes(StandardCharsets.UTF_8);
        // The buffer itself is overwritten with ciphertext.
        RC4.encryptByte(buffer, "Key");
        assertArrayEquals(PLAINTEXT_KEY, buffer);
        RC4.decryptByte(buffer, ""); // no key given: the last key is kept
        assertEquals("Plaintext", new String(buffer, StandardCharsets.UTF_8));
        assertEquals("Attack at dawn", RC4.decryptString(encrypted, "Secret"));
    }

    @Test
    void filesUseTheRc4Keystream(@TempDir Path dir) throws Exception
    {
        String encrypted = dir.resolve("encrypted").toString();
        String decrypted = dir.resolve("decrypted").toString();
        // The file holds raw ciphertext bytes, not Base64.
        RC4.encryptStringToFile("Attack at dawn", encrypted, "Secret");
        assertArrayEquals(ATTACK_SECRET, Files.readAllBytes(Path.of(encrypted)));

        // The holder receives the number of bytes read from the file.
        RefParmHolderLong bytesRead = new RefParmHolderLong();
        assertEquals("Attack at dawn", RC4.decryptFileToString(encrypted, "Secret", bytesRead));
        // "Attack at dawn" is 14 bytes.
        assertEquals(14L, bytesRead.getVal());

        RC4.decryptToFile(encrypted, decrypted, "Secret");
        assertEquals("Attack at dawn", Files.readString(Path.of(decrypted)));
        // A missing input file throws FileNotFoundException, whatever the output path is.
        assertThrows(FileNotFoundException.class, () -> RC4.encryptToFile(dir.resolve("missing").toString(), decrypted, "Secret"));
    }

    @Test
    void encryptToFileReplacesALongerFile(@TempDir Path dir) throws Exception
    {
        Path input = dir.resolve("input");
        Path output = dir.resolve("output");
        Files.writeString(input, "Attack at dawn");
        Files.writeString(output, "A much longer text that was there before");
        RC4.encryptToFile(input.toString(), output.toString(), "Secret");
        // The output must be cut to the new length. Any old bytes past 14 would make the read
        // array longer than the vector.
        assertArrayEquals(ATTACK_SECRET, Files.readAllBytes(output));
    }

    @Test
    void threadsWithTheirOwnKeysGetTheirOwnKeystream() throws Exception
    {
        String[] keys = {"Key", "Secret", "Wiki", "Circle"};
        byte[][] expected = new byte[keys.length][];
        // Each key's expected ciphertext is worked out on one thread before the threads start.
        for (int t = 0; t < keys.length; t++)
        {
            expected[t] = "Plaintext".getBytes(StandardCharsets.UTF_8);
            RC4.encryptByte(expected[t], keys[t]);
        }
        AtomicInteger wrong = new AtomicInteger();
        Thread[] threads = new Thread[keys.length];
        for (int t = 0; t < keys.length; t++)
        {
            int index = t;
            // Each thread encrypts 10,000 times with its own key. If one thread's key or keystream
            // state reached another, some outputs would differ from that thread's expected bytes.
            threads[t] = new Thread(() -> {
                for (int n = 0; n < 10000; n++)
                {
                    byte[] buffer = "Plaintext".getBytes(StandardCharsets.UTF_8);
                    RC4.encryptByte(buffer, keys[index]);
                    if (!Arrays.equals(expected[index], buffer))
                    {
                        // Mismatches are counted rather than asserted, because a failed assertion
                        // on another thread would not fail the test.
                        wrong.incrementAndGet();
                    }
                }
            });
            threads[t].start();
        }
        for (Thread thread : threads)
        {
            // The count is read only after all threads have finished.
            thread.join();
        }
        assertEquals(0, wrong.get());
    }
}
