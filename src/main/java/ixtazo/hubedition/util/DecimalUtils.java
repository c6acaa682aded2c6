package ixtazo.hubedition.util;

import java.math.BigDecimal;

/**
 * The operators of .NET's decimal over BigDecimal.
 */
public final class DecimalUtils
{
    private DecimalUtils()
    {
    }

    /**
     * Numeric equality, ignoring scale: 0 equals 0.00.
     */
    public static boolean equals(BigDecimal x, BigDecimal y)
    {
        // BigDecimal.equals would treat 2.0 and 2.00 as different; compareTo does not. A null
        // argument throws NullPointerException.
        return x.compareTo(y) == 0;
    }

    /**
     * Remainder with the sign of the dividend; a zero divisor throws ArithmeticException.
     */
    public static BigDecimal mod(BigDecimal x, BigDecimal y)
    {
        // -7 mod 2 gives -1.
        return x.remainder(y);
    }
}
