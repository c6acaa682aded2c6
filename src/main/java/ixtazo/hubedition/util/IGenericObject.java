package ixtazo.hubedition.util;

/**
 * Implemented by generic classes to expose their closed type token.
 */
public interface IGenericObject
{
    /**
     * The type token of this object, including its type arguments.
     */
    public TypeInformation<?> getTypeInformation();
}
