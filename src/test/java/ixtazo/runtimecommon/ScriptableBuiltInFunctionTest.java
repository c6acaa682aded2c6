/*
 * Exercises the static built-ins of ScriptableBuiltInFunction: math, text, index search, date
 * arithmetic and parsing, type conversion, and number, phone and date formatting. A recurring rule
 * is that bad or null input gives a neutral value instead of an exception: 0, empty text, or the
 * value of nullDate(); only the Input number parsers throw. Decimals are compared with compareTo
 * through assertNum, so scale is ignored. Dates are compared as text from iso, one fixed layout
 * that includes milliseconds.
 */
package ixtazo.runtimecommon;

import static ixtazo.runtimecommon.ScriptableBuiltInFunction.*;
import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

import ixtazo.hubedition.util.DateTime;
import ixtazo.hubedition.util.RefParmHolder;

class ScriptableBuiltInFunctionTest
{
    /**
     * One code point stored as a surrogate pair of two chars; the SC functions count it as one
     * character and the plain functions as two.
     */
    private static final String EMOJI = "\uD83D\uDE00";

    private static BigDecimal d(String s)
    {
        return new BigDecimal(s);
    }

    private static void assertNum(String expected, BigDecimal actual)
    {
        // compareTo ignores scale, so 2.50 and 2.5 compare equal here, whereas BigDecimal.equals
        // would not.
        assertEquals(0, d(expected).compareTo(actual), () -> expected + " <> " + actual);
    }

    private static String iso(DateTime dt)
    {
        // 'fff' prints milliseconds, which lets the date tests see whether fractions of a second
        // were kept or dropped.
        return formatDateTime(dt, "yyyy-MM-dd HH:mm:ss.fff");
    }

    @Test
    void mathFunctions()
    {
        assertNum("2.5", abs(d("-2.5")));
        // mod keeps the dividend's sign: -7 mod 3 is -1, not 2.
        assertNum("-1", mod(d("-7"), d("3")));
        assertNum("1024", power(d("2"), d("10")));
        // round sends halves to the even neighbour: 2.5 gives 2, 3.5 gives 4, and 1.235 at two
        // places gives 1.24.
        assertNum("2", round(d("2.5")));
        assertNum("1.24", round(d("1.235"), 2));
        assertNum("3", sqrt(d("9")));
        assertNum("2", trunc(d("2.7")));
        // trunc cuts toward zero for both signs.
        assertNum("-2", trunc(d("-2.7")));
        assertNum("1", min(d("1"), d("2")));
        assertNum("2", max(d("1"), d("2")));
        assertEquals(-1, sign(d("-0.1")));
    }

    @Test
    void mathRulesAndFallbacks()
    {
        assertNum("4", round(d("3.5")));
        // A negative digit count rounds left of the decimal point: 123 becomes 120.
        assertNum("120", round(d("123"), -1));
        // Cases with no real result give 0: mod by zero, a fractional power of a negative number,
        // the square root of a negative, and null input.
        assertNum("0", mod(d("1"), BigDecimal.ZERO));
        assertNum("0", power(d("-8"), d("0.5")));
        assertNum("0", sqrt(d("-1")));
        assertNum("0", abs(null));
        assertEquals(0, sign(null));
    }

    @Test
    void textFunctions()
    {
        assertEquals(3, length("abc"));
        // lengthSC counts code points, so 'a' plus EMOJI is 2, where length would give 3.
        assertEquals(2, lengthSC("a" + EMOJI));
        assertEquals("ab", concat("a", "b"));
        assertEquals("abc", toLower("AbC"));
        assertEquals("ABC", toUpper("AbC"));
        assertEquals("a b", trim("  a b  "));
        assertEquals("a ", trimStart("  a "));
        assertEquals(" a", trimEnd(" a  "));
        assertEquals("axcx", replace("abcb", "b", "x"));
        // substr takes a zero-based start and a length: from 2, two characters of "abcdef" are
        // "cd".
        assertEquals("cd", substr("abcdef", 2, 2));
        // substrSC counts in code points: start 1 is EMOJI, and a length of 2 takes EMOJI and 'b'.
        assertEquals(EMOJI + "b", substrSC("a" + EMOJI + "bc", 1, 2));
        assertEquals("A", chr(65));
        // formatText pads to the minimum length with the first fill character, on the left when
        // the flag is true; "7" becomes "007".
        assertEquals("007", formatText("7", 3, 5, true, "0"));
    }

