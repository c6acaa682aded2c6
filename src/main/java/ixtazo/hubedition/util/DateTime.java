/*
 * Holds a LocalDateTime as an immutable date and time with no zone. Every constructor, factory and
 * add method goes through the private constructor, which rejects years outside 1 to 9999, so
 * arithmetic that crosses that range throws. Differences convert to and from TimeSpan ticks of 100
 * nanoseconds. Formatting first expands a one-letter standard format into a pattern taken from a
 * DateTimeFormatInfo. formatCustom then walks that pattern, grouping repeated letters and printing
 * each field with the info's names, separators and designators.
 */
package ixtazo.hubedition.util;

import java.io.Serializable;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Locale;

/**
 * An immutable local wall-clock date and time with no zone, as C# System.DateTime; years run
 * from 1 to 9999 and anything outside throws.
 */
public class DateTime implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Midnight of 0001-01-01, the lowest value the range check lets through.
     */
    private static final DateTime MinValue = new DateTime(1, 1, 1);
    private static final Locale DefaultCulture = Locale.forLanguageTag("en-US");

    private final LocalDateTime value;

    /**
     * The current local date and time (C# DateTime.Now).
     */
    public DateTime()
    {
        this(LocalDateTime.now());
    }

    public DateTime(int year, int month, int day)
    {
        this(LocalDateTime.of(year, month, day, 0, 0));
    }

    public DateTime(int year, int month, int day, int hour, int minute, int second)
    {
        this(LocalDateTime.of(year, month, day, hour, minute, second));
    }

    /**
     * Takes the calendar's fields as they read in the calendar's own zone.
     */
    public DateTime(Calendar cal)
    {
        // Calendar.MONTH counts from 0, hence the + 1; milliseconds are scaled to nanoseconds.
        this(LocalDateTime.of(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND), cal.get(Calendar.MILLISECOND) * 1_000_000));
    }

    private DateTime(LocalDateTime value)
    {
        // Also guards the add methods: LocalDateTime accepts far wider years, so this is where an
        // overflowing add fails.
        if (value.getYear() < 1 || value.getYear() > 9999)
        {
            throw new IllegalArgumentException("The date is outside the range of DateTime: " + value);
        }
        this.value = value;
    }

    public static DateTime getMinValue()
    {
        return MinValue;
    }

    public static DateTime getNow()
    {
        return new DateTime();
    }

    public static DateTime getToday()
    {
        // Midnight of today's local date, unlike getNow, which keeps the clock time.
        return new DateTime(LocalDate.now().atStartOfDay());
    }

    public DateTime addYears(int n)
    {
        return new DateTime(value.plusYears(n));
    }

    public DateTime addMonths(int n)
    {
        // java.time clamps to the last valid day, so January 31 plus one month gives February 28
        // or 29.
        return new DateTime(value.plusMonths(n));
    }

    public DateTime addDays(int n)
    {
        return new DateTime(value.plusDays(n));
    }

    public DateTime addHours(int n)
    {
        return new DateTime(value.plusHours(n));
    }

    public DateTime addMinutes(int n)
    {
        return new DateTime(value.plusMinutes(n));
    }

    public DateTime addSeconds(int n)
    {
        return new DateTime(value.plusSeconds(n));
    }

    /**
     * The time from other to this.
     */
    public TimeSpan subtract(DateTime other)
    {
        Duration d = Duration.between(other.value, value);
        // getSeconds is floored and getNano is a non-negative adjustment, so negative spans still
        // add up correctly. Dividing nanoseconds by 100 gives 100-ns ticks, dropping any
        // remainder.
        return new TimeSpan(d.getSeconds() * TimeSpan.TicksPerSecond + d.getNano() / 100);
    }

    public DateTime subtract(TimeSpan span)
    {
        long ticks = span.getTicks();
        // Splits the ticks into whole seconds and a remainder scaled to nanoseconds; for negative
        // spans both parts are negative, which Duration.ofSeconds accepts.
        return new DateTime(value.minus(Duration.ofSeconds(ticks / TimeSpan.TicksPerSecond, ticks % TimeSpan.TicksPerSecond * 100)));
    }

    public DateTime getDate()
    {
        return new DateTime(value.truncatedTo(ChronoUnit.DAYS));
    }

    public int getYear()
    {
        return value.getYear();
    }

    public int getMonth()
    {
        return value.getMonthValue();
    }

    public int getDay()
    {
        return value.getDayOfMonth();
    }

    /**
     * Sunday = 0 to Saturday = 6, as C# DayOfWeek.
     */
    public int getDayOfWeek()
    {
        // java.time numbers Monday 1 through Sunday 7; % 7 turns Sunday into 0 and leaves the
        // others unchanged.
        return value.getDayOfWeek().getValue() % 7;
    }

    public int getHour()
    {
        return value.getHour();
    }

    public int getMinute()
    {
        return value.getMinute();
    }

    public int getSecond()
    {
        return value.getSecond();
    }

    public int getMillisecond()
    {
        // Truncates, so 999,999 ns still counts as 0 ms.
        return value.getNano() / 1_000_000;
    }

    /**
     * The general ("G") format of the default culture, en-US: "1/2/2020 3:04:05 PM".
     */
    @Override
    public String toString()
    {
        // With en-US patterns, G expands to "M/d/yyyy h:mm:ss tt".
        return toString("G", DefaultCulture);
    }

    public String toString(String format, Locale locale)
    {
        return toString(format, new DateTimeFormatInfo(locale));
    }

    /**
     * Formats with a .NET standard (one letter) or custom format string; "/" and ":" print the
     * info's separators. A malformed format throws IllegalArgumentException.
     */
    public String toString(String format, DateTimeFormatInfo info)
    {
        // A null or empty format means G.
        if (format == null || format.isEmpty())
        {
            format = "G";
        }
        // Only a single character is a standard format; "%d" and longer strings are custom.
        if (format.length() == 1)
        {
            DateTime dt = this;
            switch (format.charAt(0))
            {
                case 'd': format = info.shortDatePattern; break;
                case 'D': format = info.longDatePattern; break;
                case 'f': format = info.longDatePattern + " " + info.shortTimePattern; break;
                case 'F': format = info.longDatePattern + " " + info.longTimePattern; break;
                case 'g': format = info.shortDatePattern + " " + info.shortTimePattern; break;
                case 'G': format = info.shortDatePattern + " " + info.longTimePattern; break;
                case 'm': case 'M': format = info.monthDayPattern; break;
                case 't': format = info.shortTimePattern; break;
                case 'T': format = info.longTimePattern; break;
                case 'y': case 'Y': format = info.yearMonthPattern; break;
                // Both use a fresh invariant info so names are English in any culture. K prints
                // nothing, so "o" carries no zone suffix.
                case 'o': case 'O': format = "yyyy'-'MM'-'dd'T'HH':'mm':'ss.fffffffK"; info = new DateTimeFormatInfo(); break;
                case 'r': case 'R': format = "ddd, dd MMM yyyy HH':'mm':'ss 'GMT'"; info = new DateTimeFormatInfo(); break;
                case 's': format = "yyyy'-'MM'-'dd'T'HH':'mm':'ss"; break;
                case 'u': format = "yyyy'-'MM'-'dd HH':'mm':'ss'Z'"; break;
                case 'U':
                    format = info.longDatePattern + " " + info.longTimePattern;
                    // Reads this value as system-zone local time and shifts it to UTC. A shift
                    // past year 1 or 9999 throws in the constructor.
                    dt = new DateTime(value.atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC).toLocalDateTime());
                    break;
                default: throw new IllegalArgumentException("Unknown standard date/time format: " + format);
            }
            return dt.formatCustom(format, info);
        }
        return formatCustom(format, info);
    }

    private String formatCustom(String format, DateTimeFormatInfo info)
    {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < format.length())
        {
            char c = format.charAt(i);
            int n = 1;
            // Only pattern letters group into runs: "yyyy" gives n = 4, while each separator or
            // literal is handled alone.
            while (i + n < format.length() && format.charAt(i + n) == c && "dfFghHKmMstyz".indexOf(c) >= 0)
            {
                n++;
            }
            switch (c)
            {
                case 'd':
                    if (n <= 2)
                    {
                        digits(sb, getDay(), n);
                    }
                    else
                    {
                        // DateFormatSymbols weekday arrays start at index 1 for Sunday, with index
                        // 0 empty, so the 0-based day is shifted by one.
                        sb.append(n == 3 ? info.abbreviatedDayNames[getDayOfWeek() + 1] : info.dayNames[getDayOfWeek() + 1]);
                    }
                    break;
                case 'M':
                    if (n <= 2)
                    {
                        digits(sb, getMonth(), n);
                    }
                    else
                    {
                        // Month name arrays are 0-based, while getMonth runs from 1 to 12.
                        sb.append(n == 3 ? info.abbreviatedMonthNames[getMonth() - 1] : info.monthNames[getMonth() - 1]);
                    }
                    break;
                case 'y':
                    if (n <= 2)
                    {
                        // Two-digit year: 2023 gives "23" for y or yy, while 2005 gives "5" for y
                        // and "05" for yy.
                        digits(sb, getYear() % 100, n);
                    }
                    else
                    {
                        // Three or more letters zero-pad the full year to n digits: year 5 with
                        // "yyyy" gives "0005".
                        sb.append(String.format(Locale.ROOT, "%0" + n + "d", getYear()));
                    }
                    break;
                case 'h':
                    // Hour 0 prints as 12 and hour 13 as 1.
                    digits(sb, getHour() % 12 == 0 ? 12 : getHour() % 12, n);
                    break;
                case 'H':
                    digits(sb, getHour(), n);
                    break;
                case 'm':
                    digits(sb, getMinute(), n);
                    break;
                case 's':
                    digits(sb, getSecond(), n);
                    break;
                case 'f':
                case 'F':
                    if (n > 7)
                    {
                        throw new IllegalArgumentException("Invalid date/time format: " + format);
                    }
                    // nano / 100 is the seven-digit 100-ns fraction, and dividing by 10^(7-n)
                    // keeps its first n digits: 123,456,789 ns gives 1234567, and "fff" keeps 123.
                    long fraction = value.getNano() / 100 / (long) Math.pow(10, 7 - n);
                    int width = n;
                    if (c == 'F')
                    {
                        // F drops trailing zeros, so a fraction of 120 under "FFF" prints "12".
                        // All zeros leave width 0.
                        while (width > 0 && fraction % 10 == 0)
                        {
                            fraction /= 10;
                            width--;
                        }
                    }
                    if (width > 0)
                    {
                        sb.append(String.format(Locale.ROOT, "%0" + width + "d", fraction));
                    }
                    else if (sb.length() > 0 && sb.charAt(sb.length() - 1) == '.')
                    {
                        // When F prints no digits, a dot right before it is removed too: "ss.FFF"
                        // on a whole second gives "05".
                        sb.setLength(sb.length() - 1);
                    }
                    break;
                case 't':
                    String designator = getHour() < 12 ? info.amDesignator : info.pmDesignator;
                    // A single t keeps only the first letter, so "PM" becomes "P".
                    sb.append(n == 1 && designator.length() > 0 ? designator.substring(0, 1) : designator);
                    break;
                case 'g':
                    sb.append("A.D.");
                    break;
                case 'z':
                    // Offset of the system zone at this date. z prints bare hours, zz pads them,
                    // and zzz adds minutes: +05:30 gives "+5", "+05" or "+05:30".
                    int offsetSeconds = value.atZone(ZoneId.systemDefault()).getOffset().getTotalSeconds();
                    sb.append(offsetSeconds >= 0 ? '+' : '-');
                    offsetSeconds = Math.abs(offsetSeconds);
                    digits(sb, offsetSeconds / 3600, n);
                    if (n >= 3)
                    {
                        sb.append(':');
                        digits(sb, offsetSeconds / 60 % 60, 2);
                    }
                    break;
                case 'K':
                    // A DateTime of unspecified kind prints no zone.
                    break;
                case ':':
                    sb.append(info.timeSeparator);
                    break;
                case '/':
                    sb.append(info.dateSeparator);
                    break;
                // Copies the quoted text literally, with a backslash escaping the next character.
                // n then spans both quotes, so i resumes after the closing one.
                case '\'':
                case '"':
                    int end = i + 1;
                    while (end < format.length() && format.charAt(end) != c)
                    {
                        if (format.charAt(end) == '\\' && end + 1 < format.length())
                        {
                            end++;
                        }
                        sb.append(format.charAt(end));
                        end++;
                    }
                    if (end >= format.length())
                    {
                        throw new IllegalArgumentException("Unterminated quote in date/time format: " + format);
                    }
                    n = end - i + 1;
                    break;
                case '%':
                    // % makes one letter a custom pattern: "%d" prints the day number instead of
                    // running standard format d. The recursion formats that letter alone.
                    if (i + 1 >= format.length() || format.charAt(i + 1) == '%')
                    {
                        throw new IllegalArgumentException("Invalid date/time format: " + format);
                    }
                    sb.append(formatCustom(format.substring(i + 1, i + 2), info));
                    n = 2;
                    break;
                case '\\':
                    if (i + 1 >= format.length())
                    {
                        throw new IllegalArgumentException("Invalid date/time format: " + format);
                    }
                    // A backslash prints the next character literally, even a pattern letter.
                    sb.append(format.charAt(i + 1));
                    n = 2;
                    break;
                default:
                    sb.append(c);
                    break;
            }
            // Advances past the whole run or token, whose length n was set by its case.
            i += n;
        }
        return sb.toString();
    }

    /**
     * One letter prints the number as it is; two or more pad it to two digits.
     */
    private static void digits(StringBuilder sb, int number, int letters)
    {
        // Pads to two digits at most: a number of 10 or more prints in full, and "hhh" behaves
        // like "hh".
        if (letters >= 2 && number < 10)
        {
            sb.append('0');
        }
        sb.append(number);
    }
}
