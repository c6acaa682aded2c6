package ixtazo.hubedition.util;

/**
 * Holds a boolean for a ref or out parameter.
 */
public class RefParmHolderBoolean extends RefParmHolder<Boolean>
{
    /**
     * The value starts as null, not false, until it is set.
     */
    public RefParmHolderBoolean()
    {
    }
}