    @Test
    void textBranchesAndFallbacks()
    {
        // An empty search text makes replace return empty text, not the input.
        assertEquals("", replace("abc", "", "x"));
        // A null argument makes concat return empty text rather than the other part.
        assertEquals("", concat(null, "b"));
        // A length past the end is clipped (4 + 10 > 6 gives "ef"); a negative start, or a start
        // at the end, gives empty text.
        assertEquals("ef", substr("abcdef", 4, 10));
        assertEquals("", substr("abcdef", -1, 2));
        assertEquals("", substr("abcdef", 6, 1));
        assertEquals(EMOJI + "b", substrSC("a" + EMOJI + "b", 1, 5));
        assertEquals("", chr(65536));
        // With the flag false the padding goes on the right, and only the first fill character "x"
        // is used. Text over the maximum is cut to 5, keeping the right end when the flag is true
        // and the left end when it is false. An empty fill gives empty text.
        assertEquals("7xx", formatText("7", 3, 5, false, "xy"));
        assertEquals("cdefg", formatText("abcdefg", 1, 5, true, " "));
        assertEquals("abcde", formatText("abcdefg", 1, 5, false, " "));
        assertEquals("", formatText("7", 3, 5, true, ""));
    }

    @Test
    void indexSearches()
    {
        // Positions are zero-based, and -1 means not found.
        assertEquals(1, index("abcabc", "bc"));
        // The extra arguments are start, search-from-end and ignore-case: ignoring case and
        // starting at 2 finds the second "bc" at 4.
        assertEquals(4, index("abcabc", "BC", 2, false, true));
        assertEquals(-1, index("abc", "B", 0, false, false));
        // Searching from the end with start 0 finds the last match at 4; with start 3 it finds the
        // earlier match at 1.
        assertEquals(4, index("abcabc", "bc", 0, true, false));
        assertEquals(1, index("abcabc", "bc", 3, true, false));
        // An empty search text, or a start past the end, gives -1.
        assertEquals(-1, index("abc", "", 0, false, false));
        assertEquals(-1, index("abc", "a", 9, false, false));
        String s = "a" + EMOJI + "b" + EMOJI;
        // indexSC positions count code points: s is a, EMOJI, b, EMOJI, so from 2 the next EMOJI
        // is at 3, and 'B' ignoring case is at 2.
        assertEquals(3, indexSC(s, EMOJI, 2, false, false));
        assertEquals(3, indexSC(s, EMOJI, 0, true, false));
        assertEquals(2, indexSC(s, "B", 0, true, true));
        assertEquals(-1, indexSC(s, "", 0, false, false));
    }

    @Test
    void dateFunctions()
    {
        DateTime dt = newDateTime(2020, 1, 31, 23, 59, 30);
        assertEquals(2020, year(dt));
        assertEquals(1, month(dt));
        assertEquals(31, day(dt));
        assertEquals(23, hour(dt));
        assertEquals(59, minute(dt));
        assertEquals(30, second(dt));
        // addMonths clamps to the last day of a shorter month: the 31st plus one month is the 29th
        // in this leap year.
        assertEquals("2020-02-29 23:59:30.000", iso(addMonths(dt, 1)));
        assertEquals("2021-01-31 23:59:30.000", iso(addYears(dt, 1)));
        // Each unit carries upward: one day, hour, minute or 30 seconds past 23:59:30 on the 31st
        // crosses into the next month.
        assertEquals("2020-02-01 23:59:30.000", iso(addDays(dt, 1)));
        assertEquals("2020-02-01 00:59:30.000", iso(addHours(dt, 1)));
        assertEquals("2020-02-01 00:00:30.000", iso(addMinutes(dt, 1)));
        assertEquals("2020-02-01 00:00:00.000", iso(addSeconds(dt, 30)));
        // buildDateTime takes the date part of its first argument and the time part of its second.
        assertEquals("2020-05-06 07:08:09.000", iso(buildDateTime(newDate(2020, 5, 6), newTime(7, 8, 9))));
        assertEquals("1900-01-01 00:00:00.000", iso(nullDate()));
    }

    @Test
    void dateFallbacks()
    {
        // An impossible day, hour 24, or a result past year 9999 each give nullDate() instead of
        // throwing.
        assertEquals("1900-01-01 00:00:00.000", iso(newDate(2020, 2, 30)));
        assertEquals("1900-01-01 00:00:00.000", iso(newTime(24, 0, 0)));
        assertEquals("1900-01-01 00:00:00.000", iso(addYears(newDate(9999, 1, 1), 1)));
        // year(null) reports the year of nullDate().
        assertEquals(1900, year(null));
    }

