package ixtazo.hubedition.util;

/**
 * Base of the anonymous classes that initialize a new object of type T.
 */
public interface IObjectInitializer<T>
{
}
