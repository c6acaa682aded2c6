package ixtazo.hubedition.util;

import java.util.logging.Level;

import org.slf4j.Logger;

/**
 * Writes to SLF4J loggers at java.util.logging levels, and gives stack traces as text.
 */
public final class LogUtils
{
    private LogUtils()
    {
    }

    public static String getStackTrace(Throwable e)
    {
        return getStackTraceExceptTop(0, e);
    }

    /**
     * The stack frames below the top n, one "\tat frame" line each.
     */
    public static String getStackTraceExceptTop(int n, Throwable e)
    {
        StringBuilder sb = new StringBuilder();
        StackTraceElement[] frames = e.getStackTrace();
        // Each line ends in '\n', the last one too; an n at or past the frame count gives "", and
        // a negative n throws.
        for (int i = n; i < frames.length; i++)
        {
            sb.append("\tat ").append(frames[i]).append('\n');
        }
        return sb.toString();
    }

    /**
     * SEVERE is an error, WARNING a warning, INFO an information, CONFIG and FINE debug, and any
     * lower level trace.
     */
    public static void log(Logger logger, Level level, String message)
    {
        // Levels are compared by int value, so a custom level falls to the bucket below it: 850,
        // between INFO (800) and WARNING (900), logs as info.
        int value = level.intValue();
        if (value >= Level.SEVERE.intValue())
        {
            logger.error(message);
        }
        else if (value >= Level.WARNING.intValue())
        {
            logger.warn(message);
        }
        else if (value >= Level.INFO.intValue())
        {
            logger.info(message);
        }
        else if (value >= Level.FINE.intValue())
        {
            logger.debug(message);
        }
        else
        {
            logger.trace(message);
        }
    }

    public static void log(Logger logger, Level level, String[] lines)
    {
        // Each line becomes a separate log entry at the same level.
        for (String line : lines)
        {
            log(logger, level, line);
        }
    }
}
