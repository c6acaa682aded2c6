/*
 * An IOException carrying only a message; FileUtils throws it when a directory cannot be listed.
 */
package ixtazo.hubedition.util;

import java.io.IOException;

/**
 * A directory is missing (C# DirectoryNotFoundException).
 */
public class OSDirectoryNotFoundException extends IOException
{
    private static final long serialVersionUID = 1L;

    public OSDirectoryNotFoundException(String message)
    {
        super(message);
    }
}
