package ixtazo.hubedition.util;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The C# TryParse family: each returns false on bad text instead of throwing and, as a C# out
 * parameter, sets the result to the type's default then.
 */
public class TryParseUtils
{
    /**
     * The one form the callers normalise date-time text to: "yyyy-M-d H:m:s".
     */
    private static final Pattern DateTimePattern = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2}) (\\d{1,2}):(\\d{1,2}):(\\d{1,2})");

    private TryParseUtils()
    {
    }

    /**
     * C# DateTime.TryParseExact with the format "yyyy-M-d H:m:s" (four-digit year, one or two
     * digits for the rest); the locale is not consulted, as en-US, the only culture passed, keeps
     * ":" as this format's time separator.
     */
    public static boolean dateTimeTryParseExact(String s, Locale locale, RefParmHolder<DateTime> result)
    {
        // matches() requires the whole text to fit, so leading or trailing spaces fail.
        Matcher m = DateTimePattern.matcher(s);
        try
        {
            if (m.matches())
            {
                // All six fields must parse and form a valid date-time before true is returned.
                result.setVal(new DateTime(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)), Integer.parseInt(m.group(6))));
                return true;
            }
        }
        catch (RuntimeException e)
        {
            // A field out of range (month 13, 30 February, hour 24) is bad text.
        }
        result.setVal(DateTime.getMinValue());
        return false;
    }

    /**
     * C# decimal.TryParse with NumberStyles.Number and the info's separators.
     */
    public static boolean decimalTryParse(String s, NumberFormatInfo info, RefParmHolder<BigDecimal> result)
    {
        BigDecimal value = info.tryParse(s, false);
        result.setVal(value == null ? BigDecimal.ZERO : value);
        return value != null;
    }

    /**
     * C# int.TryParse with NumberStyles.Integer.
     */
    public static boolean intTryParse(String s, NumberFormatInfo info, RefParmHolderInteger result)
    {
        BigDecimal value = info.tryParse(s, true);
        // A bit length under 32 keeps the value in int range: -2147483648 has bit length 31 and
        // 2147483648 has 32.
        boolean ok = value != null && value.toBigInteger().bitLength() < 32;
        result.setVal(ok ? value.intValue() : 0);
        return ok;
    }

    /**
     * C# int.TryParse(s, out result), in the default culture.
     */
    public static boolean intTryParse(String s, RefParmHolder<Integer> result)
    {
        // Same int range test as the overload above.
        BigDecimal value = new NumberFormatInfo().tryParse(s, true);
        boolean ok = value != null && value.toBigInteger().bitLength() < 32;
        result.setVal(ok ? value.intValue() : 0);
        return ok;
    }

    /**
     * C# long.TryParse with NumberStyles.Integer.
     */
    public static boolean longTryParse(String s, NumberFormatInfo info, RefParmHolderLong result)
    {
        BigDecimal value = info.tryParse(s, true);
        // The same test at 64 bits: Long.MIN_VALUE passes and Long.MAX_VALUE + 1 fails.
        boolean ok = value != null && value.toBigInteger().bitLength() < 64;
        result.setVal(ok ? value.longValue() : 0L);
        return ok;
    }
}
