/*
 * Checks AsymmCryptHelper's RSA over XML-serialized keys, where the private key encrypts and the
 * public key decrypts. A key small enough to check by hand gives a fixed Base64 result, generated
 * 512-bit keys round-trip a full block, and both input that is too long and a missing key are
 * refused with IllegalArgumentException and set messages.
 */
package ixtazo.runtimecommon.cryptography;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import ixtazo.hubedition.util.RefParmHolder;
import ixtazo.runtimecommon.cryptography.implementations.crypt.KeysFactories;

class AsymmCryptHelperTest
{
    // Textbook RSA key: p = 61, q = 53, n = 3233, e = 17, d = 2753 (DP = d mod 60, DQ = d mod 52, QINV = q^-1 mod p).
    static final String PRIVATE_KEY = "<RSAKey><Exponent>2753</Exponent><Modulus>3233</Modulus><PublicExponent>17</PublicExponent>"
            + "<P>61</P><Q>53</Q><DQ>49</DQ><DP>53</DP><QINV>38</QINV></RSAKey>";
    static final String PUBLIC_KEY = "<RSAKey><Exponent>17</Exponent><Modulus>3233</Modulus></RSAKey>";

    @Test
    void encryptsWithThePrivateKeyXmlAndDecryptsWithThePublicKeyXml()
    {
        // "A" = 65, and 65^2753 mod 3233 = 588 = 0x024C, one 2-byte block.
        assertEquals("Akw=", AsymmCryptHelper.encrypt("A", PRIVATE_KEY));
        // With e = 17 the step reverses: 588^17 mod 3233 = 65, which is "A".
        assertEquals("A", AsymmCryptHelper.decrypt("Akw=", PUBLIC_KEY));
    }

    @Test
    void generatedKeysRoundTripAndOversizedInputOrNoKeyIsRefused() throws Exception
    {
        RefParmHolder<String> privateKey = new RefParmHolder<String>();
        RefParmHolder<String> publicKey = new RefParmHolder<String>();
        // Fills both holders with XML key text for a 512-bit modulus.
        KeysFactories.createAsymetricKey(512, privateKey, publicKey);
        // 63 bytes, one fewer than the 64-byte modulus.
        String text = "x".repeat(63); // a full 512-bit input block
        assertEquals(text, AsymmCryptHelper.decrypt(AsymmCryptHelper.encrypt(text, privateKey.getVal()), publicKey.getVal()));

        // 65 bytes is longer than the 64-byte modulus; the expected message ends with a newline.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> AsymmCryptHelper.encrypt("x".repeat(65), privateKey.getVal()));
        assertEquals("input too large for RSA cipher.\n", e.getMessage());
        // The instance call given only the text fails with the parameter name "key" as its
        // message.
        assertEquals("key", assertThrows(IllegalArgumentException.class, () -> CryptManager.getInstance().asymmEncrypt("A")).getMessage());
    }
}
