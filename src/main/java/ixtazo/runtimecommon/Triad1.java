/*
 * Static factory that builds a Triad from three type descriptors and three values in one call,
 * passing them straight to Triad's full constructor.
 */
package ixtazo.runtimecommon;

import ixtazo.hubedition.util.TypeInformation;

public class Triad1 
{
	public static final TypeInformation<Triad1> TypeInfo = TypeInformation.get(Triad1.class);

	public static <T1, T2, T3> Triad<T1, T2, T3> create(TypeInformation<T1> classTypeArg_T1, TypeInformation<T2> classTypeArg_T2, TypeInformation<T3> classTypeArg_T3, T1 first, T2 second, T3 third)
	{
		return new Triad<T1, T2, T3>(classTypeArg_T1, classTypeArg_T2, classTypeArg_T3, first, second, third);
	}

}
