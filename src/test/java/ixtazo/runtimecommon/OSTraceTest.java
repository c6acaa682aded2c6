/*
 * Captures OSTrace output in a buffer by redirecting System.out, and checks log levels, {0}-style
 * formatting, line splitting, logger naming after the calling class, and exception traces. It also
 * covers timers, which keep start times in a private static map. The tests read and seed that map
 * through reflection to test durations, misuse messages and the flushing of stale timers. Publish
 * and page-load traces are checked by a callback set as the static publish log, which is cleared
 * after each test together with restoring System.out.
 */
package ixtazo.runtimecommon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ixtazo.hubedition.util.DateTime;

/** Reads what OSTrace logs through slf4j-simple, which src/test/resources sends to System.out. */
class OSTraceTest
{
    /**
     * The part of each captured line between the level and the message. The logger is named after
     * the calling class, here this test class.
     */
    private static final String ME = " ixtazo.runtimecommon.OSTraceTest - ";

    /**
     * Receives everything written to System.out during a test; the PrintStream below flushes on
     * every line.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream saved;

    /**
     * One call to the publish-log callback, with fields in the callback's parameter order.
     */
    record Trace(DateTime at, int millis, String eSpaceKey, String step, boolean isStart, int kind, String origin, String diff) {}

    @BeforeEach
    void capture()
    {
        // Calling a static method here forces OSTrace's class initialisation to happen before
        // System.out is swapped.
        OSTrace.getLogLevel();
        saved = System.out;
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
    }

    @AfterEach
    void restore()
    {
        System.setOut(saved);
        // The publish log is static, so a callback left by one test would otherwise collect traces
        // from later tests.
        OSTrace.setPublishLog(null);
    }

    private List<String> lines()
    {
        // The buffer is reset after reading, so each call returns only the output written since
        // the previous call.
        List<String> l = out.toString(StandardCharsets.UTF_8).lines().toList();
        out.reset();
        return l;
    }