    @Test
    void currentDateAndTime()
    {
        DateTime now = currDateTime();
        // currDateTime drops milliseconds, currDate is midnight of the same day, and currTime
        // carries the time on nullDate()'s day.
        assertEquals(iso(currDate()).substring(0, 10), iso(now).substring(0, 10));
        assertTrue(iso(now).endsWith(".000"));
        assertTrue(iso(currDate()).endsWith(" 00:00:00.000"));
        assertTrue(iso(currTime()).startsWith("1900-01-01 "));
        assertTrue(iso(currTime()).endsWith(".000"));
    }

    @Test
    void dateDifferences()
    {
        DateTime a = newDateTime(2020, 1, 1, 23, 59, 0);
        DateTime b = newDateTime(2020, 1, 2, 0, 1, 0);
        // diffDays counts day boundaries crossed, not whole 24-hour spans: two minutes across
        // midnight is 1, and swapping the arguments negates it. Hours and minutes behave the same
        // way (10:59 to 11:01 is 1 hour).
        assertEquals(1, diffDays(a, b));
        assertEquals(-1, diffDays(b, a));
        assertEquals(1, diffHours(newDateTime(2020, 1, 1, 10, 59, 0), newDateTime(2020, 1, 1, 11, 1, 0)));
        assertEquals(2, diffMinutes(newDateTime(2020, 1, 1, 23, 59, 59), b));
        // b is 120 seconds after a, so diffSeconds(b, a) is -120.
        assertEquals(-120, diffSeconds(b, a));
    }

    @Test
    void isoDateTimes()
    {
        RefParmHolder<DateTime> out = new RefParmHolder<>();
        // A fraction is kept to milliseconds, and extra digits are dropped (.123456 gives .123).
        // 'Z' and no zone give the same wall time, and seconds may be omitted.
        assertTrue(tryParseISO8601DateTime("2020-05-06T10:20:30.5Z", out));
        assertEquals("2020-05-06 10:20:30.500", iso(out.getVal()));
        assertTrue(tryParseISO8601DateTime("2020-05-06T10:20:30.123456", out));
        assertEquals("2020-05-06 10:20:30.123", iso(out.getVal()));
        assertTrue(tryParseISO8601DateTime("2020-05-06T10:20:30Z", out));
        assertEquals("2020-05-06 10:20:30.000", iso(out.getVal()));
        assertTrue(tryParseISO8601DateTime("2020-05-06T10:20", out));
        assertEquals("2020-05-06 10:20:00.000", iso(out.getVal()));
        // Month 13, or a space in place of 'T', fails, and a failed parse leaves the holder's
        // previous value in place.
        assertFalse(tryParseISO8601DateTime("2020-13-06T10:20", out));
        assertFalse(tryParseISO8601DateTime("2020-05-06 10:20", out));
        assertEquals("2020-05-06 10:20:00.000", iso(out.getVal()));
        // The two times are 0.95 s apart and the result is 0, which shows that textToDateTime
        // keeps fractions and diffSeconds does not round the gap up to 1.
        assertEquals(0, diffSeconds(textToDateTime("2020-05-06T10:20:30.5"), textToDateTime("2020-05-06T10:20:31.45")));
    }

    @Test
    void textToDateAndTime()
    {
        // textToDateTime accepts 'T' or a space, one-digit month and day, and optional seconds; a
        // date alone gives midnight, and a time alone or an impossible date gives nullDate().
        assertEquals("2020-05-06 10:20:30.000", iso(textToDateTime("2020-05-06T10:20:30")));
        assertEquals("2020-05-06 10:20:00.000", iso(textToDateTime("2020-5-6 10:20")));
        assertEquals("2020-05-06 10:20:30.000", iso(textToDateTime("2020-5-6 10:20:30")));
        assertEquals("2020-05-06 00:00:00.000", iso(textToDateTime("2020-5-6")));
        assertEquals("1900-01-01 00:00:00.000", iso(textToDateTime("10:20")));
        assertEquals("1900-01-01 00:00:00.000", iso(textToDateTime("2020-02-30")));
        // textToDate keeps only the date part of any accepted text, and textToTime only the time,
        // placed on nullDate()'s day; a time with no colon or hour 25 fails.
        assertEquals("2020-01-02 00:00:00.000", iso(textToDate("2020-01-02 10:30")));
        assertEquals("2020-01-02 00:00:00.000", iso(textToDate("2020-01-02T10:30")));
        assertEquals("1900-01-01 00:00:00.000", iso(textToDate("x")));
        assertEquals("1900-01-01 10:20:30.000", iso(textToTime("2020-05-06T10:20:30")));
        assertEquals("1900-01-01 10:20:00.000", iso(textToTime("10:20")));
        assertEquals("1900-01-01 10:20:30.000", iso(textToTime("2020-5-6 10:20:30")));
        assertEquals("1900-01-01 00:00:00.000", iso(textToTime("1020")));
        assertEquals("1900-01-01 00:00:00.000", iso(textToTime("25:00")));
    }

