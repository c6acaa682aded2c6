/*
 * Derives key bytes from a password and salt by PBKDF2 with HMAC-SHA1, producing 20-byte blocks on
 * demand. The HMAC is keyed with the password once in the constructor and then reused. blockIndex,
 * block and blockPosition carry the position in the output from one getBytes call to the next.
 */
package ixtazo.runtimecommon.cryptography.implementations.crypt;

import java.nio.charset.StandardCharsets;

import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * PBKDF2 with HMAC-SHA1 (C# Rfc2898DeriveBytes); successive getBytes calls continue one
 * output, so getBytes(20) then getBytes(5) give the first 25 bytes.
 */
public class Rfc2898DeriveBytes
{
    private final HMac hmac = new HMac(new SHA1Digest());
    private final byte[] salt;
    private final int iterations;
    private int blockIndex;
    private byte[] block = new byte[0];
    private int blockPosition;

    public Rfc2898DeriveBytes(byte[] password, byte[] salt, int iterations)
    {
        hmac.init(new KeyParameter(password));
        this.salt = salt;
        this.iterations = iterations;
    }

    /**
     * The password is taken as UTF-8; 1000 iterations.
     */
    public Rfc2898DeriveBytes(String password, byte[] salt)
    {
        this(password.getBytes(StandardCharsets.UTF_8), salt, 1000);
    }

    /**
     * The next byteCount bytes of the derived output.
     */
    public byte[] getBytes(int byteCount)
    {
        byte[] result = new byte[byteCount];
        int filled = 0;
        while (filled < byteCount)
        {
            // A new block is made only when the current one is used up; the empty starting block
            // forces the first.
            if (blockPosition == block.length)
            {
                block = nextBlock();
                blockPosition = 0;
            }
            // Copies only as much of the block as is needed: getBytes(25) takes 20 bytes from
            // block 1 and 5 from block 2, leaving 15 for the next call.
            int n = Math.min(byteCount - filled, block.length - blockPosition);
            System.arraycopy(block, blockPosition, result, filled, n);
            blockPosition += n;
            filled += n;
        }
        return result;
    }

    private byte[] nextBlock()
    {
        blockIndex++;
        byte[] u = new byte[hmac.getMacSize()];
        hmac.update(salt, 0, salt.length);
        // The block number, starting at 1, is appended big-endian after the salt. doFinal resets
        // the HMAC to its key, ready for the next update.
        hmac.update(new byte[] { (byte) (blockIndex >>> 24), (byte) (blockIndex >>> 16), (byte) (blockIndex >>> 8), (byte) blockIndex }, 0, 4);
        hmac.doFinal(u, 0);
        byte[] t = u.clone();
        for (int i = 1; i < iterations; i++)
        {
            // Each round hashes the previous round's output and XORs it into the running block.
            hmac.update(u, 0, u.length);
            hmac.doFinal(u, 0);
            for (int j = 0; j < t.length; j++)
            {
                t[j] ^= u[j];
            }
        }
        return t;
    }
}
