/*
 * Checks that the process-wide settings in FormatInfoLogic (default and output date formats, input
 * separators, the time separator) are what ScriptableBuiltInFunction's text conversions use. It
 * also checks that getDateTimeRegExp builds a pattern that follows the day/month/year order of a
 * format. Because the settings are static and shared, each test puts the defaults back in finally.
 */
package ixtazo.runtimecommon;

import static ixtazo.runtimecommon.FormatInfoLogic.*;
import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import ixtazo.hubedition.util.DateTime;

class FormatInfoLogicTest
{
    /**
     * Fixed instant of 6 May 2020, 07:08:09, used by every conversion below.
     */
    private static final DateTime DT = ScriptableBuiltInFunction.newDateTime(2020, 5, 6, 7, 8, 9);

    @Test
    void dateFormatSettingsReachTheConversions()
    {
        try
        {
            // The first argument sets the default date format, and the default date-time string
            // appends " H:m:s" to it. The second argument becomes the output date-time format with
            // "HH:mm:ss" appended, which gives "06/05/2020 07:08:09".
            setDefaultDateAndDateTimeFormatString("dd-MM-yyyy", "dd/MM/yyyy");
            assertEquals("dd-MM-yyyy", getDefaultDateFormatString());
            assertEquals("dd-MM-yyyy H:m:s", getDefaultDateTimeFormatString());
            // The third built-in parse format stays year-first whatever default is set.
            assertEquals("yyyy/M/d H:m:s", getdefaultDateTimeFormats()[2]);
            assertEquals("dd/MM/yyyy HH:mm:ss", getOutputDateTimeFormatString());
            assertEquals("06/05/2020 07:08:09", ScriptableBuiltInFunction.dateTimeToText(DT));
            // Changing the output date format leaves the default date format as it was.
            setOutputDateFormatString("yyyy.MM.dd");
            assertEquals("2020.05.06", ScriptableBuiltInFunction.dateToText(DT));
            assertEquals("dd-MM-yyyy", getDefaultDateFormatString());
            assertEquals("HH:mm:ss", getOutputTimeFormatString());
        }
        finally
        {
            setDefaultDateAndDateTimeFormatString("yyyy-M-d", "yyyy-M-d");
        }
        // With the restored "yyyy-M-d", the date part is unpadded while the time part is still
        // padded.
        assertEquals("2020-5-6 07:08:09", ScriptableBuiltInFunction.dateTimeToText(DT));
    }

    @Test
    void separatorsReachTheNumberAndTimeFunctions()
    {
        try
        {
            // The input separators only affect the *Input parsers: "1.234,5" reads as 1234.5. The
            // output decimal separator stays '.', and textToDecimal still reads "1234.5".
            setInputDecimalSeparator(",");
            setInputGroupSeparator(".");
            assertEquals(0, new BigDecimal("1234.5").compareTo(ScriptableBuiltInFunction.textToDecimalInput("1.234,5")));
            assertEquals(1234, ScriptableBuiltInFunction.textToIntegerInput("1.234"));
            assertEquals('.', getDecimalSeparator());
            assertEquals("1234.5", ScriptableBuiltInFunction.decimalToText(new BigDecimal("1234.50")));
            assertEquals(0, new BigDecimal("1234.5").compareTo(ScriptableBuiltInFunction.textToDecimal("1234.5")));
            // With no group separator, "1.234" is no longer valid integer input.
            setInputGroupSeparator("");
            assertFalse(ScriptableBuiltInFunction.textToIntegerInputValidate("1.234"));
            // The time separator lives on the shared DateTime settings object, which is why it is
            // reset in finally.
            getDateTime().setTimeSeparator(".");
            assertEquals("07.08.09", ScriptableBuiltInFunction.timeToText(DT));
        }
        finally
        {
            setInputDecimalSeparator(".");
            setInputGroupSeparator(",");
            getDateTime().setTimeSeparator(":");
        }
    }

    @Test
    void dateTimeRegExpFollowsFieldOrder()
    {
        // The day-first pattern accepts an unpadded hour and rejects a year-first date.
        Pattern dayFirst = Pattern.compile(getDateTimeRegExp("dd/mm/yyyy"));
        assertTrue(dayFirst.matcher("06/05/2020 7:08:09").matches());
        assertFalse(dayFirst.matcher("2020-05-06 07:08:09").matches());
        Pattern yearFirst = Pattern.compile(getDateTimeRegExp("yyyy-M-d"));
        // The year-first pattern accepts "." between date parts and two spaces before the time.
        assertTrue(yearFirst.matcher("2020.5.6  07:08:09").matches());
        assertFalse(yearFirst.matcher("06-05-2020 07:08:09").matches());
        // A null format is not handled and surfaces as NullPointerException.
        assertThrows(NullPointerException.class, () -> getDateTimeRegExp(null));
    }
}
