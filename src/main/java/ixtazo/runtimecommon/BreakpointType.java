/*
 * Names the breakpoint kinds, each with its ordinal as its int value. The lookup maps are built
 * lazily for conversion from int values and from names, and valueOf throws for unknown input where
 * isDefined returns false.
 */
package ixtazo.runtimecommon;

import java.util.Map;

import ixtazo.hubedition.util.EnumUtils;
import ixtazo.hubedition.util.IEnum;
import ixtazo.hubedition.util.TypeInformation;

/**
 * Indicates the type of a breakpoint
 */
public enum BreakpointType implements IEnum
{
	/**
	 * The ordinals are 0, 1 and 2; these are the int values, so the declaration order must be
	 * kept.
	 */
	Normal,
	AtFunctionReturn,
	BetweenAssignments;

	public static final TypeInformation<BreakpointType> TypeInfo = TypeInformation.get(BreakpointType.class);

	/**
	 * For example, AtFunctionReturn gives 1.
	 */
	public int getIntValue() { return this.ordinal(); }

	public static String[] names() { return EnumUtils.getNames(values()); }
	public static BreakpointType getDefaultValue() { return Normal; }

	private static Map<Integer, BreakpointType> intToEnum;
	private static Map<Integer, BreakpointType> getIntToEnum()
	{
		if (intToEnum == null)
		{
			intToEnum = EnumUtils.getIntToEnumValueMap(values());
		}

		return intToEnum;
	}

	private static Map<String, BreakpointType> lowerCaseNameToEnum;
	private static Map<String, BreakpointType> getLowerCaseNameToEnum()
	{
		if (lowerCaseNameToEnum == null)
		{
			lowerCaseNameToEnum = EnumUtils.getNameToEnumValueMap(values(), true);
		}

		return lowerCaseNameToEnum;
	}

	private static Map<String, BreakpointType> nameToEnum;
	private static Map<String, BreakpointType> getNameToEnum()
	{
		if (nameToEnum == null)
		{
			nameToEnum = EnumUtils.getNameToEnumValueMap(values(), false);
		}

		return nameToEnum;
	}

	/**
	 * valueOf(1) returns AtFunctionReturn, and valueOf(3) finds no entry and throws
	 * IllegalArgumentException.
	 */
	public static BreakpointType valueOf(int val)
	{
		BreakpointType value = getIntToEnum().get(val);
		if (value == null)
		{
			throw new IllegalArgumentException("No enum const class " + BreakpointType.class.getSimpleName() + " with int value " + val);
		}

		return value;
	}

	/**
	 * The ignore-case path lowercases the name before the lookup, so "normal" yields Normal. The
	 * other path uses the case-sensitive Enum.valueOf.
	 */
	public static BreakpointType valueOf(String name, boolean ignoreCase)
	{
		if (!ignoreCase)
		{
			return BreakpointType.valueOf(name);
		}

		BreakpointType value = getLowerCaseNameToEnum().get(name.toLowerCase());
		if (value == null)
		{
			throw new IllegalArgumentException("No enum const class " + BreakpointType.class.getSimpleName() + "." + name);
		}

		return value;
	}

	/**
	 * This lookup is case-sensitive, unlike valueOf with ignoreCase set.
	 */
	public static boolean isDefined(String name)
	{
		return getNameToEnum().containsKey(name);
	}

	public static boolean isDefined(int val)
	{
		return getIntToEnum().containsKey(val);
	}
}
