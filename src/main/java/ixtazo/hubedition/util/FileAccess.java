package ixtazo.hubedition.util;

/**
 * What a FileStream may do with its file (C# FileAccess).
 */
public enum FileAccess
{
    /**
     * Any value but Read opens the file for writing only.
     */
    Read,
    Write
}
