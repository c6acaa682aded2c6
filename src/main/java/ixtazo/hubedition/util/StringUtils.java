/*
 * Static string helpers with .NET semantics: composite formatting, substrings that take a length,
 * code-point-aware lengths, splitting, trimming, padding and search with a chosen case rule. None
 * of the methods keeps state. The search methods share ignoreCase, which treats every comparison
 * other than Ordinal as case-insensitive, so InvariantCultureIgnoreCase and OrdinalIgnoreCase
 * behave the same here.
 */
package ixtazo.hubedition.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * .NET String methods as static helpers: Substring takes a length, Format takes {0}-style items.
 */
public final class StringUtils
{
    public static final String newLine = System.lineSeparator();

    private StringUtils()
    {
    }

    public static boolean isNullOrEmpty(String s)
    {
        return s == null || s.isEmpty();
    }

    public static boolean equals(String a, String b)
    {
        return Objects.equals(a, b);
    }

    /**
     * .NET composite format: {n} is replaced by args[n] (null as ""), and {{ and }} stand for braces.
     */
    public static String format(String format, Object... args)
    {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < format.length())
        {
            char c = format.charAt(i);
            // A doubled brace is an escape and is checked before items, so "{{0}}" gives the text
            // "{0}" rather than an argument.
            if ((c == '{' || c == '}') && i + 1 < format.length() && format.charAt(i + 1) == c)
            {
                sb.append(c);
                i += 2;
            }
            else if (c == '{')
            {
                // The item runs to the first '}' after the brace; with no closing brace the index
                // is -1 and the format is rejected. For "a{1}b" with args ("x", "y"), the item "1"
                // gives "ayb". An item with an alignment or format part, such as "{0:x}", does not
                // parse and is rejected.
                int close = format.indexOf('}', i);
                int index = close < 0 ? -1 : parseIndex(format.substring(i + 1, close));
                if (index < 0 || index >= args.length)
                {
                    throw new IllegalArgumentException("Input string was not in a correct format: " + format);
                }
                sb.append(args[index] == null ? "" : args[index].toString());
                i = close + 1;
            }
            else if (c == '}')
            {
                // A lone '}' that is not part of "}}" is malformed.
                throw new IllegalArgumentException("Input string was not in a correct format: " + format);
            }
            else
            {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    private static int parseIndex(String item)
    {
        try
        {
            // Whitespace around the number is allowed, so "{ 0 }" selects args[0]; a negative
            // number stays negative and fails the caller's range check.
            return Integer.parseInt(item.trim());
        }
        catch (NumberFormatException e)
        {
            return -1;
        }
    }

    public static String substring(String s, int startIndex, int length)
    {
        // Java's substring takes an end index, so the end is startIndex plus length; a pair that
        // runs past the string throws StringIndexOutOfBoundsException.
        return s.substring(startIndex, startIndex + length);
    }

    /**
     * Like substring, counting a surrogate pair as one character.
     */
    public static String substringWithSC(String s, int startIndex, int length)
    {
        // Code-point counts are turned into char indices. For "a", then one surrogate pair, then
        // "b", a startIndex of 1 and a length of 1 give chars 1 to 3, which is the whole pair.
        int start = s.offsetByCodePoints(0, startIndex);
        return s.substring(start, s.offsetByCodePoints(start, length));
    }

    /**
     * The length counting a surrogate pair as one character.
     */
    public static int lengthWithSC(String s)
    {
        return s.codePointCount(0, s.length());
    }

    /**
     * Replaces every occurrence; a null newValue removes them, an empty oldValue throws as in .NET.
     */
    public static String replace(String s, String oldValue, String newValue)
    {
        if (oldValue.isEmpty())
        {
            throw new IllegalArgumentException("String cannot be of zero length.");
        }
        return s.replace(oldValue, newValue == null ? "" : newValue);
    }

    /**
     * Splits on any of the separators, keeping empty entries.
     */
    public static String[] split(String s, char... separators)
    {
        List<String> parts = new ArrayList<>();
        int start = 0;
        // Each separator closes the current part, so adjacent separators and separators at either
        // end give empty strings: "a,,b" split on ',' gives "a", "" and "b".
        for (int i = 0; i < s.length(); i++)
        {
            if (contains(separators, s.charAt(i)))
            {
                parts.add(s.substring(start, i));
                start = i + 1;
            }
        }
        // The text after the last separator is always added, so the result has one more entry than
        // there are separators, and "" gives one empty entry.
        parts.add(s.substring(start));
        return parts.toArray(new String[0]);
    }

    public static String trim(String s, char c)
    {
        // A string made only of c becomes empty.
        return trimStart(trimEnd(s, c), c);
    }

    public static String trimStart(String s, char c)
    {
        int start = 0;
        while (start < s.length() && s.charAt(start) == c)
        {
            start++;
        }
        return s.substring(start);
    }

    public static String trimEnd(String s, char... chars)
    {
        int end = s.length();
        // With no characters given, nothing is removed.
        while (end > 0 && contains(chars, s.charAt(end - 1)))
        {
            end--;
        }
        return s.substring(0, end);
    }

    private static boolean contains(char[] chars, char c)
    {
        for (char x : chars)
        {
            if (x == c)
            {
                return true;
            }
        }
        return false;
    }

    public static String padLeft(String s, int totalWidth, char paddingChar)
    {
        // Padding only adds: a string already at or past totalWidth is returned unchanged, and
        // padLeft("7", 3, '0') gives "007".
        return s.length() >= totalWidth ? s : String.valueOf(paddingChar).repeat(totalWidth - s.length()) + s;
    }

    public static String padRight(String s, int totalWidth, char paddingChar)
    {
        return s.length() >= totalWidth ? s : s + String.valueOf(paddingChar).repeat(totalWidth - s.length());
    }

    public static String repeat(String s, int times)
    {
        // A negative count throws IllegalArgumentException from String.repeat.
        return s.repeat(times);
    }

    public static boolean endsWith(String s, String value, StringComparison comparisonType)
    {
        // start is where value would begin if it ended s. A value longer than s gives a negative
        // start and false, and an empty value gives true.
        int start = s.length() - value.length();
        return start >= 0 && s.regionMatches(ignoreCase(comparisonType), start, value, 0, value.length());
    }

    public static int indexOf(String s, String value, StringComparison comparisonType)
    {
        return indexOf(s, value, 0, comparisonType);
    }

    /**
     * First match at or after startIndex, or -1; a startIndex outside 0..length throws.
     */
    public static int indexOf(String s, String value, int startIndex, StringComparison comparisonType)
    {
        // startIndex may equal the length, so an empty value matches there. The loop stops at the
        // last position where value still fits, so a value longer than the rest of s gives -1.
        if (startIndex < 0 || startIndex > s.length())
        {
            throw new StringIndexOutOfBoundsException(startIndex);
        }
        for (int i = startIndex; i <= s.length() - value.length(); i++)
        {
            if (s.regionMatches(ignoreCase(comparisonType), i, value, 0, value.length()))
            {
                return i;
            }
        }
        return -1;
    }

    public static int lastIndexOf(String s, String value, StringComparison comparisonType)
    {
        // Passing the length starts the search at the last character.
        return lastIndexOf(s, value, s.length(), comparisonType);
    }

    /**
     * Last match lying wholly within 0..startIndex, or -1, searching backwards as .NET does; a
     * startIndex equal to the length means the last character, one outside 0..length throws.
     */
    public static int lastIndexOf(String s, String value, int startIndex, StringComparison comparisonType)
    {
        if (startIndex < 0 || startIndex > s.length())
        {
            throw new StringIndexOutOfBoundsException(startIndex);
        }
        // A startIndex equal to the length is clamped to the last index. A match must end at or
        // before last, so the first candidate is last - value.length() + 1. For "abcabc" and "bc"
        // with startIndex 3, last is 3, "ca" at 2 fails, and the match at 1 is returned.
        int last = Math.min(startIndex, s.length() - 1);
        for (int i = last - value.length() + 1; i >= 0; i--)
        {
            if (s.regionMatches(ignoreCase(comparisonType), i, value, 0, value.length()))
            {
                return i;
            }
        }
        return -1;
    }

    private static boolean ignoreCase(StringComparison comparisonType)
    {
        // Only Ordinal is case-sensitive; each IgnoreCase member uses Java's per-character
        // case-insensitive match.
        return comparisonType != StringComparison.Ordinal;
    }
}
