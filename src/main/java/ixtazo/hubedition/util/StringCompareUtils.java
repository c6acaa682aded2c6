package ixtazo.hubedition.util;

import java.text.Collator;
import java.util.Locale;

/**
 * String ordering as .NET's String.Compare and String.CompareTo give it.
 */
public final class StringCompareUtils
{
    private static final Collator cultureCollator = Collator.getInstance(Locale.US);

    private StringCompareUtils()
    {
    }

    public static int compare(String a, String b, StringComparison comparisonType)
    {
        // Every kind but Ordinal ignores case, comparing character by character with no culture
        // rules.
        return comparisonType == StringComparison.Ordinal ? a.compareTo(b) : a.compareToIgnoreCase(b);
    }

    /**
     * Culture-sensitive, as .NET's CompareTo is (the default culture is en-US).
     */
    public static int compareTo(String a, String b)
    {
        return cultureCollator.compare(a, b);
    }
}
