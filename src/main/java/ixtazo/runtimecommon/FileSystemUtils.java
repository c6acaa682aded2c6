/*
 * Helpers for file paths: recursive file listing, filtering by extension or by name, checking for
 * temporary files, finding the temporary directory, creating uniquely named temporary files, and
 * joining path pieces. getAllFilesWithExtension builds on getAllFiles and filePathHasExtension,
 * and getTemporaryFile builds on getTemporaryDirectory.
 */
package ixtazo.runtimecommon;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import linqbridge.linq.LinqMethods;

import ixtazo.hubedition.util.ArrayUtils;
import ixtazo.hubedition.util.FileUtils;
import ixtazo.hubedition.util.GUID;
import ixtazo.hubedition.util.OSDirectoryNotFoundException;
import ixtazo.hubedition.util.RegexUtils;
import ixtazo.hubedition.util.StringUtils;
import ixtazo.hubedition.util.TypeInformation;

public class FileSystemUtils
{

  public static final TypeInformation<FileSystemUtils> TypeInfo = TypeInformation.get(FileSystemUtils.class);
  public static final int ErrorCode_DirectoryNotEmpty = -2147024751;
  private static java.util.regex.Pattern temporaryFileRegex;

  public static String getPathSeparator()
  {
    return Character.toString(getPathSeparatorChar());
  }

  public static char getPathSeparatorChar()
  {
    return File.separatorChar;
  }

  /**
   * A missing directory yields an empty list rather than an error. The directory's own files come
   * first, then each subdirectory's files in turn; when includeSubdirectories is set, recursion
   * gathers them to any depth.
   */
  public static java.util.ArrayList<String> getAllFiles(String directoryPath, boolean includeSubdirectories) throws OSDirectoryNotFoundException
  {
    java.util.ArrayList<String> allFiles = new java.util.ArrayList<String>();
    if (!FileUtils.directoryExists(directoryPath))
    {
      return allFiles;
    }
    allFiles.addAll(ArrayUtils.fromIterable(java.util.Arrays.asList(FileUtils.getFiles(directoryPath))));
    if (includeSubdirectories)
    {
      for (String subdir : FileUtils.getDirectories(directoryPath))
      {
        allFiles.addAll(ArrayUtils.fromIterable(FileSystemUtils.getAllFiles(subdir, includeSubdirectories)));
      }
    }
    return allFiles;
  }

  public static Iterable<String> getAllFilesWithExtension(String directoryPath, String fileExtension, boolean includeSubdirectories) throws OSDirectoryNotFoundException
  {
    // The single extension is wrapped in a one-entry list so the filter can reuse
    // filePathHasExtension; the full file list is gathered before any filtering.
    final ixtazo.hubedition.util.RefParmHolder<java.util.List<String>> extensions = new ixtazo.hubedition.util.RefParmHolder<java.util.List<String>>(
        new java.util.ArrayList<String>(Arrays.asList(new String[] { fileExtension })));
    return LinqMethods.where(FileSystemUtils.getAllFiles(directoryPath, includeSubdirectories), (file) ->
    {
      return filePathHasExtension(file, extensions.getVal());
    });
  }

  public static boolean isTemporary(IxtaZoPlatform platform, String fileName)
  {
    // The pattern is compiled on the first call and reused after that. Matching ignores case, so a
    // name ending in .TMP counts the same as one ending in .tmp.
    if (temporaryFileRegex == null)
    {
      temporaryFileRegex = java.util.regex.Pattern.compile("(.*)\\.tmp", java.util.regex.Pattern.CASE_INSENSITIVE);
    }

    return RegexUtils.isMatch(temporaryFileRegex, fileName);
  }

  /**
   * Compares the extension, as FileUtils.getExtension returns it, with each entry and stops at the
   * first equal one; an empty list gives false.
   */
  public static boolean filePathHasExtension(String filePath, java.util.List<?> extensions)
  {
    String fileExtension = FileUtils.getExtension(filePath);
    for (Object extension : extensions)
    {
      if (StringUtils.equals((String) extension, fileExtension))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Uses the same scan as filePathHasExtension, but checks the file name from
   * FileUtils.getFileName.
   */
  public static boolean filePathHasFile(String filePath, java.util.List<?> fileNames)
  {
    String fileName = FileUtils.getFileName(filePath);
    for (Object file : fileNames)
    {
      if (StringUtils.equals((String) file, fileName))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Get temporary directory with slash at end
   */
  public static String getTemporaryDirectory()
  {
    String tempFolder = FileUtils.getTempPath();
    // Append a separator unless the path already ends with one.
    if (!tempFolder.endsWith(FileSystemUtils.getPathSeparator()) && !tempFolder.endsWith("\\") && !tempFolder.endsWith("/"))
    {
      tempFolder += FileSystemUtils.getPathSeparator();
    }
    return tempFolder;
  }

  /**
   * Returns a temporary file in system temp folder
   * 
   * @return File path
   * @throws IOException
   */
  public static String getTemporaryFile() throws IOException
  {
    return getTemporaryFile("tmp");
  }

  /**
   * Returns a temporary file in system temp folder
   * 
   * @return File path
   * @throws IOException
   */
  public static String getTemporaryFile(String fileExtension) throws IOException
  {

    String tempFile = "";
    do
    {
      // Draws a fresh GUID name (the temporary directory, a GUID, then .tmp for the default
      // extension) until no regular file of that name exists. The file is then created and its
      // handle closed, so the returned path exists.
      tempFile = getTemporaryDirectory() + GUID.newGuid() + "." + fileExtension;
    } while (new File(tempFile).isFile());

    FileUtils.create(tempFile).close();

    return tempFile;
  }

  /**
   * Builds a path from a sequence of string paths, skipping empty ones.
   */
  public static String buildPath(String... paths)
  {
    // Empty pieces are skipped and the rest are folded through FileUtils.combine from an empty
    // start, so buildPath("a", "", "b") computes combine(combine("", "a"), "b"). No arguments give
    // an empty string.
    String result = "";
    for (String p : paths)
    {
      if (!StringUtilities.isEmpty(p))
      {
        result = FileUtils.combine(result, p);
      }
    }
    return result;
  }

}
