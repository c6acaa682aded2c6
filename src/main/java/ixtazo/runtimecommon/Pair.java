package ixtazo.runtimecommon;

import java.io.Serializable;

import ixtazo.hubedition.util.ClassUtils;
import ixtazo.hubedition.util.IGenericObject;
import ixtazo.hubedition.util.TypeInformation;

/// <summary>
/// The class represents a pair of values of different types.
/// </summary>
/// <typeparam name="T1">The type of the first element</typeparam>
/// <typeparam name="T2">The type of the second element</typeparam>
public  class Pair<T1, T2> implements IPair, IGenericObject, Serializable
{
    public TypeInformation<?> getTypeInformation()
	{
		// Type arguments come from the constructor, so two pairs with equal values but different
		// declared types report different type information.
		return TypeInformation.get(Pair.class, new TypeInformation[] {classTypeArg_T1, classTypeArg_T2});
	}
	
	public Object getFirst$IPair(){
		return getFirst();
	}

	public Object getSecond$IPair(){
		return getSecond();
	}
	

    /// <summary>
    /// Gets the first element.
    /// </summary>
    /// <value>
    /// The first element.
    /// </value>
    private  T1 _first;

    public final  T1 getFirst( ) {
    	return _first;
	}

	public final void setFirst(T1 value) {
		this._first=value;
	}

    /// <summary>
    /// Gets the second element.
    /// </summary>
    /// <value>
    /// The second element.
    /// </value>
    private  T2 _second;

    public final  T2 getSecond( ) {
    	return _second;
	}

	public final void setSecond(T2 value) {
		this._second=value;
	}

    /// <summary>
    /// Initializes a new instance of the <see cref="Pair{T1, T2}"/> class.
    /// </summary>

    public  Pair( TypeInformation<T1> class_T1, TypeInformation<T2> class_T2)
    {
        staticInitPair(class_T1, class_T2);
        instanceInitPair(class_T1, class_T2);
    }

	public  Pair(TypeInformation<T1> class_T1, TypeInformation<T2> class_T2, T1 first, T2 second)
    {
        staticInitPair(class_T1, class_T2);
        instanceInitPair(class_T1, class_T2);

        setFirst(first);
        setSecond(second);
    }
    /// <summary>
    /// Returns a hash code for this instance.
    /// </summary>
    /// <returns>
    /// A hash code for this instance, suitable for use in hashing algorithms and data structures like a hash table. 
    /// </returns>
	@Override
	@SuppressWarnings("javadoc:invalid")
    public int hashCode()
    {
        // XOR of the element hashes, with null counted as 0. Swapped values give the same hash,
        // e.g. <"a","b"> and <"b","a">, and a pair of two equal values hashes to 0.
        return (getFirst() == null ? 0 : getFirst().hashCode()) ^ (getSecond() == null ? 0 : getSecond().hashCode());
    }

    /// <summary>
    /// Determines whether the specified <see cref="Object"/> is equal to this instance.
    /// </summary>
    /// <param name="obj">The <see cref="Object"/> to compare with this instance.</param>
    /// <returns>
    ///   <c>true</c> if the specified <see cref="Object"/> is equal to this instance; otherwise, <c>false</c>.
    /// </returns>
	@Override
    public boolean equals(Object obj)
    {
        // The cast uses this pair's type information. Whether a pair with other type arguments or
        // a non-pair compares equal depends on what safeCast returns; a null result makes this
        // false because this is never null.
        return ( op_Equality(this, (Pair<T1, T2>) ClassUtils.safeCast(obj, TypeInformation.get(Pair.class, new TypeInformation[] {classTypeArg_T1, classTypeArg_T2})) ));
    }
    /// <summary>
    /// Determines whether the values in two <see cref="Pair{T1,T2}" /> are equivalent.
    /// </summary>
    /// <param name="first">The first instance.</param>
    /// <param name="second">The second instance.</param>
    /// <returns>
    ///   <c>true</c> if the <paramref name="first" /> and <paramref name="second" /> are equal; otherwise, <c>false</c>.
    /// </returns>
    public static <T1, T2> boolean op_Equality(Pair<T1, T2> first, Pair<T1, T2> second)
    {
		if((first) == (null)) {
		{
			if((second)!=(null)) { 
				return false;
			}

			return true;
		}

		}
		if((second)==(null)) { 
			return false;
		}
		{
			if ((first.getFirst() == null))
			{
				if ((second.getFirst() != null))
				{
					return false;
				}
			}
			else 
			{
				if (!first.getFirst().equals(second.getFirst()))
				{
					return false;
				}
			}
		}
		{
			if ((first.getSecond() == null))
			{
				if ((second.getSecond() != null))
				{
					return false;
				}
			}
			else
			{
				if (!first.getSecond().equals(second.getSecond()))
				{
					return false;
				}
			}
		}

		return true;

 	}

    /// <summary>
    /// Determines whether the values in two <see cref="Pair{T1,T2}" /> are not equivalent.
    /// </summary>
    /// <param name="first">The first instance.</param>
    /// <param name="second">The second instance.</param>
    /// <returns>
    ///   <c>true</c> if the <paramref name="first" /> and <paramref name="second" /> are not equal; otherwise, <c>false</c>.
    /// </returns>
    public static <T1, T2> boolean op_Inequality(Pair<T1, T2> first, Pair<T1, T2> second)
    {
 		if((first) == (null)) 
		{
			if((second) == (null)) { 
				return false;
            }
			return true;
		}
		
		if((second) == (null)){ 
			return true;
		}

		{

			if ((first.getFirst() == null))
			{
				if ((second.getFirst() != null))
				{
					return true;
				}
			}
			else
			{
				if (!first.getFirst().equals( second.getFirst()))
				{
					return true;
            	}
			}
		}
		{
			if ((first.getSecond() == null))
			{
				if ((second.getSecond() != null))
				{
					return true;
				}
			}
			else {
				if (!first.getSecond().equals(second.getSecond()))
				{
					return true;
				}
			}
		}
		return false;
	}

    /// <summary>
    /// Returns a <see cref="System.String"/> that represents this instance.
    /// </summary>
    /// <returns>
    /// A <see cref="System.String"/> that represents this instance.
    /// </returns>
	@Override
    public String toString()
    {
        // Null elements print as "null", e.g. <null,5>.
        return "<" + getFirst() + "," + getSecond() + ">";
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="Pair{T1, T2}"/> class.
    /// </summary>
    private void instanceInitPair(TypeInformation<T1> class_T1, TypeInformation<T2> class_T2)
    {
        this.classTypeArg_T1 = class_T1;
        this.classTypeArg_T2 = class_T2;
        // Elements start at the default value for each type argument rather than plain null, so a
        // pair of primitives begins at its zero value.
        this._first = ClassUtils.getDefaultValue(class_T1);
        this._second = ClassUtils.getDefaultValue(class_T2);
    }

    @SuppressWarnings({"unused", "redundant"})
    protected static <T1, T2> void staticInitPair(TypeInformation<T1> class_T1, TypeInformation<T2> class_T2){}

    /**
     * Kept per instance because Java erases T1 and T2; equals and getTypeInformation rely on
     * these.
     */
    protected TypeInformation<T1> classTypeArg_T1;
    protected TypeInformation<T2> classTypeArg_T2;

}