    /**
     * Gives direct access to the private static map from timer name to start time, so tests can
     * plant old start times and see entries removed.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, DateTime> ongoingTimers() throws Exception
    {
        Field f = OSTrace.class.getDeclaredField("ongoingTimers");
        f.setAccessible(true);
        return (Map<String, DateTime>) f.get(null);
    }

    @Test
    void eachLevelAndFormReachesTheCallersLogger()
    {
        OSTrace.debug("d");
        OSTrace.debug("d{0}", 1);
        OSTrace.info("i");
        OSTrace.info("i{0}{1}", 1, "x");
        OSTrace.warning("w");
        OSTrace.warning("w{0}", 1);
        OSTrace.error("e");
        OSTrace.error("e{0}", 1);
        OSTrace.data("t");
        OSTrace.data("t{0}", 1);
        OSTrace.info("a\r\nb\nc");
        // Placeholders {0}, {1} take the arguments in order, and data logs at TRACE. A message
        // with \r\n or \n is written as one log line per part.
        assertEquals(List.of("DEBUG" + ME + "d", "DEBUG" + ME + "d1", "INFO" + ME + "i", "INFO" + ME + "i1x",
                "WARN" + ME + "w", "WARN" + ME + "w1", "ERROR" + ME + "e", "ERROR" + ME + "e1",
                "TRACE" + ME + "t", "TRACE" + ME + "t1", "INFO" + ME + "a", "INFO" + ME + "b", "INFO" + ME + "c"), lines());

        // A caller outside the "ixtazo." namespace is filed under it with the prefix.
        Optional.of("p").ifPresent(OSTrace::info);
        assertEquals(List.of("INFO ixtazo.java.util.Optional - p"), lines());
    }

    @Test
    void exceptionFormsWriteTheTraceIndentedAtTheirLevel()
    {
        IllegalStateException ex = new IllegalStateException("boom");
        OSTrace.debug("m", ex);
        OSTrace.info("m", ex);
        OSTrace.warning("m", ex);
        OSTrace.error("m", ex);
        List<String> l = lines();
        for (String level : new String[] { "DEBUG", "INFO", "WARN", "ERROR" })
        {
            // For each level, the prefix is stripped from that level's lines, leaving the message,
            // the exception's toString, and then stack frames indented by two tabs.
            List<String> mine = l.stream().filter(s -> s.startsWith(level + ME)).map(s -> s.substring(level.length() + ME.length())).toList();
            assertEquals("m", mine.get(0));
            assertEquals("java.lang.IllegalStateException: boom", mine.get(1));
            assertTrue(mine.get(2).startsWith("\t\tat ixtazo.runtimecommon.OSTraceTest."), mine.get(2));
        }
    }

    @Test
    void timersLogTheirDuration() throws Exception
    {
        // The timer name is formatted like a log message, "load 7", and the start is logged at
        // DEBUG; dispose ends the timer.
        OSTrace.TimerObject t = OSTrace.timer("load {0}", 7);
        t.dispose();
        List<String> l = lines();
        assertEquals("DEBUG" + ME + "Timer 'load 7' started", l.get(0));
        // A short run prints only milliseconds, spelled "miliseconds" as OSTrace writes it.
        assertTrue(l.get(1).matches("DEBUG" + Pattern.quote(ME) + "Timer 'load 7' ended \\(duration:[0-9.E-]+ms -> \\d{1,3} miliseconds\\)"), l.get(1));

        // Every unit from the largest nonzero one down is printed.
        ongoingTimers().put("old", new DateTime().addDays(-1).addSeconds(-5));
        OSTrace.timerEnd("old");
        String end = lines().get(0);
        assertTrue(end.matches("DEBUG" + Pattern.quote(ME) + "Timer 'old' ended \\(duration:[0-9.E]+ms -> 1 days, 0 hours, 0 minutes, 5 seconds and \\d{1,3} miliseconds\\)"), end);
        // A 2-minute run starts the breakdown at minutes, with no days or hours.
        ongoingTimers().put("min", new DateTime().addMinutes(-2));
        OSTrace.timerEnd("min");
        assertTrue(lines().get(0).contains("-> 2 minutes, 0 seconds and "));
    }

    @Test
    void timerMisuseAndFlushOfOldTimers() throws Exception
    {
        // "s{0}" with 1 formats to "s1", so the second start is a repeat and logs a warning. The
        // second end logs a warning plus an "ended" line without a duration.
        OSTrace.timerStart("s{0}", 1);
        OSTrace.timerStart("s1");
        OSTrace.timerEnd("s{0}", 1);
        OSTrace.timerEnd("s1");
        List<String> l = lines();
        assertEquals("DEBUG" + ME + "TimerStart 's1' called again without first calling TimerEnd", l.get(1));
        assertTrue(l.get(3).startsWith("DEBUG" + ME + "Timer 's1' ended (duration:"), l.get(3));
        assertEquals(List.of("DEBUG" + ME + "TimerEnd 's1' called without first calling TimerStart", "DEBUG" + ME + "Timer 's1' ended"), l.subList(4, 6));

        // Past 200 ongoing timers, those older than one hour are dropped.
        Map<String, DateTime> timers = ongoingTimers();
        timers.put("stale", new DateTime().addHours(-2));
        timers.put("recent", new DateTime().addMinutes(-59));
        for (int i = 0; i < 200; i++)
            OSTrace.timerStart("f" + i);
        assertFalse(timers.containsKey("stale"));
        assertTrue(timers.containsKey("recent"));
        l = lines();
        int at = l.indexOf("DEBUG" + ME + "The following old Timers were flushed:");
        assertTrue(at > 0, String.join("\n", l.subList(l.size() - 5, l.size())));
        assertEquals("DEBUG" + ME + "stale", l.get(at + 1));
        // Clears the planted entries and f0..f199 so they do not affect later timer tests.
        timers.clear();
    }

    @Test
    void publishAndPageLoadTracesReachThePublishLog()
    {
        List<Trace> got = new ArrayList<>();
        OSTrace.setPublishLog((at, ms, key, step, isStart, kind, origin, diff) -> got.add(new Trace(at, ms, key, step, isStart, kind, origin, diff)));

        OSTrace.PublishTimerObject p = OSTrace.publishTimer("esp", "compile", true, true, "studio", "k1");
        p.end();
        OSTrace.pageLoadTimerStart("esp", "page");
        OSTrace.pageLoadTimerEnd("esp", "page");
        OSTrace.publishTimer("esp", "deploy", true, true, OSTrace.TraceKind.None).dispose();

        assertEquals(6, got.size());
        // Each timer gives a start and an end trace. Kind is 1 for publishTimer with an origin, 2
        // for page-load timers and 0 for TraceKind.None. Origin and diff are empty when not given,
        // which shows as double spaces in the joined text.
        assertEquals(List.of("esp compile true 1 studio k1", "esp compile false 1 studio k1", "esp page true 2  ", "esp page false 2  ",
                "esp deploy true 0  ", "esp deploy false 0  "),
                got.stream().map(t -> t.eSpaceKey + " " + t.step + " " + t.isStart + " " + t.kind + " " + t.origin + " " + t.diff).toList());
        for (Trace t : got)
        {
            // The time goes in whole seconds, its milliseconds apart.
            assertEquals(0, t.at.getMillisecond());
            // The timestamp is cut to whole seconds and millis holds the remainder, 0 to 999. Both
            // values come from a time within five seconds of now.
            assertTrue(t.millis >= 0 && t.millis < 1000);
            double age = new DateTime().subtract(t.at).getTotalSeconds();
            assertTrue(age >= 0 && age < 5, "age " + age);
        }
        // A publish timer also writes an ordinary timer start line to the log.
        assertTrue(lines().contains("DEBUG" + ME + "Timer 'compile' started"));
    }

    @Test
    void publishTracesNeedServerSideDevModeAKeyAndALog()
    {
        List<Trace> got = new ArrayList<>();
        OSTrace.setPublishLog((at, ms, key, step, isStart, kind, origin, diff) -> got.add(new Trace(at, ms, key, step, isStart, kind, origin, diff)));
        // false in either of the two flags suppresses the trace for that timer. An empty or null
        // key suppresses both the trace and the log lines, as checked below.
        OSTrace.publishTimer("esp", "a", false, true, "").end();
        OSTrace.publishTimer("esp", "b", true, false, "").end();
        OSTrace.publishTimer("", "c", true, true, "").end();
        OSTrace.publishTimer(null, "d", true, true, "").end();
        assertEquals(List.of(), got);
        // Without a server-side publish trace the log file still gets the timer.
        List<String> l = lines();
        assertTrue(l.contains("DEBUG" + ME + "Timer 'a' started") && l.contains("DEBUG" + ME + "Timer 'b' started"));
        assertFalse(l.stream().anyMatch(s -> s.contains("'c'") || s.contains("'d'")));

        OSTrace.setPublishLog(null);
        OSTrace.publishTimerStart("esp", "e", true, true, OSTrace.TraceKind.OneClickPublish, "", "");
        OSTrace.publishTimerEnd("esp", "e", true, true, OSTrace.TraceKind.OneClickPublish, "", "");
        // With no publish log set the timer still logs; index 1 is the end line, after the start
        // line.
        assertTrue(lines().get(1).startsWith("DEBUG" + ME + "Timer 'e' ended (duration:"));
    }
}
