package ixtazo.hubedition.util;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

/**
 * A stream that passes bytes through an initialised Cipher (C# CryptoStream): an output
 * stream encrypts what is written into the inner stream, an input stream decrypts what it reads.
 */
public class CryptoStream extends Stream
{
    private final Stream stream;
    private final Cipher cipher;
    private final boolean writeMode;
    /**
     * Cipher output not yet handed to the reader, consumed from pendingPosition.
     */
    private byte[] pending = new byte[0];
    private int pendingPosition;
    private boolean finished;
    private boolean disposed;

    private CryptoStream(Stream stream, Cipher cipher, boolean writeMode)
    {
        this.stream = stream;
        this.cipher = cipher;
        this.writeMode = writeMode;
    }

    /**
     * Reads return the stream's bytes passed through the cipher.
     */
    public static CryptoStream createInputCryptoStream(Stream stream, Cipher cipher)
    {
        return new CryptoStream(stream, cipher, false);
    }

    /**
     * Written bytes go through the cipher into the stream; dispose() writes the final block.
     */
    public static CryptoStream createOutputCryptoStream(Stream stream, Cipher cipher)
    {
        return new CryptoStream(stream, cipher, true);
    }

    /**
     * Fills up to count bytes; the cipher is finished at the end of the inner stream, where a
     * bad padding throws an IOException.
     */
    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException
    {
        int total = 0;
        // Stops when count is filled or when everything after the final block has been handed out;
        // after the end it returns 0.
        while (total < count && (pendingPosition < pending.length || !finished))
        {
            if (pendingPosition == pending.length)
            {
                // update may produce nothing for a partial block, so the loop pulls again rather
                // than returning early.
                pullBlock();
            }
            else
            {
                int n = Math.min(count - total, pending.length - pendingPosition);
                System.arraycopy(pending, pendingPosition, buffer, offset + total, n);
                pendingPosition += n;
                total += n;
            }
        }
        return total;
    }

    private void pullBlock() throws IOException
    {
        byte[] chunk = new byte[4096];
        int n = stream.read(chunk, 0, chunk.length);
        byte[] output;
        // An inner read of 0 or less counts as the end, which matches ByteArrayStream returning 0.
        if (n > 0)
        {
            output = cipher.update(chunk, 0, n);
        }
        else
        {
            // Set before doFinal, so after a padding failure later reads end instead of calling
            // doFinal again.
            finished = true;
            try
            {
                output = cipher.doFinal();
            }
            catch (GeneralSecurityException e)
            {
                throw new IOException(e);
            }
        }
        // update returns null when it has no output; that is treated as empty.
        pending = output == null ? new byte[0] : output;
        pendingPosition = 0;
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException
    {
        // Bytes short of a full block stay inside the cipher until later writes or dispose.
        byte[] output = cipher.update(buffer, offset, count);
        if (output != null)
        {
            stream.write(output);
        }
    }

    /**
     * Writes the final block (output stream) and disposes the inner stream; a second call does nothing.
     */
    @Override
    public void dispose()
    {
        if (disposed)
        {
            return;
        }
        // Set first, so a failing doFinal is never attempted a second time.
        disposed = true;
        try
        {
            if (writeMode)
            {
                stream.write(cipher.doFinal());
            }
        }
        catch (IOException | GeneralSecurityException e)
        {
            WrappedException.wrapExceptionIfNeeded(e);
        }
        finally
        {
            // The inner stream is disposed even when the final block fails.
            stream.dispose();
        }
    }
}
