package ixtazo.hubedition.util;

/**
 * Marks a value type.
 */
public interface IStructure
{
}
