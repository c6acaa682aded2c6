/*
 * A mutable one-value box through which a callee hands a result back to the caller; it holds null
 * unless given a value.
 */
package ixtazo.hubedition.util;

/**
 * Holds a value for a ref or out parameter.
 */
public class RefParmHolder<T>
{
    private T val;

    public RefParmHolder()
    {
    }

    public RefParmHolder(T val)
    {
        this.val = val;
    }

    public static <T> RefParmHolder<T> createGenericRefParmHolder(TypeInformation<T> type)
    {
        return new RefParmHolder<T>();
    }

    public T getVal()
    {
        return val;
    }

    public void setVal(T val)
    {
        this.val = val;
    }

    /**
     * Returns the value it stores, so the assignment can sit inside an expression.
     */
    public T setValAndReturn(T val)
    {
        this.val = val;
        return val;
    }
}
