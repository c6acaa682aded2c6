package ixtazo.hubedition.util;

import java.util.ArrayList;

/**
 * Base of multicast delegates: the listeners in the order they were added.
 */
public abstract class EventMulticaster<T>
{
    /**
     * Kept in the order added; subclasses read and change the list directly.
     */
    protected ArrayList<T> _listeners = new ArrayList<T>();

    protected EventMulticaster()
    {
    }
}
