package ixtazo.hubedition.util;

/**
 * How a FileStream opens its file (C# FileMode).
 */
public enum FileMode
{
    /** Create the file, truncating it if it exists. */
    Create,
    /** Open an existing file. */
    Open,
    /** Open the file, creating it if missing; an existing file is not truncated. */
    OpenOrCreate
}
