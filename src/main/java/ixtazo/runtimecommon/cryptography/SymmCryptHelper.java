/*
 * Provides password-based symmetric encryption of strings and streams on top of CryptManager's AES
 * crypto streams, plus encrypt-then-MAC entry points that hand off to SymmCryptHelperJava. Each
 * public AES method passes a factory lambda that wraps a Stream in an encryptor or a decryptor.
 * The private encrypt overloads push plaintext through that stream into a memory buffer, and the
 * decrypt overloads read plaintext back out of it. String forms encode text as UTF-8 and carry
 * ciphertext as Base64. The AES-256 methods rebuild both key and IV from password and salt, while
 * the AES-128 methods put a generated IV string in front of their output.
 */
package ixtazo.runtimecommon.cryptography;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import ixtazo.hubedition.util.Base64;
import ixtazo.hubedition.util.ByteArrayStream;
import ixtazo.hubedition.util.CryptoStream;
import ixtazo.hubedition.util.EncodingUtils;
import ixtazo.hubedition.util.RefParmHolder;
import ixtazo.hubedition.util.Stream;
import ixtazo.hubedition.util.StringUtils;
import ixtazo.hubedition.util.TypeInformation;
import ixtazo.hubedition.util.WrappedException;
import ixtazo.hubedition.util.delegates.Action;
import ixtazo.hubedition.util.delegates.Func;
import ixtazo.runtimecommon.StreamUtilities;
import ixtazo.runtimecommon.cryptography.implementations.crypt.Rfc2898DeriveBytes;

public class SymmCryptHelper
{
    public static final TypeInformation<SymmCryptHelper> TypeInfo = TypeInformation.get(SymmCryptHelper.class);

    /**
     * Chunk size, in bytes, used when decrypt(byte[], ...) collects the decrypted stream into an
     * array.
     */
    private static int DefaultBufferSize = 2048;
    /**
     * Key and IV both arrive as Base64 text and are decoded to raw bytes here, so the password
     * given to encryptWithAES128 must itself be Base64-encoded key material.
     */
    private static CryptoStream getAES128EncryptorStream(Stream destinationStream, String base64Key, String base64IV)
    {
        try
        {
            return CryptManager.getInstance().getAES128EncryptorStream(destinationStream, CryptManager.decodeBase64ToBytes(base64Key), CryptManager.decodeBase64ToBytes(base64IV));
        }
        catch (Exception e)
        {
            return WrappedException.wrapExceptionIfNeeded(e);
        }
     }

    private static CryptoStream getAES128DecryptorStream(Stream sourceStream, String base64Key, String base64IV)
    {
        try
        {
            return CryptManager.getInstance().getAES128DecryptorStream(sourceStream, CryptManager.decodeBase64ToBytes(base64Key), CryptManager.decodeBase64ToBytes(base64IV));
        }
        catch (Exception e)
        {
            return WrappedException.wrapExceptionIfNeeded(e);
        }
    }

    /**
     * Runs inToAction against an encrypting stream that writes into an in-memory buffer, then
     * copies the finished ciphertext to outStream in one write; if the action throws, nothing
     * reaches outStream.
     */
    private static void encrypt(Stream outStream, Action.Action1_Lambda<Stream> inToAction, Func.Func1_Lambda<Stream, CryptoStream> cryptoStream) throws IOException
    {
        ByteArrayStream ms = new ByteArrayStream();
        try
        {
            CryptoStream cs = cryptoStream.execute(ms);
            try
            {
                inToAction.execute(cs);
            }
            finally
            {
                // The crypto stream is disposed before ms is read below, so anything it emits on
                // disposal is part of the copied ciphertext.
                if(cs != null)
                    cs.dispose();
            }
            outStream.write(ms.toByteArray());
        }

        finally
        {
            if(ms != null)
                ms.dispose();
        }
    }

    /**
     * There is no buffering here: the decryptor wraps outStream, which in this method supplies the
     * ciphertext, and the action reads plaintext straight from the decryptor.
     */
    private static void decrypt(Stream outStream, Action.Action1_Lambda<Stream> inToAction, Func.Func1_Lambda<Stream, CryptoStream> cryptoStream)
    {
        CryptoStream cs = cryptoStream.execute(outStream);
        try
        {
            inToAction.execute(cs);
        }finally
        {
            if(cs != null)
                cs.dispose();
        }
    }

