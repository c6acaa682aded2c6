package ixtazo.runtimecommon.cryptography;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.security.Security;
import java.util.Base64;

import org.junit.jupiter.api.Test;

/**
 * Runs in a JVM of its own (surefire forks one per test class), where nothing has registered
 * BouncyCastle, which serves "AES/CBC/PKCS7Padding"; keep this class to this one test.
 */
class EncryptThenMacFreshJvmTest
{
    @Test
    void encryptThenMacWorksBeforeAnythingElseHasRegisteredBouncyCastle()
    {
        // Precondition: BouncyCastle is not yet registered; otherwise this test shows nothing
        // about a fresh start.
        assertNull(Security.getProvider("BC"));
        // The key is the Base64 text of 32 bytes.
        String key = Base64.getEncoder().encodeToString(new byte[32]);
        String encrypted = SymmCryptHelper.encryptThenMacWithAES(key, "Hello, world!");
        assertEquals("Hello, world!", SymmCryptHelper.decryptThenMacWithAES(key, encrypted));
    }
}
