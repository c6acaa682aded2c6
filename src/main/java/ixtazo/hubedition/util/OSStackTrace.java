package ixtazo.hubedition.util;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The classes on the current call stack, innermost first.
 */
public class OSStackTrace
{
    private final List<Class<?>> classes;

    public OSStackTrace()
    {
        // Captured once here, so getCallerClass sees the stack at construction, not at the call.
        classes = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
                .walk(frames -> frames.map(StackWalker.StackFrame::getDeclaringClass).collect(Collectors.toList()));
    }

    /**
     * The first class on the stack outside this class and outside skipClass and its nested classes.
     */
    public Class<?> getCallerClass(Class<?> skipClass)
    {
        for (Class<?> c : classes)
        {
            // Nested classes are matched by binary-name prefix, such as Outer$1 or Outer$Inner.
            if (c != OSStackTrace.class && c != skipClass && !c.getName().startsWith(skipClass.getName() + "$"))
            {
                return c;
            }
        }
        // When every frame is skipped, skipClass itself is returned, never null.
        return skipClass;
    }
}
