/*
 * Function delegates of zero, one and two arguments whose bodies may throw checked exceptions.
 * execute turns any failure into an unchecked throw through wrapExceptionIfNeeded, so callers need
 * no try block. Func1 lets an abstract class supply executeImpl and still be used as a
 * Func1_Lambda.
 */
package ixtazo.hubedition.util.delegates;

import ixtazo.hubedition.util.WrappedException;

/**
 * Function delegates. The execute methods pass checked exceptions to
 * WrappedException.wrapExceptionIfNeeded.
 */
public final class Func
{
    private Func()
    {
    }

    public abstract static class Func0<R>
    {
        protected abstract R executeImpl() throws Exception;

        public R execute()
        {
            try
            {
                return executeImpl();
            }
            catch (Exception e)
            {
                // Returning the call's result only satisfies the return type;
                // wrapExceptionIfNeeded always throws, so nothing is returned on failure.
                return WrappedException.wrapExceptionIfNeeded(e);
            }
        }
    }

    public abstract static class Func1<A, R> implements Func1_Lambda<A, R>
    {
        protected abstract R executeImpl(A a) throws Exception;

        @Override
        public R executeImplLambda(A a) throws Exception
        {
            // Forwards the call, so subclasses override executeImpl and inherit execute from the
            // interface.
            return executeImpl(a);
        }
    }

    @FunctionalInterface
    public interface Func1_Lambda<A, R>
    {
        public abstract R executeImplLambda(A a) throws Exception;

        public default R execute(A a)
        {
            try
            {
                return executeImplLambda(a);
            }
            catch (Exception e)
            {
                return WrappedException.wrapExceptionIfNeeded(e);
            }
        }
    }

    @FunctionalInterface
    public interface Func2_Lambda<A, B, R>
    {
        public abstract R executeImplLambda(A a, B b) throws Exception;

        public default R execute(A a, B b)
        {
            try
            {
                return executeImplLambda(a, b);
            }
            catch (Exception e)
            {
                return WrappedException.wrapExceptionIfNeeded(e);
            }
        }
    }
}
