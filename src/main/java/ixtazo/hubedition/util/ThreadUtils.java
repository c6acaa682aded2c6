package ixtazo.hubedition.util;

/**
 * Thread waits without a checked InterruptedException: an interrupt ends the wait and stays set.
 */
public final class ThreadUtils
{
    private ThreadUtils()
    {
    }

    public static void join(Thread t)
    {
        try
        {
            t.join();
        }
        catch (InterruptedException e)
        {
            // Catching InterruptedException cleared the thread's interrupt flag. Setting it again
            // lets callers still see the interrupt.
            Thread.currentThread().interrupt();
        }
    }

    public static void sleep(int millis)
    {
        try
        {
            Thread.sleep(millis);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }
}
