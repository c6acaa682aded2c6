package ixtazo.hubedition.util;

import java.util.List;
import java.util.Map;

/**
 * Raw collection writes, for values whose generic types do not line up.
 */
public final class NonGeneric
{
    private NonGeneric()
    {
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static void put(Map map, Object key, Object value)
    {
        // Unchecked, so a value of the wrong type surfaces only later, as ClassCastException when
        // it is read.
        map.put(key, value);
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static void set(List list, int index, Object value)
    {
        // index must be within 0 to size-1; set never appends.
        list.set(index, value);
    }
}
