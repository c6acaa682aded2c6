package ixtazo.hubedition.util;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

/**
 * File, directory and path helpers (C# System.IO.File, Directory and Path).
 */
public final class FileUtils
{
    private FileUtils()
    {
    }

    /**
     * Joins two paths (C# Path.Combine): an empty or rooted b gives a or b itself.
     */
    public static String combine(String a, String b)
    {
        // combine("dir", "f.txt") gives "dir" + File.separator + "f.txt"; combine("dir/", "f.txt")
        // gives "dir/f.txt".
        if (b.isEmpty())
        {
            return a;
        }
        // An absolute b replaces a entirely.
        if (a.isEmpty() || new File(b).isAbsolute())
        {
            return b;
        }
        return isSeparator(a.charAt(a.length() - 1)) ? a + b : a + File.separator + b;
    }

    /**
     * Creates or truncates the file and returns it open for writing (C# File.Create).
     */
    public static FileStream create(String path) throws IOException
    {
        return new FileStream(path, FileMode.Create, FileAccess.Write);
    }

    public static boolean directoryExists(String path)
    {
        // False for a missing path and for a regular file.
        return new File(path).isDirectory();
    }

    /**
     * Full paths of the subdirectories of the directory.
     */
    public static String[] getDirectories(String path) throws OSDirectoryNotFoundException
    {
        return list(path, File::isDirectory);
    }

    /**
     * Full paths of the files directly in the directory.
     */
    public static String[] getFiles(String path) throws OSDirectoryNotFoundException
    {
        return list(path, File::isFile);
    }

    /**
     * The extension with its leading dot, or "" if the file name has none (C# Path.GetExtension).
     */
    public static String getExtension(String path)
    {
        // Scans back only to the last separator, so a dot in a directory name is not taken:
        // "a.b/c" gives "", "x.tar.gz" gives ".gz" and "x." gives "".
        for (int i = path.length() - 1; i >= 0 && !isSeparator(path.charAt(i)); i--)
        {
            if (path.charAt(i) == '.')
            {
                return i == path.length() - 1 ? "" : path.substring(i);
            }
        }
        return "";
    }

    /**
     * The part of the path after its last separator (C# Path.GetFileName).
     */
    public static String getFileName(String path)
    {
        int i = path.length() - 1;
        while (i >= 0 && !isSeparator(path.charAt(i)))
        {
            i--;
        }
        // With no separator, i stops at -1 and the whole path is returned; a path ending in a
        // separator gives "".
        return path.substring(i + 1);
    }

    public static String getTempPath()
    {
        return System.getProperty("java.io.tmpdir");
    }

    private static boolean isSeparator(char c)
    {
        // '/' counts on every platform, as well as the platform's own separator.
        return c == '/' || c == File.separatorChar;
    }

    private static String[] list(String path, FileFilter filter) throws OSDirectoryNotFoundException
    {
        // listFiles returns null when the path is not a readable directory, and that is reported
        // as a missing directory.
        File[] entries = new File(path).listFiles(filter);
        if (entries == null)
        {
            throw new OSDirectoryNotFoundException("Could not find a part of the path '" + path + "'.");
        }
        String[] paths = new String[entries.length];
        for (int i = 0; i < entries.length; i++)
        {
            // Each result is path joined with the entry name, so it is absolute only when path is;
            // listFiles gives no fixed order.
            paths[i] = entries[i].getPath();
        }
        return paths;
    }
}
