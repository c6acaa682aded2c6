/*
 * Finds or creates, under a lock on the given map, the one handler for each set of type-argument
 * tokens, so callers that pass equal arguments share a handler.
 */
package ixtazo.hubedition.util;

import java.util.Map;

/**
 * Finds or creates the statics handler of a closed generic type in the map its class keeps.
 */
public final class StaticsHandlerFactory
{
    private StaticsHandlerFactory()
    {
    }

    public static <H extends StaticsHandler> H get(Class<H> cls, Map<TypeArguments, H> map, TypeInformation<?>[] typeArgs)
    {
        TypeArguments key = new TypeArguments(typeArgs);
        synchronized (map)
        {
            H handler = map.get(key);
            if (handler == null)
            {
                try
                {
                    java.lang.reflect.Constructor<H> constructor = cls.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    // setAccessible lets a private or protected no-argument constructor be used;
                    // if construction fails, the exception is rethrown and nothing is stored in
                    // the map.
                    handler = constructor.newInstance();
                }
                catch (Exception e)
                {
                    return WrappedException.wrapExceptionIfNeeded(e);
                }
                map.put(key, handler);
            }
            return handler;
        }
    }
}
