package ixtazo.runtimecommon;

import ixtazo.hubedition.util.TypeInformation;

/// <summary>
/// Static class with support functions for Pair
/// </summary>
public  class Pair1
{
    public static final TypeInformation<Pair1> TypeInfo = TypeInformation.get(Pair1.class);

	/**
	 * Factory that infers the type parameters from its arguments, so callers can build a pair
	 * without writing new Pair<...>.
	 */
	public static <T1, T2> Pair<T1, T2> create(TypeInformation<T1> class_T1, TypeInformation<T2> class_T2, T1 t1, T2 t2)
    {
        return new Pair<T1, T2>(class_T1, class_T2, t1, t2);
    }
}
