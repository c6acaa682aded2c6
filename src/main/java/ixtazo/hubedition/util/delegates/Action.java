/*
 * Holds a one-argument action interface whose lambda body may throw checked exceptions; execute
 * runs the body and rethrows any failure unchecked, wrapping a checked one in WrappedException.
 */
package ixtazo.hubedition.util.delegates;

import ixtazo.hubedition.util.WrappedException;

/**
 * Action delegates. The execute methods pass checked exceptions to
 * WrappedException.wrapExceptionIfNeeded.
 */
public final class Action
{
    private Action()
    {
    }

    @FunctionalInterface
    public interface Action1_Lambda<T>
    {
        public abstract void executeImplLambda(T t) throws Exception;

        public default void execute(T t)
        {
            try
            {
                executeImplLambda(t);
            }
            catch (Exception e)
            {
                WrappedException.wrapExceptionIfNeeded(e);
            }
        }
    }
}
