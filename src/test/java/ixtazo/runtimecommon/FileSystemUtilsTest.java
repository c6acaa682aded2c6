/*
 * Runs FileSystemUtils against a temporary directory tree and against plain strings. It covers
 * file listing with and without recursion and an extension filter, name checks for temporary
 * files, extensions and file names, creation of the temporary directory path and of temporary
 * files under a swapped java.io.tmpdir, and path joining. Listing results are sorted before
 * comparison because their order is not part of the contract being checked.
 */
package ixtazo.runtimecommon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileSystemUtilsTest
{
    /**
     * A null comparator sorts by natural String order, so the comparisons do not depend on the
     * order in which files are enumerated.
     */
    private static List<String> sorted(Iterable<String> paths)
    {
        List<String> l = new ArrayList<String>();
        paths.forEach(l::add);
        l.sort(null);
        return l;
    }

    @Test
    void getAllFilesWalksSubfoldersOnlyWhenAsked(@TempDir Path dir) throws Exception
    {
        Files.createDirectories(dir.resolve("sub/deeper"));
        String[] f = { "a.txt", "b.log", "sub/c.txt", "sub/deeper/d.TXT" };
        for (int i = 0; i < f.length; i++)
        {
            // Each entry becomes the full created path, matching the strings that getAllFiles
            // returns.
            f[i] = Files.createFile(dir.resolve(f[i])).toString();
        }
        String d = dir.toString();
        // Without recursion only the two top-level files come back.
        assertEquals(List.of(f[0], f[1]), sorted(FileSystemUtils.getAllFiles(d, false)));
        assertEquals(List.of(f), sorted(FileSystemUtils.getAllFiles(d, true)));
        // The extension filter is case-sensitive, so "d.TXT" is left out even with recursion,
        // while "sub/c.txt" is included.
        assertEquals(List.of(f[0], f[2]), sorted(FileSystemUtils.getAllFilesWithExtension(d, ".txt", true)));
        assertEquals(List.of(f[0]), sorted(FileSystemUtils.getAllFilesWithExtension(d, ".txt", false)));
        // A directory that does not exist yields an empty result rather than an exception.
        assertEquals(List.of(), sorted(FileSystemUtils.getAllFiles(d + "/missing", true)));
        assertEquals(List.of(), sorted(FileSystemUtils.getAllFilesWithExtension(d + "/missing", ".txt", true)));
    }

    @Test
    void nameChecks()
    {
        // A ".TMP" extension counts as temporary regardless of case; a file that is merely named
        // "tmp" does not.
        assertTrue(FileSystemUtils.isTemporary(null, "a.TMP"));
        assertFalse(FileSystemUtils.isTemporary(null, "tmp.txt"));

        assertTrue(FileSystemUtils.filePathHasExtension("/x/a.txt", List.of(".log", ".txt")));
        // The extension check is case-sensitive and only looks at the last path segment, so
        // "/x.txt/a" does not match.
        assertFalse(FileSystemUtils.filePathHasExtension("/x/a.TXT", List.of(".txt")));
        assertFalse(FileSystemUtils.filePathHasExtension("/x.txt/a", List.of(".txt")));

        // Only the final name is compared, exactly and with case: "a.txt" as a folder does not
        // count, nor does "A.txt".
        assertTrue(FileSystemUtils.filePathHasFile("/x/y/a.txt", List.of("b.txt", "a.txt")));
        assertFalse(FileSystemUtils.filePathHasFile("/x/a.txt/b", List.of("a.txt")));
        assertFalse(FileSystemUtils.filePathHasFile("/x/A.txt", List.of("a.txt")));
    }

    @Test
    void temporaryDirectoryAndFiles(@TempDir Path dir) throws Exception
    {
        // java.io.tmpdir is process-wide, so it is saved here and restored in finally to keep
        // other tests unaffected.
        String saved = System.getProperty("java.io.tmpdir");
        try
        {
            System.setProperty("java.io.tmpdir", dir.toString());
            // One trailing separator is added whether or not the property already ends with one.
            assertEquals(dir + File.separator, FileSystemUtils.getTemporaryDirectory());
            System.setProperty("java.io.tmpdir", dir + File.separator);
            assertEquals(dir + File.separator, FileSystemUtils.getTemporaryDirectory());

            String tmp = FileSystemUtils.getTemporaryFile();
            String dat = FileSystemUtils.getTemporaryFile("dat");
            // The name is 36 hex-or-dash characters (UUID-shaped) plus the extension, with "tmp"
            // as the default. The regex expects "/" as the separator before the name.
            assertTrue(tmp.startsWith(dir + File.separator) && tmp.matches(".*/[0-9a-f-]{36}\\.tmp"), tmp);
            assertTrue(dat.startsWith(dir + File.separator) && dat.matches(".*/[0-9a-f-]{36}\\.dat"), dat);
            // Both files already exist on disk and are empty.
            assertEquals(0, Files.size(Path.of(tmp)));
            assertEquals(0, Files.size(Path.of(dat)));
        }
        finally
        {
            System.setProperty("java.io.tmpdir", saved);
        }
    }

    @Test
    void buildPathSkipsEmptyPartsAndRestartsAtRootedOnes()
    {
        String s = File.separator;
        // Empty and null parts are skipped, and a trailing separator is not doubled. A rooted part
        // discards everything before it, so "a" is dropped, and no parts at all give "".
        assertEquals("a" + s + "b" + s + "c", FileSystemUtils.buildPath("a", "", null, "b", "c"));
        assertEquals("a" + s + "b", FileSystemUtils.buildPath("a" + s, "b"));
        assertEquals(s + "abs" + s + "c", FileSystemUtils.buildPath("a", s + "abs", "c"));
        assertEquals("", FileSystemUtils.buildPath());
    }
}
