/*
 * Holds one culture's separators, group sizes, digit counts, currency patterns and symbols, with
 * defaults that the setters change. format(String, BigDecimal) rounds the value to the digit count
 * of its kind and builds the grouped digits through digits(); the currency case also places them
 * in a pattern with the symbol. tryParse strips white space and one sign, collects digits while
 * dropping group separators and turning the decimal separator into '.', and parse turns its null
 * into an exception. The number separators serve both formatting and parsing; the currency and
 * percent ones serve only formatting.
 */
package ixtazo.hubedition.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Separators, digit counts and patterns for numbers, as C# NumberFormatInfo; starts with the
 * invariant culture's settings and formats the .NET standard formats "C", "N" and "P".
 */
public class NumberFormatInfo
{
    /**
     * The largest C# decimal.
     */
    private static final BigDecimal DecimalMax = new BigDecimal("79228162514264337593543950335");
    /**
     * Templates chosen by index: 'n' becomes the digits, '$' the currency symbol, and any other
     * character is copied. currencyPositivePattern must be 0 to 3 and currencyNegativePattern 0 to
     * 16, or format throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] CurrencyPositivePatterns = { "$n", "n$", "$ n", "n $" };
    private static final String[] CurrencyNegativePatterns = { "($n)", "-$n", "$-n", "$n-", "(n$)", "-n$", "n-$", "n$-", "-n $", "-$ n", "n $-", "$ n-", "$ -n", "n- $", "($ n)", "(n $)", "$- n" };

    /**
     * Used by format "N", by format(BigDecimal) and by tryParse; the group separator is likewise
     * used by "N" and tryParse.
     */
    private String numberDecimalSeparator = ".";
    private String numberGroupSeparator = ",";
    private int numberGroupSize = 3;
    private int numberDecimalDigits = 2;
    /**
     * U+00A4 is the generic currency sign, printed wherever a pattern has '$'.
     */
    private String currencySymbol = "\u00A4";
    private String currencyDecimalSeparator = ".";
    private String currencyGroupSeparator = ",";
    private int currencyGroupSize = 3;
    private int currencyDecimalDigits = 2;
    private int currencyPositivePattern = 0;
    private int currencyNegativePattern = 0;
    private String percentSymbol = "%";
    private String percentDecimalSeparator = ".";
    private String percentGroupSeparator = ",";
    private int percentGroupSize = 3;
    private int percentDecimalDigits = 2;

    public NumberFormatInfo()
    {
    }

    /**
     * The .NET standard format "C" (currency), "N" (number) or "P" (percent, the value times
     * 100), rounded half away from zero to this info's digits.
     */
    public String format(String format, BigDecimal value)
    {
        switch (format)
        {
            case "C":
            case "c":
                // Rounds before choosing the pattern, so the sign is that of the rounded value:
                // -0.004 at 2 digits becomes 0.00 and takes the positive pattern.
                BigDecimal currency = value.setScale(currencyDecimalDigits, RoundingMode.HALF_UP);
                String pattern = currency.signum() < 0 ? CurrencyNegativePatterns[currencyNegativePattern] : CurrencyPositivePatterns[currencyPositivePattern];
                StringBuilder sb = new StringBuilder();
                // With the defaults, -1234.565 rounds to -1234.57, and negative pattern 0 "($n)"
                // gives "(¤1,234.57)"; digits() uses the absolute value, so only the pattern shows
                // the sign.
                for (char c : pattern.toCharArray())
                {
                    if (c == 'n')
                    {
                        sb.append(digits(currency, currencyDecimalSeparator, currencyGroupSeparator, currencyGroupSize));
                    }
                    else if (c == '$')
                    {
                        sb.append(currencySymbol);
                    }
                    else
                    {
                        sb.append(c);
                    }
                }
                return sb.toString();
            case "N":
            case "n":
                BigDecimal number = value.setScale(numberDecimalDigits, RoundingMode.HALF_UP);
                // 1234567.891 rounds to 1234567.89 and prints as "1,234,567.89"; the minus is
                // added here because digits() drops it.
                return (number.signum() < 0 ? "-" : "") + digits(number, numberDecimalSeparator, numberGroupSeparator, numberGroupSize);
            case "P":
            case "p":
                // Multiplies by 100 before rounding: 0.12345 becomes 12.345, then 12.35, printed
                // as "12.35 %" with a space before the symbol.
                BigDecimal percent = value.movePointRight(2).setScale(percentDecimalDigits, RoundingMode.HALF_UP);
                return (percent.signum() < 0 ? "-" : "") + digits(percent, percentDecimalSeparator, percentGroupSeparator, percentGroupSize) + " " + percentSymbol;
            default:
                throw new IllegalArgumentException("Unsupported number format: " + format);
        }
    }

    /**
     * All the digits of the value (C# decimal.ToString), with this info's decimal separator.
     */
    public String format(BigDecimal value)
    {
        // No rounding or grouping: 1234.50 keeps its scale as "1234.50", and a negative value
        // keeps its '-'.
        return value.toPlainString().replace(".", numberDecimalSeparator);
    }

    /**
     * Parses as C# decimal.Parse with NumberStyles.Number; bad text throws NumberFormatException.
     */
    public BigDecimal parse(String s)
    {
        BigDecimal result = tryParse(s, false);
        if (result == null)
        {
            throw new NumberFormatException("Input string was not in a correct format: " + s);
        }
        return result;
    }

