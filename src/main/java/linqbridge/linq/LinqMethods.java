/*
 * Static LINQ-style helpers over Iterable. any and count consume the source at once. where, select
 * and concat return Iterables whose iterator() wraps the source in a new sequential Stream on
 * every call, so each pass reads the source again and sees its current contents. The private
 * stream method is the one bridge from Iterable to Stream that these three operators share.
 */
package linqbridge.linq;

import java.util.Collection;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import ixtazo.hubedition.util.TypeInformation;
import ixtazo.hubedition.util.delegates.Func;

/**
 * LINQ-to-objects operators over Iterable; where, select and concat are lazy, run as the result is iterated.
 */
public final class LinqMethods
{
    /**
     * The private constructor keeps the class from being instantiated, so only the static methods
     * are used.
     */
    private LinqMethods()
    {
    }

    public static <T> boolean any(Iterable<T> items, Func.Func1_Lambda<T, Boolean> predicate)
    {
        for (T item : items)
        {
            // Returns on the first match, so later items are never evaluated. A null Boolean from
            // the predicate fails with NullPointerException when it is unboxed.
            if (predicate.execute(item))
            {
                return true;
            }
        }
        return false;
    }

    public static <T> int count(TypeInformation<T> type, Iterable<T> items)
    {
        // A Collection reports its size without being iterated. For example, a three-element
        // ArrayList returns 3 directly, while any other Iterable is walked once and counted.
        if (items instanceof Collection)
        {
            return ((Collection<T>) items).size();
        }
        int count = 0;
        for (T item : items)
        {
            count++;
        }
        return count;
    }

    public static <T> Iterable<T> where(Iterable<T> items, Func.Func1_Lambda<T, Boolean> predicate)
    {
        // Each iterator() call builds a fresh stream, so the filter runs again on every pass and
        // nothing is computed until the result is iterated.
        return () -> stream(items).filter(item -> predicate.execute(item)).iterator();
    }

    public static <T, R> Iterable<R> select(Iterable<T> items, Func.Func1_Lambda<T, R> selector)
    {
        return () -> stream(items).map(item -> selector.execute(item)).iterator();
    }

    public static <T> Iterable<T> concat(Iterable<T> a, Iterable<T> b)
    {
        return () -> Stream.concat(stream(a), stream(b)).iterator();
    }

    private static <T> Stream<T> stream(Iterable<T> items)
    {
        return StreamSupport.stream(items.spliterator(), false);
    }
}
