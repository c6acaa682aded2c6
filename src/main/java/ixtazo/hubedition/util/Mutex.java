package ixtazo.hubedition.util;

/**
 * A named mutex. A name with the "Global\" prefix addresses a system-wide mutex.
 */
public class Mutex
{
    private final String name;

    /**
     * Only stores the name; this class itself locks nothing.
     */
    public Mutex(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
