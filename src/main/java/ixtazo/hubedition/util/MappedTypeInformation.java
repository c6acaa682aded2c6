package ixtazo.hubedition.util;

import ixtazo.hubedition.util.delegates.Func;

/**
 * Type token for a raw generic class whose element types come from a sample that a factory builds.
 */
public class MappedTypeInformation<T> extends TypeInformation<T>
{
    private static final long serialVersionUID = 1L;

    /**
     * Transient, so the factory is not carried through serialization.
     */
    private final transient Func.Func0<T> factory;

    @SuppressWarnings("unchecked")
    public MappedTypeInformation(Class<?> cls, Func.Func0<T> factory, boolean b)
    {
        // No type arguments are recorded, and the unchecked cast relies on cls being T's class.
        super((Class<T>) cls, new TypeInformation<?>[0]);
        this.factory = factory;
    }

    @Override
    public T newInstance()
    {
        // Every instance comes from the factory, not from cls.
        return factory.execute();
    }
}
