/*
 * Checks the profiler counters at three levels. ElementProfilerData holds five running totals per
 * element. EspaceProfilerData maps element and entity names to their totals. ProfilerPastData
 * keeps a list of past days plus the current day and can be written to bytes and read back. The
 * helper call builds a one-call sample, and counts flattens a sample's totals into a fixed order
 * (executions, milliseconds, errors, iterations, cache hits) that every expected array follows.
 * The last test drives EspaceProfilerData.increaseData from eight threads to check that racing
 * inserts of one name neither duplicate the entry nor lose counts.
 */
package ixtazo.runtimecommon;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;

import ixtazo.hubedition.util.DateTime;

class ProfilerDataTest
{
    /**
     * Wraps a single increaseData call on a new ElementProfilerData, giving a sample to pass to
     * the espace-level increaseData.
     */
    private static ElementProfilerData call(int executions, long ms, int errors, int iterations, int cacheHits)
    {
        ElementProfilerData d = new ElementProfilerData();
        d.increaseData(executions, ms, errors, iterations, cacheHits);
        return d;
    }

    private static long[] counts(ElementProfilerData d)
    {
        return new long[] { d.getExecutionCount(), d.getElapsedMilliseconds(), d.getErrorCount(), d.getIterationCount(), d.getCacheHitCount() };
    }

    @Test
    void espaceAccumulatesElementAndEntityData()
    {
        EspaceProfilerData espace = new EspaceProfilerData();
        assertFalse(espace.hasData());
        espace.increaseData("Action1", call(1, 20, 0, 3, 1));
        espace.increaseData("Action1", call(2, 5, 1, 0, 2));
        espace.increaseData("Action1", call(1, 1, 0, 1, 4));
        espace.increaseData("Screen", call(1, 7, 0, 0, 0));
        // Action1's totals are field-wise sums of its three samples: executions 1+2+1=4, ms
        // 20+5+1=26, errors 0+1+0=1, iterations 3+0+1=4, cache hits 1+2+4=7.
        assertArrayEquals(new long[] { 4, 26, 1, 4, 7 }, counts(espace.elementsProfilerData.get("Action1")));
        assertArrayEquals(new long[] { 1, 7, 0, 0, 0 }, counts(espace.elementsProfilerData.get("Screen")));
        assertTrue(espace.hasData());

        // clear removes the element data, so hasData is false again.
        espace.clear();
        assertFalse(espace.hasData());
        EntityProfilerData user = new EntityProfilerData(2, 1);
        espace.entitiesProfilerData.put("User", user);
        // The boolean picks the counter, starting from the constructor's 2 reads and 1 update:
        // true adds to updates (1+3=4) and false adds to reads (2+4=6).
        user.increaseData(true, 3);
        user.increaseData(false, 4);
        assertEquals(6, user.getReadsCount());
        assertEquals(4, user.getUpdatesCount());
        // Entity data alone makes hasData true, with no element data present.
        assertTrue(espace.hasData());
    }

    /**
     * Builds one day numbered d in a fixed month. Each named espace gets a '<name>.Action' element
     * with d executions and 10*d ms, and a '<name>.Entity' built from d and d+1, so every day in
     * the round trip carries distinct numbers.
     */
    private static ProfilerData day(int d, String... espaces)
    {
        ProfilerData day = new ProfilerData();
        day.date = new DateTime(2024, 3, d);
        for (String name : espaces)
        {
            EspaceProfilerData e = new EspaceProfilerData();
            e.increaseData(name + ".Action", call(d, 10L * d, 0, 1, 1));
            e.entitiesProfilerData.put(name + ".Entity", new EntityProfilerData(d, d + 1));
            day.espacesProfilerData.put(name, e);
        }
        return day;
    }

    @Test
    void pastDataRoundTripsThroughSerialize() throws Exception
    {
        ProfilerPastData past = new ProfilerPastData();
        assertTrue(past.isEmpty());
        past.pastDaysData.add(day(1, "A", "B"));
        past.pastDaysData.add(day(2, "A"));
        past.currentDayData = day(3, "B", "C");

        // After the round trip, the loop compares both past days and the current day field by
        // field: date text, espace names, element totals, and entity reads and updates.
        ProfilerPastData back = ProfilerPastData.deserialize(past.serialize());
        assertFalse(back.isEmpty());
        assertEquals(2, back.pastDaysData.size());
        for (ProfilerData[] pair : new ProfilerData[][] { { past.pastDaysData.get(0), back.pastDaysData.get(0) }, { past.pastDaysData.get(1), back.pastDaysData.get(1) }, { past.currentDayData, back.currentDayData } })
        {
            assertEquals(pair[0].date.toString(), pair[1].date.toString());
            assertEquals(pair[0].espacesProfilerData.keySet(), pair[1].espacesProfilerData.keySet());
            for (String name : pair[0].espacesProfilerData.keySet())
            {
                EspaceProfilerData a = pair[0].espacesProfilerData.get(name), b = pair[1].espacesProfilerData.get(name);
                assertArrayEquals(counts(a.elementsProfilerData.get(name + ".Action")), counts(b.elementsProfilerData.get(name + ".Action")));
                assertEquals(a.entitiesProfilerData.get(name + ".Entity").getReadsCount(), b.entitiesProfilerData.get(name + ".Entity").getReadsCount());
                assertEquals(a.entitiesProfilerData.get(name + ".Entity").getUpdatesCount(), b.entitiesProfilerData.get(name + ".Entity").getUpdatesCount());
            }
        }
        // The date text is month/day/year with a 12-hour clock, so midnight prints as 12:00:00 AM.
        assertEquals("3/3/2024 12:00:00 AM", back.currentDayData.date.toString());

        // clear leaves currentDayData non-null, since the next lines assign to its date.
        back.clear();
        assertTrue(back.isEmpty());
        // A current day with only a date still counts as empty.
        back.currentDayData.date = new DateTime(2024, 3, 4);
        assertTrue(back.isEmpty());
        // Three arbitrary bytes are not a valid serialized form, and reading them must fail with
        // IOException.
        assertThrows(IOException.class, () -> ProfilerPastData.deserialize(new byte[] { 1, 2, 3 }));
    }

    @Test
    void concurrentCallsInsertEachNewElementOnceAndKeepAllCounts() throws Exception
    {
        // Eight threads each add one execution to the same 5000 names, E0 to E4999, in the same
        // order. Whichever thread reaches a name first inserts it, and the others must find that
        // entry and add to it.
        EspaceProfilerData espace = new EspaceProfilerData();
        ExecutorService pool = Executors.newFixedThreadPool(8);
        // The latch holds every worker until all are submitted, so their loops overlap as much as
        // possible.
        CountDownLatch start = new CountDownLatch(1);
        List<Future<Object>> runs = new ArrayList<>();
        for (int t = 0; t < 8; t++)
        {
            runs.add(pool.submit(() ->
            {
                start.await();
                for (int i = 0; i < 5000; i++)
                {
                    espace.increaseData("E" + i, call(1, 0, 0, 0, 0));
                }
                return null;
            }));
        }
        start.countDown();
        for (Future<Object> run : runs)
        {
            // A call that raced another one, e.g. a second insert of the same name, throws here.
            run.get();
        }
        pool.shutdown();
        // One entry per name and 8 executions each: a duplicate insert or a lost update would
        // break one of these checks.
        assertEquals(5000, espace.elementsProfilerData.size());
        for (ElementProfilerData d : espace.elementsProfilerData.values())
        {
            assertEquals(8, d.getExecutionCount());
        }
    }
}