    @Test
    void textToDateAndTimeValidate()
    {
        // The Validate variants answer true or false for the same formats: a junk time part, a
        // missing date, month 13, a missing colon or hour 24 each give false.
        assertTrue(textToDateTimeValidate("2020-05-06T10:20:30"));
        assertFalse(textToDateTimeValidate("2020-05-06Tx 10:20"));
        assertTrue(textToDateTimeValidate("2020-5-6 10:20"));
        assertFalse(textToDateTimeValidate("10:20"));
        assertTrue(textToDateValidate("2020-5-6 10:20"));
        assertFalse(textToDateValidate("2020-13-6"));
        assertTrue(textToTimeValidate("10:20"));
        assertTrue(textToTimeValidate("2020-5-6 10:20:30"));
        assertFalse(textToTimeValidate("1020"));
        assertFalse(textToTimeValidate("24:00"));
    }

    @Test
    void textToNumbers()
    {
        // Surrounding spaces are trimmed, but a fraction or a value out of int range gives 0;
        // 2147483648 is one past Integer.MAX_VALUE.
        assertEquals(42, textToInteger(" 42 "));
        assertEquals(0, textToInteger("12.5"));
        assertEquals(0, textToInteger("2147483648"));
        assertEquals(9000000000L, textToLongInteger("9000000000"));
        assertNum("-12.5", textToDecimal("-12.5"));
        assertNum("0", textToDecimal("abc"));
        assertTrue(textToIntegerValidate("-7"));
        assertFalse(textToIntegerValidate("7a"));
        assertFalse(textToLongIntegerValidate(""));
        assertFalse(textToDecimalValidate("1.5.0"));
        // The Input variants also accept thousands commas, but throw NumberFormatException on text
        // they cannot read, where the plain variants return 0.
        assertEquals(1234, textToIntegerInput("1,234"));
        assertEquals(1234L, textToLongIntegerInput(" 1,234 "));
        assertNum("1234.5", textToDecimalInput("1,234.5"));
        assertTrue(textToIntegerInputValidate("1,234"));
        assertFalse(textToLongIntegerInputValidate("1.5"));
        assertTrue(textToDecimalInputValidate("1,234.5"));
        assertThrows(NumberFormatException.class, () -> textToIntegerInput("abc"));
        assertThrows(NumberFormatException.class, () -> textToDecimalInput("abc"));
    }

    @Test
    void numberConversions()
    {
        // Trailing zeros after the point are dropped, while the zeros of a whole number such as
        // 100 stay.
        assertEquals("12.5", decimalToText(d("12.500")));
        assertEquals("12", decimalToText(d("12.000")));
        assertEquals("100", decimalToText(d("100")));
        // 2.5 gives 2; 3000000000 does not fit an int, so the result is 0 and the Validate call is
        // false, and 1E+19 is likewise beyond the long range.
        assertEquals(2, decimalToInteger(d("2.5")));
        assertEquals(0, decimalToInteger(d("3000000000")));
        assertFalse(decimalToIntegerValidate(d("3000000000")));
        assertEquals(3000000000L, decimalToLongInteger(d("3000000000.2")));
        assertFalse(decimalToLongIntegerValidate(d("1E+19")));
        // Any nonzero value, even 0.01 or -1, converts to true.
        assertTrue(decimalToBoolean(d("0.01")));
        assertFalse(decimalToBoolean(d("0.00")));
        assertEquals("-7", integerToText(-7));
        assertNum("7", integerToDecimal(7));
        assertTrue(integerToBoolean(-1));
        assertEquals("9000000000", longIntegerToText(9000000000L));
        assertEquals(0, longIntegerToInteger(9000000000L));
        assertFalse(longIntegerToIntegerValidate(9000000000L));
        // booleanToText gives the capitalised "True".
        assertEquals("True", booleanToText(true));
        assertEquals(0, booleanToInteger(false));
    }

