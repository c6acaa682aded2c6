/*
 * Implements authenticated AES encryption in encrypt-then-MAC form with the JCE: AES/CBC with
 * PKCS7 padding keeps the data confidential, and HMAC-SHA256 protects its integrity, both keyed
 * with the same key bytes. The output layout is IV, then ciphertext, then tag. The decrypt side
 * splits its input at exactly those boundaries, checks the tag, and only then decrypts.
 */
package ixtazo.runtimecommon.cryptography;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import ixtazo.hubedition.util.WrappedException;
import ixtazo.runtimecommon.cryptography.implementations.crypt.CryptManaged;

public class SymmCryptHelperJava
{
    private static Cipher getCipher() throws Exception
    {
        // Initialising CryptManaged runs its static block, which registers BouncyCastle (PKCS7Padding).
        Class.forName(CryptManaged.class.getName());
        return Cipher.getInstance("AES/CBC/PKCS7Padding");
    }

    public static byte[] encryptThenMacWithAESJava(byte[] password, byte[] inBytes, byte[] additionalData)
    {
        try
        {
            SecretKeySpec secretKeySpec = new SecretKeySpec(password, "AES");
            Cipher cipher = getCipher();
            Mac mac = Mac.getInstance("HMACSHA256");
            byte[] iv;

            // A new random IV of one cipher block (16 bytes for AES) is generated on every call
            // and written in clear at the front of the output.
            iv = CryptManager.getInstance().generateSalt(cipher.getBlockSize());
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
            mac.init(secretKeySpec);

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(iv);

            byte[] encryptedData = cipher.doFinal(inBytes);

            out.write(encryptedData);
            // The tag covers the IV, then any additional data, then the ciphertext, and
            // decryptThenMacWithAESJava must feed the MAC in this same order.
            mac.update(iv);
            if(additionalData != null)
            {
                mac.update(additionalData);
            }

            out.write(mac.doFinal(encryptedData));

            out.close();

            return out.toByteArray();
        }
        catch (Exception e)
        {
            return WrappedException.wrapExceptionIfNeeded(e);
        }
    }

    public static byte[] decryptThenMacWithAESJava(byte[] password, byte[] inBytes, byte[] additionalData)
    {
        try
        {
            SecretKeySpec secretKeySpec = new SecretKeySpec(password, "AES");
            Cipher cipher = getCipher();
            Mac mac = Mac.getInstance("HMACSHA256");

            // Rejects input too short to hold an IV and a tag: with a 16-byte block and a 32-byte
            // HMAC-SHA256 tag the minimum is 48 bytes, which leaves an empty ciphertext.
            if (inBytes.length < mac.getMacLength() + cipher.getBlockSize())
            {
                throw new Exception("Ciphertext Length too short");
            }
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(inBytes));

            byte[] iv = new byte[cipher.getBlockSize()];
            byte[] tag = new byte[mac.getMacLength()];
            // The ciphertext is whatever lies between the leading IV and the trailing tag; for an
            // 80-byte input that is 80 - 16 - 32 = 32 bytes.
            byte[] encryptedData = new byte[inBytes.length - iv.length - tag.length];

            in.read(iv);
            in.read(encryptedData);
            in.read(tag);
            in.close();

            mac.init(secretKeySpec);
            mac.update (iv);

            if(additionalData != null)
            {
                mac.update(additionalData);
            }

            // Verify the tag before decrypting
            if (!CryptManager.slowEquals(tag, mac.doFinal(encryptedData)))
            {
                throw new Exception("Decryption Failed");
            }

            // The same IV read from the front of the input is reused here, so decryption matches
            // the cipher state used when encrypting.
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
            return cipher.doFinal(encryptedData);
        }
        catch (Exception e)
        {
            return WrappedException.wrapExceptionIfNeeded(e);
        }
    }
}
