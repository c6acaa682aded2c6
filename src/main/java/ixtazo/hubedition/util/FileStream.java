/*
 * Wraps one FileChannel, opened in the constructor with options derived from the mode and access;
 * size, read, write, close and dispose all act on that channel. Reads return as many of the
 * requested bytes as the file still holds, and writes loop until every byte is written. dispose
 * closes the channel like close, but declares no checked exception and passes any IOException to
 * WrappedException.wrapExceptionIfNeeded.
 */
package ixtazo.hubedition.util;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.OpenOption;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashSet;
import java.util.Set;

/**
 * A stream over a file (C# FileStream).
 */
public class FileStream extends Stream
{
    private final FileChannel channel;

    public FileStream(String path, FileMode mode, FileAccess access) throws IOException
    {
        Set<OpenOption> options = new HashSet<>();
        // Exactly one of READ or WRITE is set, so the channel is never both. Open adds no CREATE,
        // so opening a missing file throws, while OpenOrCreate with Write gives {WRITE, CREATE}
        // and keeps the existing content.
        options.add(access == FileAccess.Read ? StandardOpenOption.READ : StandardOpenOption.WRITE);
        if (mode != FileMode.Open)
        {
            options.add(StandardOpenOption.CREATE);
        }
        if (mode == FileMode.Create)
        {
            options.add(StandardOpenOption.TRUNCATE_EXISTING);
        }
        channel = FileChannel.open(Paths.get(path), options);
    }

    /**
     * The file length in bytes.
     */
    public long size() throws IOException
    {
        return channel.size();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException
    {
        ByteBuffer target = ByteBuffer.wrap(buffer, offset, count);
        // One channel.read may return fewer bytes than asked, so it repeats, stopping on -1 at end
        // of file or on 0. Asking for 100 bytes with 40 left returns 40, and at end of file it
        // returns 0, not -1.
        while (target.hasRemaining() && channel.read(target) > 0)
        {
            // read on until count bytes or the end of the file
        }
        return count - target.remaining();
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException
    {
        ByteBuffer source = ByteBuffer.wrap(buffer, offset, count);
        while (source.hasRemaining())
        {
            // One write may not drain the buffer, so it repeats until nothing remains.
            channel.write(source);
        }
    }

    @Override
    public void close() throws IOException
    {
        channel.close();
    }

    @Override
    public void dispose()
    {
        try
        {
            channel.close();
        }
        catch (IOException e)
        {
            WrappedException.wrapExceptionIfNeeded(e);
        }
    }
}
