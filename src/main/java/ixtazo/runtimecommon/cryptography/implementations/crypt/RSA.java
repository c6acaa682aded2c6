/*
 * Generates RSA key pairs and applies the raw RSA operation to a single block, with no padding
 * scheme. generateKeyPair finds primes p and q whose product has exactly the requested bit length,
 * then derives the private exponent and its Chinese Remainder parts. An instance needs init before
 * processText, because init sets both the key and the mode. The mode decides the block sizes and
 * how the result is trimmed or padded. A private key goes through the CRT path, and any other key
 * through a single modPow.
 */
package ixtazo.runtimecommon.cryptography.implementations.crypt;

import java.math.BigInteger;

import ixtazo.hubedition.util.TypeInformation;
import ixtazo.runtimecommon.RandomGenerator;

public class RSA
{
    public static final TypeInformation<RSA> TypeInfo = TypeInformation.get(RSA.class);
    private RsaKey key;

    private boolean forEncryption;

    /**
     * This is the public exponent e. Each prime is chosen so that e is coprime to p-1 and to q-1,
     * which makes e invertible when d is computed.
     */
    private static BigInteger PUBLIC_EXPONENT = BigInteger.valueOf(0x11);

    /**
     * Default certainty for the BigInteger prime constructor; a higher value runs more primality
     * rounds.
     */
    private static int CERTAINTY = 15;

    public static RsaKeyPair generateKeyPair(int keySize)
    {
        return generateKeyPair(keySize, CERTAINTY, PUBLIC_EXPONENT);
    }

    public static RsaKeyPair generateKeyPair(int keySize, int certainty)
    {
        return generateKeyPair(keySize, certainty, PUBLIC_EXPONENT);
    }

    public static RsaKeyPair generateKeyPair(int keySize, int certainty, BigInteger publicExponent)
    {

        RandomGenerator random = RandomGenerator.getSecureRandomGenerator();
        // Splits the bits between the two primes, with p taking the extra bit when the size is
        // odd. keySize 1024 gives 512 bits to each; keySize 1025 gives 513 to p and 512 to q.
        int size = (keySize + 1) / 2;

        BigInteger e = publicExponent;
        BigInteger p, q, n, d, pSub1, qSub1, gcd, p1q1, dP, dQ, qInv;
        while (true)
        {
            // This BigInteger constructor yields a probable prime of exactly size bits. The loop
            // retries until gcd(e, p-1) is 1.
            p = new BigInteger(size, certainty, random);

            pSub1 = p.subtract(BigInteger.ONE);
            gcd = e.gcd(pSub1);
            if (gcd.equals(BigInteger.ONE))
            {
                break;
            }
        }

        while (true)
        {
            q = new BigInteger(keySize - size, certainty, random);

            qSub1 = q.subtract(BigInteger.ONE);
            gcd = e.gcd(qSub1);
            // q must differ from p so that n has two distinct factors and (p-1)(q-1) is the right
            // modulus for d.
            if (gcd.equals(BigInteger.ONE) && !p.equals(q))
            {
                n = p.multiply(q);

                // Two primes of the chosen sizes can multiply to one bit short of keySize. For
                // example, two 512-bit primes near 2^511 give a 1023-bit n, and such a pair is
                // rejected.
                if (n.bitLength() == keySize)
                {
                    break;
                }

                // Keeping the larger prime as p makes the next product more likely to reach
                // keySize bits. The replacement q already passed the gcd test, so p stays valid.
                p = p.max(q);
            }
        }

        // p may have been replaced above
        pSub1 = p.subtract(BigInteger.ONE);

        // compute d
        p1q1 = pSub1.multiply(qSub1);
        // d is the inverse of e modulo (p-1)(q-1), so applying one exponent and then the other
        // gives back the original number.
        d = e.modInverse(p1q1);

        dP = d.remainder(pSub1); // d mod p-1
        dQ = d.remainder(qSub1); // d mod q-1
        qInv = q.modInverse(p); // q^(-1) mod p

        // The public key carries only n and e; the private key also keeps the primes and the CRT
        // values that processText uses.
        RsaKey pubKey = new RsaKey(false, n, e);
        RsaPrivateKey priKey = new RsaPrivateKey(n, e, d, p, q, dP, dQ, qInv);

        return new RsaKeyPair(priKey, pubKey);
    }

    /**
     * Must be called before the other instance methods. forEncryption selects the block sizes and
     * the output trimming, not the exponent; the exponent comes from the key.
     */
    public final void init(boolean forEncryption, RsaKey key)
    {
        this.key = key;
        this.forEncryption = forEncryption;
    }

