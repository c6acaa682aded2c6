package ixtazo.hubedition.util;

/**
 * Holds a long for a ref or out parameter.
 */
public class RefParmHolderLong extends RefParmHolder<Long>
{
    /**
     * The value starts as null, not 0L, until it is set.
     */
    public RefParmHolderLong()
    {
    }
}
