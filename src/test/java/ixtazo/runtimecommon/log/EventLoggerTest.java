/*
 * Tests EventLogger, which writes through java.util.logging to a logger named after the current
 * source. When a log name is also given, the logger name is that log name followed by a dot and
 * the source. Each write method maps to one level, and an exception is written as its message
 * followed by the stack trace. Recorder handlers attached to the loggers collect what reaches
 * them.
 */
package ixtazo.runtimecommon.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

import ixtazo.hubedition.util.StringUtils;

/** Reads the server log (java.util.logging) through a handler on the source's logger. */
class EventLoggerTest
{
    /**
     * A handler that keeps every record it is given. Its constructor attaches it to the logger.
     */
    static class Recorder extends Handler
    {
        final List<LogRecord> records = new ArrayList<>();

        Recorder(Logger logger)
        {
            logger.addHandler(this);
        }

        @Override
        public void publish(LogRecord r)
        {
            records.add(r);
        }

        List<String> seen()
        {
            // Each record becomes "logger|level|message" for easy comparison.
            return records.stream().map(r -> r.getLoggerName() + "|" + r.getLevel() + "|" + r.getMessage()).toList();
        }

        @Override
        public void flush()
        {
        }

        @Override
        public void close()
        {
        }
    }

    @Test
    void writesReachTheSourceAtTheirLevel()
    {
        EventLogger.createSource("Test Source");
        EventLogger.setUp("Test Source");
        Logger source = Logger.getLogger("Test Source");
        // ALL lets the FINE and CONFIG writes through the logger's own threshold.
        source.setLevel(Level.ALL);
        Recorder rec = new Recorder(source);

        EventLogger.writeInfo("i");
        EventLogger.writeWarning("w");
        EventLogger.writeError("e");
        EventLogger.writeDebug("d");
        EventLogger.write("c", Level.CONFIG);
        // Info maps to INFO, warning to WARNING, error to SEVERE and debug to FINE. write takes
        // the level directly.
        assertEquals(List.of("Test Source|INFO|i", "Test Source|WARNING|w", "Test Source|SEVERE|e", "Test Source|FINE|d", "Test Source|CONFIG|c"), rec.seen());

        rec.records.clear();
        EventLogger.writeError(new IllegalStateException("boom"));
        EventLogger.writeError(new IllegalStateException());
        assertEquals(Level.SEVERE, rec.records.get(0).getLevel());
        // Splits once at the first line break: the message, then the stack trace.
        String[] first = rec.records.get(0).getMessage().split(StringUtils.newLine, 2);
        assertEquals("boom", first[0]);
        // The trace starts with a frame from this test class.
        assertTrue(first[1].startsWith("\tat ixtazo.runtimecommon.log.EventLoggerTest."), first[1]);
        // Without a message, the first line is the exception class name.
        assertTrue(rec.records.get(1).getMessage().startsWith("java.lang.IllegalStateException" + StringUtils.newLine + "\tat "));
    }

    @Test
    void namedLogAndDefaultSource()
    {
        Logger appLog = Logger.getLogger("App Log");
        Recorder app = new Recorder(appLog);
        // "App Log.Src" is a child of "App Log" in the dotted logger hierarchy, so its records
        // also reach the handler on "App Log".
        EventLogger.setUp("Src", "App Log");
        EventLogger.writeWarning("w");
        assertEquals(List.of("App Log.Src|WARNING|w"), app.seen());

        Logger platform = Logger.getLogger(EventLogger.DefaultSource);
        Recorder rec = new Recorder(platform);
        // After the no-argument constructor, writes go to DefaultSource.
        new EventLogger();
        EventLogger.writeInfo("i");
        // FINE is below the default INFO threshold, so debug lines are not written.
        EventLogger.writeDebug("d");
        assertEquals(List.of("IxtaZo Platform|INFO|i"), rec.seen());
        // The later writes did not reach "App Log".
        assertEquals(1, app.records.size());
    }
}
