package ixtazo.hubedition.util;

import java.lang.reflect.Array;
import java.util.Objects;

/**
 * .NET's as operator, default(T) and object.Equals.
 */
public final class ClassUtils
{
    public static final int IntDefaultValue = 0;

    private ClassUtils()
    {
    }

    /**
     * The zero value for a primitive token (such as TypeInformation.get(int.class)), null otherwise.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getDefaultValue(TypeInformation<T> type)
    {
        Class<T> cls = type.getTypeClass();
        // A new primitive array is zero-filled, so element 0 is the boxed zero: 0 for int.class,
        // false for boolean.class.
        return cls.isPrimitive() ? (T) Array.get(Array.newInstance(cls, 1), 0) : null;
    }

    /**
     * The object as a T, or null if it is not one.
     */
    public static <T> T safeCast(Object obj, Class<T> cls)
    {
        // A null object gives null, since isInstance(null) is false.
        return cls.isInstance(obj) ? cls.cast(obj) : null;
    }

    /**
     * The object as a T, or null if it is not one; a generic object of the token's own class must
     * also have the token's type arguments.
     */
    public static <T> T safeCast(Object obj, TypeInformation<T> type)
    {
        T result = safeCast(obj, type.getTypeClass());
        if (result instanceof IGenericObject)
        {
            TypeInformation<?> actual = ((IGenericObject) result).getTypeInformation();
            // Only an object of exactly the token's class has its type arguments compared; a
            // subclass instance passes whatever its arguments.
            if (actual.getTypeClass() == type.getTypeClass() && !actual.equals(type))
            {
                return null;
            }
        }
        return result;
    }

    public static boolean safeEquals(Object a, Object b)
    {
        return Objects.equals(a, b);
    }
}
