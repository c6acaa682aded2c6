package ixtazo.hubedition.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * A sequence of bytes to read or write (C# System.IO.Stream).
 */
public abstract class Stream implements IDisposable
{
    /**
     * Reads up to count bytes into buffer at offset; returns the number read, 0 at the end.
     */
    public abstract int read(byte[] buffer, int offset, int count) throws IOException;

    public abstract void write(byte[] buffer, int offset, int count) throws IOException;

    public void write(byte b) throws IOException
    {
        write(new byte[] { b }, 0, 1);
    }

    public void write(byte[] buffer) throws IOException
    {
        write(buffer, 0, buffer.length);
    }

    /**
     * Reads one Java-serialized object from the stream.
     */
    public Object readObject() throws IOException, ClassNotFoundException
    {
        return new ObjectInputStream(inputStream()).readObject();
    }

    public void close() throws IOException
    {
        dispose();
    }

    InputStream inputStream()
    {
        return new InputStream()
        {
            @Override
            public int read() throws IOException
            {
                byte[] one = new byte[1];
                // Masks to 0..255, so a byte 0xFF is returned as 255 and not mistaken for the -1
                // end marker.
                return Stream.this.read(one, 0, 1) == 1 ? one[0] & 0xFF : -1;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException
            {
                // A zero-length request must return 0, not -1. Otherwise it would be taken as end
                // of stream, since the wrapped read also returns 0 at the end.
                if (len == 0)
                {
                    return 0;
                }
                int n = Stream.this.read(b, off, len);
                // Turns this class's 0 at the end into InputStream's -1.
                return n > 0 ? n : -1;
            }
        };
    }
}
