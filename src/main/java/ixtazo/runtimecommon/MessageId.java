package ixtazo.runtimecommon;

/**
 * Identifies a message inside a resources file.
 */
public interface MessageId
{
    /**
     * Gets the resource identifier inside the resource file related with the current message.
     * @return resource identifier inside the resources file
     */
    String getIdInResourceBaseName();

    /**
     * Gets the resources file base name related with the current message.
     * @return basename for the resources file to use
     */
    String getResourcesBaseName();
}
