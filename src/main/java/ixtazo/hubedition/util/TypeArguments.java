package ixtazo.hubedition.util;

import java.util.Arrays;

/**
 * The type-argument tokens that close a generic type; key of the per-type statics maps.
 */
public final class TypeArguments
{
    private final TypeInformation<?>[] arguments;

    public TypeArguments(TypeInformation<?>[] arguments)
    {
        // Copied so later changes to the caller's array cannot alter a key already stored in a
        // map.
        this.arguments = arguments.clone();
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof TypeArguments && Arrays.equals(arguments, ((TypeArguments) obj).arguments);
    }

    @Override
    public int hashCode()
    {
        return Arrays.hashCode(arguments);
    }
}
