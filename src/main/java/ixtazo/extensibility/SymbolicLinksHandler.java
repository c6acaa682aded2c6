package ixtazo.extensibility;

/**
 * Handles symbolic links, by creating links and retrieving information about
 * symbolic links.
 */
public interface SymbolicLinksHandler {

    /**
     * Creates a symbolic link.
     *
     * @param link The path of the link
     * @param target The path of the target
     */
    void createSymbolicLink(String link, String target);

    /**
     * Verifies if a path is a symbolic link.
     *
     * @param path The path to be verified
     * @return {@code true} if the path is a symbolic link, {@code false} otherwise
     */
    boolean isSymbolicLink(String path);

    /**
     * Gets the symbolic link's target path.
     *
     * @param link The path of the symbolic link
     * @return The path of the symbolic link target
     */
    String getSymbolicLinkTarget(String link);

    /**
     * Verifies if a path supports symbolic links.
     *
     * @param path The path to be verified
     * @return true if the path supports symbolic links, false otherwise
     */
    boolean pathSupportsSymbolicLinks(String path);
}
