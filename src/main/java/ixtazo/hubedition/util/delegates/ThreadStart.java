/*
 * A Runnable whose body may throw checked exceptions; run rethrows them unchecked, a checked one
 * inside WrappedException, and that exception ends the thread.
 */
package ixtazo.hubedition.util.delegates;

import ixtazo.hubedition.util.WrappedException;

/**
 * Thread entry point delegate.
 */
public abstract class ThreadStart implements Runnable
{
    protected abstract void executeImpl() throws Exception;

    @Override
    public void run()
    {
        try
        {
            executeImpl();
        }
        catch (Exception e)
        {
            WrappedException.wrapExceptionIfNeeded(e);
        }
    }
}
