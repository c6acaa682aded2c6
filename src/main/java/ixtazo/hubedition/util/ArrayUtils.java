/*
 * Copies any Iterable into a new list in iteration order, and finds the first array index whose
 * element equals a value, with nulls compared null-safely.
 */
package ixtazo.hubedition.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * .NET Array.IndexOf and ToArray-style copies.
 */
public final class ArrayUtils
{
    private ArrayUtils()
    {
    }

    public static <T> List<T> fromIterable(Iterable<T> items)
    {
        List<T> list = new ArrayList<>();
        items.forEach(list::add);
        return list;
    }

    public static <T> int indexOf(T[] array, T value)
    {
        for (int i = 0; i < array.length; i++)
        {
            if (Objects.equals(array[i], value))
            {
                return i;
            }
        }
        // Reached when no element matches, including for an empty array.
        return -1;
    }
}
