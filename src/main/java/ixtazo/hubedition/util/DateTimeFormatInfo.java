package ixtazo.hubedition.util;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * Culture data for .NET-style date/time formats, as C# DateTimeFormatInfo: the separators that
 * replace "/" and ":", the month and day names, the AM/PM designators and the standard patterns.
 */
public class DateTimeFormatInfo
{
    private static final Locale EnUs = Locale.forLanguageTag("en-US");

    /**
     * Package fields read directly by DateTime.formatCustom; only the separators can change after
     * construction.
     */
    String dateSeparator = "/";
    String timeSeparator = ":";
    final String[] monthNames;
    final String[] abbreviatedMonthNames;
    final String[] dayNames;
    final String[] abbreviatedDayNames;
    final String amDesignator;
    final String pmDesignator;
    final String shortDatePattern;
    final String longDatePattern;
    final String shortTimePattern;
    final String longTimePattern;
    final String monthDayPattern;
    final String yearMonthPattern;

    /**
     * The invariant culture's data.
     */
    public DateTimeFormatInfo()
    {
        // English names with the invariant patterns, since Locale.ENGLISH is not en-US.
        this(Locale.ENGLISH);
    }

    /**
     * Names and designators come from java.text; the patterns are en-US's for en-US and the
     * invariant culture's for any other locale.
     */
    DateTimeFormatInfo(Locale locale)
    {
        DateFormatSymbols symbols = DateFormatSymbols.getInstance(locale);
        monthNames = symbols.getMonths();
        abbreviatedMonthNames = symbols.getShortMonths();
        // getWeekdays puts Sunday at index 1 and leaves index 0 empty; formatCustom depends on
        // that with its +1.
        dayNames = symbols.getWeekdays();
        abbreviatedDayNames = symbols.getShortWeekdays();
        // Index 0 is AM and index 1 is PM.
        amDesignator = symbols.getAmPmStrings()[0];
        pmDesignator = symbols.getAmPmStrings()[1];
        // An exact locale match, so "en" or "en-GB" get the invariant patterns.
        if (locale.equals(EnUs))
        {
            shortDatePattern = "M/d/yyyy";
            longDatePattern = "dddd, MMMM d, yyyy";
            shortTimePattern = "h:mm tt";
            longTimePattern = "h:mm:ss tt";
            monthDayPattern = "MMMM d";
            yearMonthPattern = "MMMM yyyy";
        }
        else
        {
            // The invariant patterns use two-digit fields and a 24-hour clock.
            shortDatePattern = "MM/dd/yyyy";
            longDatePattern = "dddd, dd MMMM yyyy";
            shortTimePattern = "HH:mm";
            longTimePattern = "HH:mm:ss";
            monthDayPattern = "MMMM dd";
            yearMonthPattern = "yyyy MMMM";
        }
    }

    public void setDateSeparator(String s)
    {
        dateSeparator = s;
    }

    public void setTimeSeparator(String s)
    {
        timeSeparator = s;
    }
}
