package ixtazo.hubedition.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Conversions between numbers and text, as .NET's System.Convert does them.
 */
public final class ConvertUtils
{
    private ConvertUtils()
    {
    }

    /**
     * Parses an int; null gives 0, surrounding blanks are ignored.
     */
    public static int toInt(String s)
    {
        // Empty or non-numeric text throws NumberFormatException; a leading '+' is accepted.
        return (s == null) ? 0 : Integer.parseInt(s.trim());
    }

    /**
     * Rounds half-even and narrows; throws ArithmeticException outside the int range.
     */
    public static int toInteger(BigDecimal d)
    {
        // Half-even rounding: 2.5 gives 2, 3.5 gives 4.
        return d.setScale(0, RoundingMode.HALF_EVEN).intValueExact();
    }

    /**
     * Narrows; throws ArithmeticException outside the int range.
     */
    public static int toInteger(long l)
    {
        return Math.toIntExact(l);
    }

    /**
     * Rounds half-even and narrows; throws ArithmeticException outside the long range.
     */
    public static long toLong(BigDecimal d)
    {
        // Same half-even rounding as toInteger: -2.5 gives -2.
        return d.setScale(0, RoundingMode.HALF_EVEN).longValueExact();
    }

    public static String toString(Object o)
    {
        // Uses the JVM default locale, so the decimal separator differs between machines.
        return toString(o, Locale.getDefault());
    }

    /**
     * Text of a value in a culture: null gives "", booleans "True"/"False", decimals and floating
     * point numbers plain digits with the culture's decimal separator, anything else its toString().
     */
    public static String toString(Object o, Locale locale)
    {
        if (o == null)
        {
            return "";
        }
        if (o instanceof Boolean)
        {
            return ((Boolean) o).booleanValue() ? "True" : "False";
        }
        // NaN and the infinities skip this step and print through toString as "NaN" and
        // "Infinity".
        if ((o instanceof Double || o instanceof Float) && Double.isFinite(((Number) o).doubleValue()))
        {
            // Going through toString keeps the short form of 0.1 rather than its binary expansion;
            // stripTrailingZeros turns 1.50 into 1.5.
            o = new BigDecimal(o.toString()).stripTrailingZeros();
        }
        if (o instanceof BigDecimal)
        {
            char separator = DecimalFormatSymbols.getInstance(locale).getDecimalSeparator();
            // toPlainString never uses an exponent, so 1E+2 prints "100"; 1.5 in German prints
            // "1,5".
            return ((BigDecimal) o).toPlainString().replace('.', separator);
        }
        return o.toString();
    }
}
