package ixtazo.hubedition.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The server's event log, written through java.util.logging under the name of the event source.
 */
public final class ServerLog
{
    /**
     * Volatile, so a logger set by setUp on one thread is seen by writers on other threads.
     */
    private static volatile Logger log = Logger.getLogger("IxtaZo Platform");

    private ServerLog()
    {
    }

    public static void setUp(String source)
    {
        log = Logger.getLogger(source);
    }

    /**
     * The source writes into the named log: its logger is a child of the log's.
     */
    public static void setUp(String source, String logName)
    {
        // The dot makes the logger a child: log "App" and source "Web" give "App.Web", whose
        // records also reach App's handlers.
        log = Logger.getLogger(logName + "." + source);
    }

    public static void createSource(String source)
    {
        // Only creates or looks up the logger; the current log is not changed.
        Logger.getLogger(source);
    }

    public static void write(String message, Level level)
    {
        log.log(level, message);
    }
}
