package ixtazo.hubedition.util;

/**
 * Releases the resources an object holds.
 */
public interface IDisposable
{
    /**
     * FileStream's version closes its channel without throwing a checked exception.
     */
    public void dispose();
}
