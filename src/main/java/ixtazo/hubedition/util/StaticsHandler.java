package ixtazo.hubedition.util;

/**
 * Holds the "static" state of one closed generic type. It is new until initialization starts and
 * initialized once it finishes.
 */
public abstract class StaticsHandler
{
    private boolean started;
    /**
     * Volatile, so a thread that reads true also sees every write made before
     * finishInitialization.
     */
    private volatile boolean initialized;

    protected StaticsHandler()
    {
    }

    /**
     * Reads only the non-volatile started flag, so it is reliable only on the thread that called
     * startInitialization.
     */
    public boolean isNew()
    {
        return !started;
    }

    public void startInitialization()
    {
        started = true;
    }

    public boolean isInitialized()
    {
        return initialized;
    }

    public void finishInitialization()
    {
        initialized = true;
    }
}
