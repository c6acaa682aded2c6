/*
 * Holds three mutable values of independent generic types, together with a TypeInformation
 * descriptor for each type. Both constructors record the descriptors and fill each slot with that
 * type's default value from ClassUtils; the second constructor then overwrites the slots with the
 * given values. Equality, hashing and toString compare or print the three slots, and the
 * descriptors are reused to rebuild the full generic type for equals and getTypeInformation.
 */
package ixtazo.runtimecommon;

import java.io.Serializable;

import ixtazo.hubedition.util.ClassUtils;
import ixtazo.hubedition.util.IGenericObject;
import ixtazo.hubedition.util.TypeInformation;

public class Triad<T1, T2, T3> implements IGenericObject, Serializable
{
	public final T1 getFirst(){ return _first; }
	public final void setFirst(T1 value){	_first = value; }
	private T1 _first;
	public final T2 getSecond(){ return _second; }
	public final void setSecond(T2 value){	_second = value; }
	private T2 _second;
	public final T3 getThird(){ return _third; }
	public final void setThird(T3 value){	_third = value; }
	private T3 _third;
	
	/**
	 * Kept per instance because generic type arguments are erased at run time; equals and
	 * getTypeInformation rebuild the full Triad type from them.
	 */
	protected TypeInformation<T1> classTypeArg_T1;
	protected TypeInformation<T2> classTypeArg_T2;
	protected TypeInformation<T3> classTypeArg_T3;
	
	public Triad(TypeInformation<T1> classTypeArg_T1, TypeInformation<T2> classTypeArg_T2, TypeInformation<T3> classTypeArg_T3)
	{
		staticInitTriad(classTypeArg_T1, classTypeArg_T2, classTypeArg_T3);
		instanceInitTriad(classTypeArg_T1, classTypeArg_T2, classTypeArg_T3);
	}
	
	
	public Triad(TypeInformation<T1> classTypeArg_T1, TypeInformation<T2> classTypeArg_T2, TypeInformation<T3> classTypeArg_T3,T1 first, T2 second, T3 third)
	{
		staticInitTriad(classTypeArg_T1, classTypeArg_T2, classTypeArg_T3);
		instanceInitTriad(classTypeArg_T1, classTypeArg_T2, classTypeArg_T3);
		this.setFirst(first);
		this.setSecond(second);
		this.setThird(third);
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public int hashCode()
	{
		// Combines the slot hashes with XOR, counting null as 0, so equal triads hash alike;
		// Integer triads <1,2,3> and <3,2,1> both give 1^2^3 = 0.
		return (this.getFirst() == null ? 0 : this.getFirst().hashCode()) ^ (this.getSecond() == null ? 0 : this.getSecond().hashCode()) ^ (this.getThird() == null ? 0 : this.getThird().hashCode());
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public boolean equals(Object obj)
	{
		// The other object is cast through ClassUtils.safeCast against the Triad type built from
		// this instance's descriptors, then compared slot by slot with op_Equality.
		return Triad.op_Equality(this, (Triad) ClassUtils.safeCast(obj, TypeInformation.get(Triad.class, classTypeArg_T1, classTypeArg_T2, classTypeArg_T3)));
	}
	
	// Static functions overloads (to make it easier to compare values)
	public static <T1, T2, T3> boolean op_Equality(Triad<T1, T2, T3> left, Triad<T1, T2, T3> right)
	{
		// Two null triads are equal, and null against non-null is not. Slots are then compared in
		// order, treating two null slots as equal and otherwise using the left slot's equals, and
		// false is returned at the first mismatch.
		if (left == null)
			if (right == null)
				return true;
			else
				return false;
		if (right == null)
			return false;

		if (left.getFirst() == null)
		{
			if (right.getFirst() != null)
				return false;
		}
		else
		{
			if (!left.getFirst().equals(right.getFirst()))
				return false;
		}

		if (left.getSecond() == null)
		{
			if (right.getSecond() != null)
				return false;
		}
		else
		{
			if (!left.getSecond().equals(right.getSecond()))
				return false;
		}

		if (left.getThird() == null)
		{
			if (right.getThird() != null)
				return false;
		}
		else
		{
			if (!left.getThird().equals(right.getThird()))
				return false;
		}
		return true;
	}

	public static <T1, T2, T3> boolean op_Inequality(Triad<T1, T2, T3> left, Triad<T1, T2, T3> right)
	{
		// Mirrors op_Equality with every branch inverted, so it returns the negation of
		// op_Equality for the same pair.
		if (left == null)
			return right != null;

		if (right == null)
			return true;

		if (left.getFirst() == null)
		{
			if (right.getFirst() != null)
				return true;
		}
		else
		{
			if (!left.getFirst().equals(right.getFirst()))
				return true;
		}

		if (left.getSecond() == null)
		{
			if (right.getSecond() != null)
				return true;
		}
		else
		{
			if (!left.getSecond().equals(right.getSecond()))
				return true;
		}

		if (left.getThird() == null)
		{
			if (right.getThird() != null)
				return true;
		}
		else
		{
			if (!left.getThird().equals(right.getThird()))
				return true;
		}

		return false;
	}

	@Override
	public String toString()
	{
		return "<" + getFirst() + "," + getSecond() + "," + getThird() + ">";
	}
	
	@Override
	public TypeInformation<?> getTypeInformation()
	{
		return TypeInformation.get(Triad.class, classTypeArg_T1, classTypeArg_T2, classTypeArg_T3);
	}
	
	private final void instanceInitTriad(TypeInformation<T1> classTypeArg_T1, TypeInformation<T2> classTypeArg_T2, TypeInformation<T3> classTypeArg_T3)
	{
		this.classTypeArg_T1 = classTypeArg_T1;
		this.classTypeArg_T2 = classTypeArg_T2;
		this.classTypeArg_T3 = classTypeArg_T3;
		
		// Slots start from the type's default rather than plain null, so the three-descriptor
		// constructor yields values matching ClassUtils.getDefaultValue for each type.
		_first = ClassUtils.<T1>getDefaultValue(classTypeArg_T1);
		_second = ClassUtils.<T2>getDefaultValue(classTypeArg_T2);
		_third = ClassUtils.<T3>getDefaultValue(classTypeArg_T3);
	}
	
	protected static<T1, T2, T3> void staticInitTriad(TypeInformation<T1> argT1, TypeInformation<T2> argT2, TypeInformation<T3> argT3)
    {
    }

}