    @Test
    void dateTimeConversionsAndNullValues()
    {
        DateTime dt = newDateTime(2020, 5, 6, 7, 8, 9);
        // Month and day are printed unpadded, while hour, minute and second use two digits.
        assertEquals("2020-5-6 07:08:09", dateTimeToText(dt));
        assertEquals("2020-5-6", dateToText(dt));
        assertEquals("07:08:09", timeToText(dt));
        assertEquals("2020-05-06 00:00:00.000", iso(dateTimeToDate(dt)));
        assertEquals("1900-01-01 07:08:09.000", iso(dateTimeToTime(dt)));
        assertEquals("", dateTimeToText(null));
        assertEquals("x", textToIdentifier(identifierToText("x")));
        assertEquals(5L, longIntegerToIdentifier(identifierToLongInteger(5L)));
        assertEquals(0, nullIdentifier());
        assertEquals("", nullTextIdentifier());
        assertNull(nullObject());
        // nullBinary is an empty array, not null, so its length can be read.
        assertEquals(0, nullBinary().length);
    }

    @Test
    void numberFormats()
    {
        // Only the first character of each separator argument is used: ",;" supplies ',' as the
        // decimal mark and ".:" supplies '.' for grouping, and the sign follows the symbol. Unlike
        // round(), halves here go away from zero: 1234.5 at 0 places is 1,235.
        assertEquals("$-1.234.567,46", formatCurrency(d("-1234567.456"), "$", 2, ",;", ".:"));
        assertEquals("\u20AC1,235", formatCurrency(d("1234.5"), "\u20AC", 0, "", ","));
        // The arguments are value, decimals, decimal mark and group separator: ',' and ' ' turn
        // 1234567.455 into "1 234 567,46".
        assertEquals("1 234 567,46", formatDecimal(d("1234567.455"), 2, ",", " "));
        assertEquals("-1,235", formatDecimal(d("-1234.5"), 0, "", ","));
        // formatPercent scales by 100 (12.345 gives 1234.5 at one decimal) and appends " %".
        assertEquals("1234,5 %", formatPercent(d("12.345"), 1, ",;"));
        // Ten digits are split into groups of 3, 3 and 4, with "(" before the first group, ") "
        // after it and "-" before the last.
        assertEquals("(555) 123-4567", formatPhoneNumber("5551234567", 3, 3, 4, "(", ") ", "-"));
    }

    @Test
    void numberFormatRejections()
    {
        // A negative decimal count, or a null value, gives empty text.
        assertEquals("", formatCurrency(d("1"), "$", -1, ".", ","));
        assertEquals("", formatDecimal(d("1"), -1, ".", ","));
        assertEquals("", formatPercent(d("1"), -1, "."));
        assertEquals("", formatDecimal(null, 2, ".", ","));
        // Text that does not fit the groups comes back unchanged: "555-1234" has a hyphen and
        // eight characters against 3+4=7, and "12345" has five digits against 3+3+4=10.
        assertEquals("555-1234", formatPhoneNumber("555-1234", 3, 4, 0, "", "-", ""));
        assertEquals("12345", formatPhoneNumber("12345", 3, 3, 4, "(", ") ", "-"));
    }

    @Test
    void dateFormats()
    {
        DateTime dt = newDateTime(2020, 5, 6, 7, 8, 9);
        // Patterns follow the .NET style: dd, MM and HH are two-digit fields, tt gives AM or PM, a
        // lone d is the unpadded day, ddd the short weekday name, and a backslash makes the next
        // character literal.
        assertEquals("06-05-2020 07:08 AM", formatDateTime(dt, "dd-MM-yyyy HH:mm tt"));
        assertEquals("6", formatDateTime(dt, "d"));
        assertEquals("Wed 7h", formatDateTime(dt, "ddd H\\h"));
        assertEquals("", formatDateTime(null, "d"));
        // The short forms are numeric year, month and day joined by the date separator, with the
        // time joined by the time separator; the full forms use the short English month name.
        assertEquals("2020.05.06 07h08h09", formatShortDateTime(dt, ".", "h"));
        assertEquals("06.May.2020 07h08h09", formatFullDateTime(dt, ".", "h"));
        assertEquals("06 May 2020", formatFullDate(dt, " "));
        assertEquals("07.08.09", formatTime(dt, "."));
        assertEquals("06-May", formatMonthDayDate(dt, "-"));
        assertEquals("2020/05/06", formatShortDate(dt, "/"));
        assertEquals("May-2020", formatYearMonthDate(dt, "-"));
    }
}