    /**
     * Parses as C# NumberStyles.Integer (white space and a leading sign around digits) or, when
     * integer is false, NumberStyles.Number (also a trailing sign, this info's decimal and group
     * separators, and the C# decimal range); null when the text does not fit.
     */
    BigDecimal tryParse(String s, boolean integer)
    {
        if (s == null)
        {
            return null;
        }
        // White space is trimmed from both ends first; only space and tab through carriage return
        // count, as isWhite decides.
        int start = 0;
        int end = s.length();
        while (start < end && isWhite(s.charAt(start)))
        {
            start++;
        }
        while (end > start && isWhite(s.charAt(end - 1)))
        {
            end--;
        }
        boolean negative = false;
        // At most one sign is taken: a leading one, or else, in number style, a trailing one, so
        // in "-5-" the second '-' fails in the digit loop. White space between a leading sign and
        // the digits is not skipped, so "- 5" gives null.
        if (start < end && (s.charAt(start) == '-' || s.charAt(start) == '+'))
        {
            negative = s.charAt(start) == '-';
            start++;
        }
        else if (!integer && end > start && (s.charAt(end - 1) == '-' || s.charAt(end - 1) == '+'))
        {
            negative = s.charAt(end - 1) == '-';
            end--;
            // A trailing sign may stand apart from the digits: "12.5 -" parses as -12.5.
            while (end > start && isWhite(s.charAt(end - 1)))
            {
                end--;
            }
        }
        StringBuilder digits = new StringBuilder();
        boolean hasDigit = false;
        boolean hasDecimal = false;
        int i = start;
        // Digits are copied. The decimal separator is checked before the group separator and is
        // kept once as '.'. Group separators are dropped and allowed only after a digit and before
        // the decimal separator, so "1,234.5" becomes "1234.5" while ",5" and "1.2,3" give null.
        // The length check keeps a separator from reaching into the trimmed tail.
        while (i < end)
        {
            char c = s.charAt(i);
            if (c >= '0' && c <= '9')
            {
                digits.append(c);
                hasDigit = true;
                i++;
            }
            else if (!integer && !hasDecimal && !numberDecimalSeparator.isEmpty() && s.startsWith(numberDecimalSeparator, i) && i + numberDecimalSeparator.length() <= end)
            {
                digits.append('.');
                hasDecimal = true;
                i += numberDecimalSeparator.length();
            }
            else if (!integer && hasDigit && !hasDecimal && !numberGroupSeparator.isEmpty() && s.startsWith(numberGroupSeparator, i) && i + numberGroupSeparator.length() <= end)
            {
                i += numberGroupSeparator.length();
            }
            else
            {
                return null;
            }
        }
        // Text that is empty or all white space, or that holds only a sign or separators, gives
        // null.
        if (!hasDigit)
        {
            return null;
        }
        BigDecimal result = new BigDecimal(digits.toString());
        // The magnitude is checked before negation, so the limit holds for both signs; integer
        // style has no limit.
        if (!integer && result.compareTo(DecimalMax) > 0)
        {
            return null;
        }
        return negative ? result.negate() : result;
    }

    private static boolean isWhite(char c)
    {
        return c == ' ' || (c >= '\t' && c <= '\r');
    }

    /**
     * The absolute value's digits with the decimal separator and, when groupSize is above 0,
     * groupSeparator between each groupSize integer digits.
     */
    private static String digits(BigDecimal value, String decimalSeparator, String groupSeparator, int groupSize)
    {
        String plain = value.abs().toPlainString();
        int dot = plain.indexOf('.');
        String integerPart = dot < 0 ? plain : plain.substring(0, dot);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < integerPart.length(); i++)
        {
            // A separator goes before each digit that leaves a multiple of groupSize digits to its
            // right: "1234567" with 3 gives "1,234,567". A groupSize of 0 or less turns grouping
            // off.
            if (i > 0 && groupSize > 0 && (integerPart.length() - i) % groupSize == 0)
            {
                sb.append(groupSeparator);
            }
            sb.append(integerPart.charAt(i));
        }
        // Fraction digits are copied ungrouped after the decimal separator.
        if (dot >= 0)
        {
            sb.append(decimalSeparator).append(plain.substring(dot + 1));
        }
        return sb.toString();
    }

    public String getNumberGroupSeparator()
    {
        return numberGroupSeparator;
    }

    /**
     * Also changes what tryParse accepts; with an empty separator, any text with a decimal point
     * fails to parse.
     */
    public void setNumberDecimalSeparator(String s)
    {
        numberDecimalSeparator = s;
    }

    public void setNumberGroupSeparator(String s)
    {
        numberGroupSeparator = s;
    }

    public void setNumberGroupSize(int n)
    {
        numberGroupSize = n;
    }

    public void setNumberDecimalDigits(int n)
    {
        numberDecimalDigits = n;
    }

    public void setCurrencySymbol(String s)
    {
        currencySymbol = s;
    }

    public void setCurrencyDecimalSeparator(String s)
    {
        currencyDecimalSeparator = s;
    }

    public void setCurrencyGroupSeparator(String s)
    {
        currencyGroupSeparator = s;
    }

    public void setCurrencyGroupSize(int n)
    {
        currencyGroupSize = n;
    }

    public void setCurrencyDecimalDigits(int n)
    {
        currencyDecimalDigits = n;
    }

    /**
     * Not range-checked here; an index outside the table fails later, in format "C".
     */
    public void setCurrencyPositivePattern(int n)
    {
        currencyPositivePattern = n;
    }

    public void setCurrencyNegativePattern(int n)
    {
        currencyNegativePattern = n;
    }

    public void setPercentSymbol(String s)
    {
        percentSymbol = s;
    }

    public void setPercentDecimalSeparator(String s)
    {
        percentDecimalSeparator = s;
    }

    public void setPercentGroupSeparator(String s)
    {
        percentGroupSeparator = s;
    }

    public void setPercentGroupSize(int n)
    {
        percentGroupSize = n;
    }

    public void setPercentDecimalDigits(int n)
    {
        percentDecimalDigits = n;
    }
}
