package ixtazo.hubedition.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Text of exceptions and search of their causes.
 */
public final class ExceptionUtils
{
    private ExceptionUtils()
    {
    }

    /**
     * The exception itself or its first cause that is of the given type; null if there is none.
     */
    public static Throwable findCauseOfType(Class<? extends Throwable> type, Throwable e)
    {
        // Walks the getCause() chain starting from e itself; a null e gives null.
        for (Throwable t = e; t != null; t = t.getCause())
        {
            if (type.isInstance(t))
            {
                return t;
            }
        }
        return null;
    }

    /**
     * The stack frames, one line each.
     */
    public static String getExceptionStack(Throwable e)
    {
        // Only the frames of e, without its message or causes.
        return LogUtils.getStackTrace(e);
    }

    /**
     * The message, or the class's full name when the message is null or empty.
     */
    public static String getExceptionTypeOrMessage(Throwable e)
    {
        String message = e.getMessage();
        return message == null || message.isEmpty() ? e.getClass().getName() : message;
    }

    /**
     * The exception's type, message, stack and causes.
     */
    public static String toString(Throwable e)
    {
        StringWriter writer = new StringWriter();
        // printStackTrace also writes the cause chain and any suppressed exceptions.
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
