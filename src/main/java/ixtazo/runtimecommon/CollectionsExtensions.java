package ixtazo.runtimecommon;

import java.util.Objects;

import ixtazo.hubedition.util.TypeInformation;
import ixtazo.hubedition.util.delegates.Action;

/**
 * Sequence helpers translated from .NET extension methods (IsEmpty, IsOneOf, StrCat, Apply).
 */
public final class CollectionsExtensions
{
    private CollectionsExtensions()
    {
    }

    /**
     * Runs the action on each item in order.
     */
    public static <T> void apply(TypeInformation<T> type, Iterable<T> items, Action.Action1_Lambda<T> action)
    {
        // An exception from the action stops the loop, so later items are not visited.
        for (T item : items)
        {
            action.execute(item);
        }
    }

    /**
     * True for a null or zero-length array.
     */
    public static boolean isEmpty(byte[] bytes)
    {
        return bytes == null || bytes.length == 0;
    }

    public static <T> boolean isEmpty(TypeInformation<T> type, Iterable<T> items)
    {
        // Looks at a new iterator for only its first element; nothing is consumed.
        return !items.iterator().hasNext();
    }

    public static <T> boolean isOneOf(TypeInformation<T> type, T value, T[] values)
    {
        for (T v : values)
        {
            // Objects.equals lets a null value match a null entry.
            if (Objects.equals(v, value))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * The strings joined with the separator.
     */
    public static String strCat(Iterable<String> items, String separator)
    {
        // A null item is written as "null".
        return String.join(separator, items);
    }
}
