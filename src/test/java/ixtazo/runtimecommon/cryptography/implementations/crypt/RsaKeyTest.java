/*
 * Generates a 512-bit RSA key pair and sends the private and public halves through their XML forms
 * and back. It then checks the RSA relations between the parts: n = p·q, a public exponent of 17,
 * d·e ≡ 1 mod (p−1)(q−1), the two CRT exponents and the inverse of q.
 */
package ixtazo.runtimecommon.cryptography.implementations.crypt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigInteger;

import org.junit.jupiter.api.Test;

class RsaKeyTest
{
    @Test
    void generatedKeyPairIsConsistentAndItsXmlRoundTrips() throws Exception
    {
        RsaKeyPair pair = RSA.generateKeyPair(512);
        // The private key is written with newToXmlString and the public key with toXmlString. Each
        // is rebuilt by its XML constructor.
        RsaPrivateKey privateKey = new RsaPrivateKey(pair.getPrivateKey().newToXmlString());
        RsaKey publicKey = new RsaKey(pair.getPublicKey().toXmlString());
        assertEquals(pair.getPrivateKey(), privateKey);
        assertEquals(pair.getPublicKey(), publicKey);
        assertEquals(pair.getPublicKey().toXmlString(), publicKey.toXmlString());

        BigInteger p = privateKey.getP(), q = privateKey.getQ(), d = privateKey.getExponent();
        BigInteger pSub1 = p.subtract(BigInteger.ONE), qSub1 = q.subtract(BigInteger.ONE);
        assertEquals(512, publicKey.getModulus().bitLength());
        assertEquals(p.multiply(q), publicKey.getModulus());
        assertEquals(BigInteger.valueOf(17), publicKey.getExponent());
        // The test asks for the inverse modulo the full product (p−1)(q−1), not a smaller modulus.
        assertEquals(BigInteger.ONE, d.multiply(publicKey.getExponent()).mod(pSub1.multiply(qSub1)));
        assertEquals(d.mod(pSub1), privateKey.getDP());
        assertEquals(d.mod(qSub1), privateKey.getDQ());
        // QInv must be the inverse of q modulo p.
        assertEquals(BigInteger.ONE, q.multiply(privateKey.getQInv()).mod(p));
    }
}