    private static byte[] encrypt(byte[] inText, Func.Func1_Lambda<Stream, CryptoStream> cryptoStream)
    {
        try
        {
            ByteArrayStream ms = new ByteArrayStream();
            try
            {
                encrypt(ms, (Stream es) ->
                {
                    es.write(inText, 0, inText.length);
                }
                , cryptoStream);
                return ms.toByteArray();
            }
            finally
            {
                if(ms != null)
                    ms.dispose();
            }
        }
        catch (Exception e)
        {
            return WrappedException.wrapExceptionIfNeeded(e);
        }
    }

    private static String encrypt(String inText, Func.Func1_Lambda<Stream, CryptoStream> cryptoStream)
    {
        try
        {
            // The UTF-8 bytes are encrypted and the ciphertext comes back as Base64 text, which
            // decrypt(String, ...) undoes in reverse order.
            return Base64.byteArrayToBase64(encrypt(EncodingUtils.getBytes(StandardCharsets.UTF_8, inText), cryptoStream));
        }
        catch (Exception e)
        {
            return WrappedException.wrapExceptionIfNeeded(e);
        }
    }

    private static byte[] decrypt(byte[] inText, Func.Func1_Lambda<Stream, CryptoStream> cryptoStream)
    {
        ByteArrayStream ms = new ByteArrayStream(inText);
        try
        {
            // A holder is needed because a lambda can only capture effectively final locals, so it
            // cannot assign the result to a plain local.
            RefParmHolder<byte[]> decrypted = new RefParmHolder<byte[]>(null);
            decrypt(ms, (Stream es) -> {
                // Collects the decrypted stream into one byte array, reading DefaultBufferSize
                // bytes at a time.
                decrypted.setVal(StreamUtilities.toArray(es, DefaultBufferSize));
            }, cryptoStream);
            return decrypted.getVal();
        }

        finally
        {
            if(ms != null)
                ms.dispose();
        }
    }

    private static String decrypt(String inText, Func.Func1_Lambda<Stream, CryptoStream> cryptoStream)
    {
        return EncodingUtils.getString(StandardCharsets.UTF_8 ,decrypt(Base64.base64ToByteArray(inText), cryptoStream));
    }

    /**
     * Gives the length of the Base64 text for a byte count, padding included; for example, 16
     * bytes gives 4 * ceil(16 / 3) = 4 * 6 = 24 characters, and 0 bytes gives 0.
     */
    private static int predictBase64OutputSize(int inputSizeInBytes)
    {
        // Every 3 bytes in the original byte array are converted into 4 bytes by the Base64
        return 4 * (int)Math.ceil((double)inputSizeInBytes /3);
    }

    /**
     * Takes the 32-byte AES-256 key from a first getBytes call and the IV from a second call on
     * the same generator, so the decryptor below must derive them in the same order from the same
     * password and salt.
     */
    private static CryptoStream getAES256EncryptorStreamWithFixedIV(Stream ms, String password, byte[] salt)
    {
        try
        {
            Rfc2898DeriveBytes bytesGenerator = new Rfc2898DeriveBytes(password, salt);
            return CryptManager.getInstance().getAES256EncryptorStream(ms, bytesGenerator.getBytes(32), bytesGenerator.getBytes(CryptManager.getInstance().getAES256InitializationVectorSizeInBytes()));
        }
        catch (Exception e)
        {
            return WrappedException.wrapExceptionIfNeeded(e);
        }
    }

    private static CryptoStream getAES256DecryptorStreamWithFixedIV(Stream es, String password, byte[] salt)
    {
        try
        {
            Rfc2898DeriveBytes bytesGenerator = new Rfc2898DeriveBytes(password, salt);
            return CryptManager.getInstance().getAES256DecryptorStream(es, bytesGenerator.getBytes(32), bytesGenerator.getBytes(CryptManager.getInstance().getAES256InitializationVectorSizeInBytes()));
        }
        catch (Exception e)
        {
            return WrappedException.wrapExceptionIfNeeded(e);
        }
    }

    public static String encryptWithAES256FixedIV(String password, String inText, byte[] salt)
    {
        // The salt is not stored in the output, so the same salt must be passed again to
        // decryptWithAES256FixedIV.
        return encrypt(inText, (Stream ms) -> getAES256EncryptorStreamWithFixedIV(ms, password, salt));
    }

    public static String decryptWithAES256FixedIV(String password, String inText, byte[] salt)
    {
        try
        {
            return decrypt(inText, (Stream es) -> getAES256DecryptorStreamWithFixedIV(es, password, salt));
        }
        catch (Exception e)
        {
            // Any exception raised while decrypting, whatever its cause, is replaced by this same
            // IllegalStateException, and the original exception is not attached.
            throw new IllegalStateException("Cannot decrypt the content");
        }
    }

