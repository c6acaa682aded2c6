/*
 * Defines message kinds as flags whose int values are distinct powers of two, so kinds combine as
 * an EnumSet. Static lookups turn ints and names back into constants through maps built lazily on
 * first use and then reused.
 */
package ixtazo.runtimecommon;

import java.util.EnumSet;
import java.util.Map;

import ixtazo.hubedition.util.EnumUtils;
import ixtazo.hubedition.util.IEnum;

public enum HEMessageType implements IEnum, java.io.Serializable
{
	/**
	 * Each value doubles the previous one, so every constant owns a single bit.
	 */
	Info(1),
	Warning(2),
	Error(4),
	DevWarn(8),
	OK(16),
	Question(32);
	
	/**
	 * Describes EnumSet<HEMessageType> rather than the enum itself, matching the set-typed None
	 * and getDefaultValue.
	 */
	public static final ixtazo.hubedition.util.TypeInformation<java.util.EnumSet<HEMessageType>> TypeInfo = ixtazo.hubedition.util.TypeInformation.get(java.util.EnumSet.class, new ixtazo.hubedition.util.TypeInformation[] { ixtazo.hubedition.util.TypeInformation.get(HEMessageType.class) });
	
	private HEMessageType(int value)
	{
		this.value = value;
	}
	
	public int getIntValue()
	{
		return this.value;
	}
	
	/* The enum's int value */
	private int value;
	
	public final static EnumSet<HEMessageType> None = EnumSet.noneOf(HEMessageType.class);
	
	public static String[] names()
	{
		return EnumUtils.getNames(values());
	}
	
	public static EnumSet<HEMessageType> getDefaultValue()
	{
		return None;
	}
	
	private static Map<Integer, HEMessageType> intToEnum;
	private static Map<Integer, HEMessageType> getIntToEnum()
	{
		if(intToEnum == null)
		{
			intToEnum = EnumUtils.getIntToEnumValueMap(values());
		}
		
		return intToEnum;
	}
	
	private static Map<String, HEMessageType> lowerCaseNameToEnum;
	private static Map<String, HEMessageType> getLowerCaseNameToEnum()
	{
		if(lowerCaseNameToEnum == null)
		{
			lowerCaseNameToEnum = EnumUtils.getNameToEnumValueMap(values(), true);
		}
		
		return lowerCaseNameToEnum;
	}
	
	private static Map<String, HEMessageType> nameToEnum;
	
	private static Map<String, HEMessageType> getNameToEnum()
	{
		if(nameToEnum == null)
		{
			nameToEnum = EnumUtils.getNameToEnumValueMap(values(), false);
		}
		
		return nameToEnum;
	}
	
	/**
	 * Looks x up in the int map and throws IllegalArgumentException when no constant matches,
	 * instead of returning null.
	 */
	public static HEMessageType valueOf(int x)
	{
		HEMessageType value = getIntToEnum().get(x);
		
		if(value == null)
		{
			throw new IllegalArgumentException("No enum const class HEMessageType with int value " + x);
		}
		
		return value;
	}
	
	/**
	 * With ignoreCase false this defers to the built-in Enum.valueOf; otherwise the name is
	 * lower-cased first, so 'WARNING' and 'warning' reach the same key. A null name throws
	 * NullPointerException either way.
	 */
	public static HEMessageType valueOf(String name, boolean ignoreCase)
	{
		if(!ignoreCase)
		{
			return valueOf(name);
		}
		else
		{
			HEMessageType value = getLowerCaseNameToEnum().get(name.toLowerCase());
			
			if(value == null)
			{
				throw new IllegalArgumentException("No enum const class HEMessageType." + name);
			}
			else
			{
				return value;
			}
		}
	}
	
	/**
	 * Unlike valueOf with ignoreCase true, this checks the map built without the lower-case flag.
	 */
	public static boolean isDefined(String name)
	{
		return getNameToEnum().containsKey(name);
	}
	
	public static boolean isDefined(int x)
	{
		return getIntToEnum().containsKey(x);
	}
}
