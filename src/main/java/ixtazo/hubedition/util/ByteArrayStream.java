package ixtazo.hubedition.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

/**
 * A stream over a growable byte array (C# MemoryStream).
 */
public class ByteArrayStream extends Stream
{
    private byte[] buffer;
    private int length;
    private int position;

    public ByteArrayStream()
    {
        // Initial capacity 256; length and position start at 0.
        buffer = new byte[256];
    }

    /**
     * A stream positioned at the start of the given bytes.
     */
    public ByteArrayStream(byte[] buffer)
    {
        // The given array is used directly, not copied, until a write outgrows it.
        this.buffer = buffer;
        this.length = buffer.length;
    }

    @Override
    public int read(byte[] buffer, int offset, int count)
    {
        // At or past the end this returns 0, not -1, as C# Stream.Read does.
        int n = Math.min(count, length - position);
        if (n <= 0)
        {
            return 0;
        }
        System.arraycopy(this.buffer, position, buffer, offset, n);
        position += n;
        return n;
    }

    @Override
    public void write(byte[] buffer, int offset, int count)
    {
        if (position + count > this.buffer.length)
        {
            // Grows to at least double, so many small writes copy in amortised linear time: 256
            // bytes plus a 300-byte write at 0 gives 512.
            this.buffer = Arrays.copyOf(this.buffer, Math.max(position + count, this.buffer.length * 2));
        }
        System.arraycopy(buffer, offset, this.buffer, position, count);
        position += count;
        // Length only grows; overwriting the middle keeps the bytes after it.
        length = Math.max(length, position);
    }

    /**
     * All the bytes of the stream, whatever the position; still works after dispose.
     */
    public byte[] toByteArray()
    {
        // Copies up to length, not the spare capacity.
        return Arrays.copyOf(buffer, length);
    }

    /**
     * A java.io.InputStream that reads on from the current position.
     */
    public InputStream getInputStream()
    {
        return inputStream();
    }

    /**
     * Writes the object Java-serialized at the current position.
     */
    public void writeObject(Object o) throws IOException
    {
        // Each call writes a complete serialization stream, header included.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes))
        {
            out.writeObject(o);
        }
        write(bytes.toByteArray());
    }

    @Override
    public void dispose()
    {
        // Nothing to release: the bytes stay readable through toByteArray.
    }
}
