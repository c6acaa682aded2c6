/*
 * Identifies a class together with the tokens of its type arguments, and casts, creates arrays and
 * creates instances through that class. Tokens without arguments are interned in a concurrent
 * cache, while tokens with arguments are built new on each call. Compare them with equals, which
 * checks the class and the arguments element by element, rather than with ==.
 */
package ixtazo.hubedition.util;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runtime type token: a class, closed over the tokens of its type arguments.
 */
public class TypeInformation<T> implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Keyed by class alone, so it holds only tokens that have no arguments.
     */
    private static final Map<Class<?>, TypeInformation<?>> cache = new ConcurrentHashMap<>();

    /**
     * Static fields are initialised in textual order, so this field must come after cache; placed
     * before it, get would find a null map.
     */
    public static final TypeInformation<String> String = get(String.class);

    private final Class<T> typeClass;
    private final TypeInformation<?>[] typeArguments;

    protected TypeInformation(Class<T> typeClass, TypeInformation<?>[] typeArguments)
    {
        this.typeClass = typeClass;
        this.typeArguments = typeArguments;
    }

    @SuppressWarnings("unchecked")
    public static <T> TypeInformation<T> get(Class<T> cls)
    {
        return (TypeInformation<T>) cache.computeIfAbsent(cls, c -> new TypeInformation<>(c, new TypeInformation<?>[0]));
    }

    @SuppressWarnings("unchecked")
    public static <T> TypeInformation<T> get(Class<?> cls, TypeInformation<?>... typeArguments)
    {
        // The arguments array is cloned, so later changes to the caller's array cannot change this
        // token's equality or hash.
        return new TypeInformation<>((Class<T>) cls, typeArguments.clone());
    }

    public Class<T> getTypeClass()
    {
        return typeClass;
    }

    public T cast(Object o)
    {
        return typeClass.cast(o);
    }

    @SuppressWarnings("unchecked")
    public T[] newArray(int length)
    {
        // Array.newInstance gives an array whose runtime component type is the class, so the
        // unchecked cast holds; the type arguments play no part in it.
        return (T[]) Array.newInstance(typeClass, length);
    }

    public T newInstance()
    {
        try
        {
            // Needs a no-argument constructor this class may call; any reflection failure goes to
            // wrapExceptionIfNeeded, which always throws.
            return typeClass.getDeclaredConstructor().newInstance();
        }
        catch (Exception e)
        {
            return WrappedException.wrapExceptionIfNeeded(e);
        }
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof TypeInformation))
        {
            return false;
        }
        TypeInformation<?> other = (TypeInformation<?>) obj;
        return typeClass.equals(other.typeClass) && Arrays.equals(typeArguments, other.typeArguments);
    }

    @Override
    public int hashCode()
    {
        // Agrees with equals, since both use the class and the arguments' own equals and hash.
        return typeClass.hashCode() * 31 + Arrays.hashCode(typeArguments);
    }

    @Override
    public String toString()
    {
        if (typeArguments.length == 0)
        {
            return typeClass.getName();
        }
        StringBuilder sb = new StringBuilder(typeClass.getName()).append('<');
        for (int i = 0; i < typeArguments.length; i++)
        {
            // Each argument prints through its own toString, so nested tokens give names like
            // java.util.Map<java.lang.String,java.lang.Integer>.
            sb.append(i == 0 ? "" : ",").append(typeArguments[i]);
        }
        return sb.append('>').toString();
    }
}
