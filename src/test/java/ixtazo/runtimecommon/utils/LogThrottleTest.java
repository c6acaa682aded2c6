/*
 * Checks that LogThrottle passes the first error to the log and holds back later ones until its
 * timeout, in seconds, has passed since the last logged one. Instead of waiting, the tests move
 * the throttle's private lastLog field into the past by reflection. They then call
 * writeErrorWithThrottle and compare what reached the sink.
 */
package ixtazo.runtimecommon.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

import ixtazo.hubedition.util.DateTime;
import ixtazo.runtimecommon.log.EventLogger;

class LogThrottleTest
{
    /**
     * Sets lastLog to now minus the given seconds, so the next call sees its last log as that long
     * ago, whatever the field held before.
     */
    private static void lastLoggedSecondsAgo(LogThrottle t, int seconds) throws Exception
    {
        Field f = LogThrottle.class.getDeclaredField("lastLog");
        f.setAccessible(true);
        f.set(t, new DateTime().addSeconds(-seconds));
    }

    @Test
    void firstErrorLogsAndErrorsWithinTheTimeoutAreHeldBack() throws Exception
    {
        Logger serverLog = Logger.getLogger(EventLogger.DefaultSource);
        List<String> logged = new ArrayList<>();
        serverLog.addHandler(new Handler()
        {
            @Override
            public void publish(LogRecord r)
            {
                // Keeps the level plus the text before the first line break, so a message of
                // several lines is compared by its first line alone.
                logged.add(r.getLevel() + " " + r.getMessage().split("\\R")[0]);
            }

            @Override
            public void flush()
            {
            }

            @Override
            public void close()
            {
            }
        });

        LogThrottle throttle = new LogThrottle(60);
        throttle.writeErrorWithThrottle(EventLogger::writeError, "first");
        throttle.writeErrorWithThrottle(EventLogger::writeError, "second");
        throttle.writeErrorWithThrottle(EventLogger::writeError, new IllegalStateException("third"));
        assertEquals(List.of("SEVERE first"), logged);

        // 59 seconds is still inside the 60 second timeout, so "at 59s" is held back; 61 seconds
        // passes it, so "at 61s" is logged.
        lastLoggedSecondsAgo(throttle, 59);
        throttle.writeErrorWithThrottle(EventLogger::writeError, "at 59s");
        lastLoggedSecondsAgo(throttle, 61);
        throttle.writeErrorWithThrottle(EventLogger::writeError, new IllegalStateException("at 61s"));
        lastLoggedSecondsAgo(throttle, 3630);
        throttle.writeErrorWithThrottle(EventLogger::writeError, "after an hour");
        assertEquals(List.of("SEVERE first", "SEVERE at 61s", "SEVERE after an hour"), logged);
    }

    @Test
    void heldBackErrorsDoNotPostponeTheNextLog() throws Exception
    {
        // Errors every 30 seconds with a 60 second timeout: the one at 70 seconds after the last log
        // is logged.
        List<String> logged = new ArrayList<>();
        LogThrottle throttle = new LogThrottle(60);
        lastLoggedSecondsAgo(throttle, 40);
        throttle.writeErrorWithThrottle(logged::add, "at 40s");
        Field f = LogThrottle.class.getDeclaredField("lastLog");
        f.setAccessible(true);
        // Moves the stored value 30 seconds further back, to 70. Had the held-back call at 40s
        // reset lastLog to now, the value would be 30 seconds and nothing would be logged.
        f.set(throttle, ((DateTime) f.get(throttle)).addSeconds(-30));
        throttle.writeErrorWithThrottle(logged::add, "at 70s");
        assertEquals(List.of("at 70s"), logged);
    }
}