    /**
     * Stream form: the action writes plaintext, and the ciphertext lands in outputStream only
     * after the action finishes; the salt is the shared PasswordHelper constant.
     */
    public static void encryptWithAES256FixedIV (String password, Stream outputStream, Action.Action1_Lambda<Stream> action) throws IOException
    {
        encrypt (outputStream, action, (Stream os)->getAES256EncryptorStreamWithFixedIV(os, password, PasswordHelper.RFC_2898_DERIVE_BYTES_SALT));
    }

    /**
     * The action gets a decrypting stream over inputStream and reads plaintext from it; exceptions
     * the action throws are also turned into IllegalStateException.
     */
    public static void decryptWithAES256FixedIV(String password, Stream inputStream, Action.Action1_Lambda<Stream> action)
    {
        try
        {
            decrypt (inputStream, action, (Stream os)->getAES256DecryptorStreamWithFixedIV(os, password, PasswordHelper.RFC_2898_DERIVE_BYTES_SALT));
        }
        catch(Exception e)
        {
            throw new IllegalStateException("Cannot decrypt the content");
        }
    }

    public static String encryptWithAES256FixedIV(String password, String inText)
    {
        return encryptWithAES256FixedIV(password, inText, PasswordHelper.RFC_2898_DERIVE_BYTES_SALT);
    }

    public static String decryptWithAES256FixedIV(String password, String inText)
    {
        return decryptWithAES256FixedIV(password, inText, PasswordHelper.RFC_2898_DERIVE_BYTES_SALT);
    }

    
    public static String encryptWithAES128(String password, String inText)
    {
        try
        {
            // A fresh IV string is generated on every call. It is Base64-decoded into the IV bytes
            // and also placed unencrypted in front of the Base64 ciphertext, which is where
            // decryptWithAES128 finds it.
            String salt = CryptManager.getInstance().generateStrongPassword(CryptManager.getInstance().getAES128InitializationVectorSizeInBytes());
            return salt + encrypt(inText, (Stream ms) -> getAES128EncryptorStream(ms, password, salt));
        }
        catch (Exception e)
        {
            return WrappedException.wrapExceptionIfNeeded(e);
        }
    }

    public static String decryptWithAES128(String password, String inText)
    {
        try
        {
            // The prefix length in characters is the Base64 length of one IV. Decryption only
            // lines up if encryptWithAES128 wrote a prefix of exactly this length.
            int saltSize = predictBase64OutputSize(CryptManager.getInstance().getAES128InitializationVectorSizeInBytes());
            // The input must be at least twice the prefix length, for example 48 characters when
            // the prefix is 24; shorter text ends in the generic IllegalStateException thrown from
            // the catch block.
            if(inText.length() < saltSize * 2)
            {
                throw new IllegalStateException();
            }
            String salt = StringUtils.substring(inText, 0, saltSize);
            return decrypt(inText.substring(saltSize), (Stream es) -> getAES128DecryptorStream(es, password, salt));
        }
        catch (Exception e)
        {
            throw new IllegalStateException("Cannot decrypt the content");
        }
    }

    /**
     * The password is Base64-decoded into raw key bytes that both AES and HMAC use. No additional
     * data is bound in, and the combined IV, ciphertext and tag come back as Base64.
     */
    public static String encryptThenMacWithAES(String password, String inText)
    {
        return CryptManager.encodeBase64(encryptThenMacWithAES(CryptManager.decodeBase64ToBytes(password),
                EncodingUtils.getBytes(StandardCharsets.UTF_8, inText), null));
    }

    /**
     * additionalData is authenticated but not stored in the output, so the same value, or null,
     * must be passed when decrypting.
     */
    public static byte[] encryptThenMacWithAES(byte[] password, byte[] inBytes, byte[] additionalData)
    {
        return SymmCryptHelperJava.encryptThenMacWithAESJava(password, inBytes, additionalData);
    }

    /**
     * Reverses the string form of encryptThenMacWithAES: key and input are both Base64-decoded,
     * and the plaintext bytes are read back as UTF-8.
     */
    public static String decryptThenMacWithAES(String key, String inText)
    {
        return EncodingUtils.getString(StandardCharsets.UTF_8, decryptThenMacWithAES(
                CryptManager.decodeBase64ToBytes(key), CryptManager.decodeBase64ToBytes(inText), null));
    }

    public static byte[] decryptThenMacWithAES(byte[] keys, byte[] inBytes, byte[] additionalData)
    {
        return SymmCryptHelperJava.decryptThenMacWithAESJava(keys, inBytes, additionalData);
    }
}
