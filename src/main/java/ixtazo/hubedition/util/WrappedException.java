package ixtazo.hubedition.util;

/**
 * Carries a checked exception through code that may throw none.
 */
public class WrappedException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public WrappedException(Exception cause)
    {
        super(cause);
    }

    /**
     * Always throws: a RuntimeException as it is, any other exception wrapped.
     */
    public static <T> T wrapExceptionIfNeeded(Exception e)
    {
        // The generic return lets callers write "return wrapExceptionIfNeeded(e)" where a value is
        // due; nothing is ever returned.
        if (e instanceof RuntimeException)
        {
            throw (RuntimeException) e;
        }
        throw new WrappedException(e);
    }

    public static Exception unwrapExceptionIfNeeded(Exception e)
    {
        // Gives back the wrapped exception only when its cause is an Exception; otherwise returns
        // e as it is.
        if (e instanceof WrappedException && e.getCause() instanceof Exception)
        {
            return (Exception) e.getCause();
        }
        return e;
    }
}
