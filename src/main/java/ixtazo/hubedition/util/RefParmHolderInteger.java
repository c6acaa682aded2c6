package ixtazo.hubedition.util;

/**
 * Holds a integer for a ref or out parameter.
 */
public class RefParmHolderInteger extends RefParmHolder<Integer>
{
    /**
     * The value starts as null, not 0, until it is set.
     */
    public RefParmHolderInteger()
    {
    }
}
