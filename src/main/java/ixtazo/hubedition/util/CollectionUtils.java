package ixtazo.hubedition.util;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * .NET Dictionary operations over java.util.Map, map literals and the end of a foreach loop.
 */
public final class CollectionUtils
{
    private CollectionUtils()
    {
    }

    /**
     * Adds a new key; an existing key throws IllegalArgumentException, as Dictionary.Add does.
     */
    public static <K, V> void addToMap(Map<K, V> map, K key, V value)
    {
        // containsKey means a key mapped to null also counts as present.
        if (map.containsKey(key))
        {
            throw new IllegalArgumentException("An item with the same key has already been added: " + key);
        }
        // insertion follows the duplicate check; an existing key never reaches put
        map.put(key, value);
    }

    /**
     * The value of a key; a missing key throws NoSuchElementException, as the Dictionary indexer does.
     */
    public static <K, V> V getValueFromMap(Map<K, V> map, K key)
    {
        V value = map.get(key);
        // A null from get may be a stored null; only a key that is really absent throws.
        if (value == null && !map.containsKey(key))
        {
            throw new NoSuchElementException("The given key was not present in the dictionary: " + key);
        }
        return value;
    }

    public static <K, V> void setValueInMap(Map<K, V> map, K key, V value)
    {
        // Overwrites any existing value, as the Dictionary indexer setter does.
        map.put(key, value);
    }

    public static <K, V> void removeFromMap(Map<K, V> map, K key)
    {
        // A missing key is ignored.
        map.remove(key);
    }

    /**
     * True and the value in the holder when the key is present; false and null otherwise.
     */
    public static <K, V> boolean tryGetValueFromMap(TypeInformation<? super K> keyType, TypeInformation<? super V> valueType, Map<K, V> map, K key, RefParmHolder<V> value)
    {
        value.setVal(map.get(key));
        // The holder is always written, with null when the key is missing; a key stored with null
        // still returns true.
        return value.getVal() != null || map.containsKey(key);
    }

    public static <K, V> Collection<Map.Entry<K, V>> asCollection(Map<K, V> map)
    {
        return map.entrySet();
    }

    @SafeVarargs
    public static <K, V> Map<K, V> asMap(Map.Entry<K, V>... entries)
    {
        // LinkedHashMap keeps the entries in argument order; a repeated key throws
        // IllegalArgumentException through addToMap.
        Map<K, V> map = new LinkedHashMap<>();
        for (Map.Entry<K, V> entry : entries)
        {
            addToMap(map, entry.getKey(), entry.getValue());
        }
        return map;
    }

    /**
     * An entry holding the default key and value of the types.
     */
    public static <K, V> Map.Entry<K, V> createMapEntry(TypeInformation<K> keyType, TypeInformation<V> valueType)
    {
        // E.g. int and String tokens give the entry (0, null).
        return new AbstractMap.SimpleEntry<>(ClassUtils.getDefaultValue(keyType), ClassUtils.getDefaultValue(valueType));
    }

    /**
     * Ends a translated foreach loop: disposes the iterator if it is disposable.
     */
    public static void dispose(Iterator<?> it)
    {
        // Iterators that are not disposable need nothing done.
        if (it instanceof IDisposable)
        {
            ((IDisposable) it).dispose();
        }
    }
}
