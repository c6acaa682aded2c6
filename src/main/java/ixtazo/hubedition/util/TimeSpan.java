/*
 * Keeps a duration as one signed long of 100-nanosecond ticks. Each component getter takes the
 * whole units divided by the unit size, modulo the next larger unit, and each total getter divides
 * the ticks as a double.
 */
package ixtazo.hubedition.util;

/**
 * A signed duration counted in 100-nanosecond ticks, as C# System.TimeSpan.
 */
public class TimeSpan implements Comparable<TimeSpan>
{
    static final long TicksPerMillisecond = 10_000L;
    static final long TicksPerSecond = 10_000_000L;
    private static final long TicksPerMinute = 60 * TicksPerSecond;
    private static final long TicksPerHour = 60 * TicksPerMinute;
    private static final long TicksPerDay = 24 * TicksPerHour;

    private final long ticks;

    public TimeSpan(int hours, int minutes, int seconds)
    {
        // Each part is widened to long before multiplying, so large hour counts do not overflow
        // int: (1, 30, 0) gives 5400 seconds, which is 54,000,000,000 ticks.
        this(((long) hours * 3600 + (long) minutes * 60 + seconds) * TicksPerSecond);
    }

    TimeSpan(long ticks)
    {
        this.ticks = ticks;
    }

    long getTicks()
    {
        return ticks;
    }

    public int compareTo(TimeSpan other)
    {
        return Long.compare(ticks, other.ticks);
    }

    public int getDays()
    {
        return (int) (ticks / TicksPerDay);
    }

    public int getHours()
    {
        // Integer division, then remainder: 90,000 seconds (25 hours) gives 1 day and 1 hour. For
        // a negative span both operations round toward zero, so every component is zero or
        // negative.
        return (int) (ticks / TicksPerHour % 24);
    }

    public int getMinutes()
    {
        return (int) (ticks / TicksPerMinute % 60);
    }

    public int getSeconds()
    {
        return (int) (ticks / TicksPerSecond % 60);
    }

    public int getMilliseconds()
    {
        return (int) (ticks / TicksPerMillisecond % 1000);
    }

    public double getTotalHours()
    {
        return (double) ticks / TicksPerHour;
    }

    public double getTotalMinutes()
    {
        return (double) ticks / TicksPerMinute;
    }

    public double getTotalSeconds()
    {
        return (double) ticks / TicksPerSecond;
    }

    public double getTotalMilliseconds()
    {
        return (double) ticks / TicksPerMillisecond;
    }
}
