package ixtazo.hubedition.util;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;

/**
 * Helpers for java.io readers.
 */
public final class StreamUtils
{
    private StreamUtils()
    {
    }

    /**
     * All the remaining characters of the reader (C# StreamReader.ReadToEnd).
     */
    public static String readToEnd(Reader reader) throws IOException
    {
        StringWriter text = new StringWriter();
        // Reads until the end of input; the reader is left open.
        reader.transferTo(text);
        return text.toString();
    }
}