    public final int getInputBlockSize()
    {
        int bitSize = key.getModulus().bitLength();

        if (forEncryption)
        {
            // This is the byte width of the modulus, less one so that any input stays below n. A
            // 1024-bit modulus gives 127 bytes here and 128 in decrypt mode.
            return (bitSize + 7) / 8 - 1;
        }
        else
        {
            return (bitSize + 7) / 8;
        }
    }

    /**
     * return the size of an output block.
     */
    public final int getOutputBlockSize()
    {
        int bitSize = key.getModulus().bitLength();

        if (forEncryption)
        {
            // Encrypt output has the full modulus width, 128 bytes for a 1024-bit key; decrypt
            // output is one byte shorter.
            return (bitSize + 7) / 8;
        }
        else
        {
            return (bitSize + 7) / 8 - 1;
        }
    }

    public final byte[] processText(byte[] in) throws IllegalArgumentException
    {
        int length = in.length;
        int inOff = 0;
        // One byte past the input block still passes when its top bit is clear. With a 1024-bit
        // key in encrypt mode, 128 bytes pass if the first byte is below 0x80, and 129 bytes
        // always fail.
        if (length > getInputBlockSize() + 1)
        {
            throw new IllegalArgumentException("input too large for RSA cipher.\n");
        }
        else if (length == getInputBlockSize() + 1 && (in[inOff] & 0x80) != 0)
        {
            throw new IllegalArgumentException("input too large for RSA cipher.\n");
        }

        byte[] block;

        if (inOff != 0 || length != in.length)
        {
            block = new byte[length];

            System.arraycopy(in, inOff, block, 0, length);
        }
        else
        {
            block = in;
        }

        // Signum 1 reads the bytes as an unsigned big-endian number, so a leading 0x80 byte does
        // not make the value negative.
        BigInteger input = new BigInteger(1, block);
        byte[] output;
        if (RsaPrivateKey.class.isInstance(key))
        {
            // we have the extra factors, use the Chinese Remainder Theorem
            RsaPrivateKey crtKey = (RsaPrivateKey) key;
            BigInteger p = crtKey.getP();
            BigInteger q = crtKey.getQ();
            BigInteger dP = crtKey.getDP();
            BigInteger dQ = crtKey.getDQ();
            BigInteger qInv = crtKey.getQInv();
            BigInteger mP, mQ, h, m;

            // mP = ((input mod p) ^ dP)) mod p
            mP = (input.remainder(p)).modPow(dP, p);

            // mQ = ((input mod q) ^ dQ)) mod q
            mQ = (input.remainder(q)).modPow(dQ, q);

            // h = qInv * (mP - mQ) mod p
            h = mP.subtract(mQ);
            h = h.multiply(qInv);
            // mod, unlike remainder, keeps h non-negative when mP is smaller than mQ.
            h = h.mod(p);

            // m = mQ + q*h rebuilds the result modulo n from its residues modulo p and modulo q.
            m = h.multiply(q);
            m = m.add(mQ);
            // toByteArray uses two's complement, so the result can carry an extra leading zero
            // byte or be shorter than the modulus width; the branches below even this out.
            output = m.toByteArray();
        }
        else
        {
            // A key without CRT parts is applied with one modPow, using its own exponent and
            // modulus.
            output = input.modPow(key.getExponent(), key.getModulus()).toByteArray();
        }

        if (forEncryption)
        {
            // For example, a 128-byte value whose top bit is set comes back as 129 bytes starting
            // with 0, and that sign byte is dropped here.
            if (output[0] == 0 && output.length > getOutputBlockSize())
            { // have ended up with an extra zero byte, copy down.
                byte[] val = new byte[output.length - 1];

                System.arraycopy(output, 1, val, 0, val.length);

                return val;
            }
            else if (output.length < getOutputBlockSize())
            { // have ended up with less bytes than normal, lengthen
                // A small value is left-padded with zero bytes to the full output block, so every
                // ciphertext has a fixed width.
                byte[] val = new byte[getOutputBlockSize()];

                System.arraycopy(output, 0, val, val.length - output.length, output.length);

                return val;
            }
        }
        else
        {
            // Only the sign byte is removed and decrypt output is not padded. Leading zero bytes
            // of the plaintext therefore do not come back, and a result of zero becomes an empty
            // array.
            if (output[0] == 0)
            { // have ended up with an extra zero byte, copy down.
                byte[] val = new byte[output.length - 1];

                System.arraycopy(output, 1, val, 0, val.length);

                return val;
            }
        }

        return output;
    }

}
