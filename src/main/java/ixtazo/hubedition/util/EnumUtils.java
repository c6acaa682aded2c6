package ixtazo.hubedition.util;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Name and int lookups for the translated enums, and .NET [Flags] behaviour for EnumSets.
 */
public final class EnumUtils
{
    private EnumUtils()
    {
    }

    /**
     * The constant names, in the order of the given array rather than declaration order.
     */
    public static <E extends Enum<E>> String[] getNames(E[] values)
    {
        String[] names = new String[values.length];
        for (int i = 0; i < values.length; i++)
        {
            names[i] = values[i].name();
        }
        return names;
    }

    /**
     * Maps each constant's int value to it; if two constants share a value, the later one in the
     * array wins.
     */
    public static <E extends IEnum> Map<Integer, E> getIntToEnumValueMap(E[] values)
    {
        Map<Integer, E> map = new HashMap<>();
        for (E e : values)
        {
            map.put(e.getIntValue(), e);
        }
        return map;
    }

    /**
     * Maps each constant's name to it; with lowerCase the names are lower-cased by String.toLowerCase(),
     * as the enums' valueOf(name, true) does with the name it looks up.
     */
    public static <E extends Enum<E>> Map<String, E> getNameToEnumValueMap(E[] values, boolean lowerCase)
    {
        Map<String, E> map = new HashMap<>();
        for (E e : values)
        {
            map.put(lowerCase ? e.name().toLowerCase() : e.name(), e);
        }
        return map;
    }

    /**
     * The names joined by ", " in declaration order, as .NET prints a flags value: a one-element
     * set gives the bare name, an empty set "0".
     */
    public static <E extends Enum<E>> String toString(EnumSet<E> set)
    {
        if (set.isEmpty())
        {
            return "0";
        }
        StringBuilder sb = new StringBuilder();
        for (E e : set)
        {
            // The separator goes before every name but the first, since sb is empty only before
            // the first name.
            sb.append(sb.length() == 0 ? "" : ", ").append(e.name());
        }
        return sb.toString();
    }

    /**
     * The flags in both sets (.NET a &amp; b), as a new set.
     */
    public static <E extends Enum<E>> EnumSet<E> and(EnumSet<E> a, EnumSet<E> b)
    {
        // The copy leaves a and b unchanged, and copyOf of an EnumSet also works when a is empty.
        EnumSet<E> result = EnumSet.copyOf(a);
        result.retainAll(b);
        return result;
    }
}
