/*
 * Lists the jQuery versions the program tells apart, plus NotApplicable, with int and name lookups
 * built lazily on first use and then cached in static maps.
 */
package ixtazo.runtimecommon;

import java.util.Map;

import ixtazo.hubedition.util.EnumUtils;
import ixtazo.hubedition.util.IEnum;

/**
 * 
 * List of the supported JQuery versions 
 */
public enum JQueryVersion implements IEnum
{
	/**
	 * The int value is the ordinal, so JQuery183 is 0, JQuery142 is 1 and NotApplicable is 2;
	 * reordering or inserting constants changes these ints.
	 */
	JQuery183, JQuery142, NotApplicable;
	
	public static final ixtazo.hubedition.util.TypeInformation<JQueryVersion> TypeInfo = ixtazo.hubedition.util.TypeInformation.get(JQueryVersion.class);
	
	public int getIntValue()
	{
		return ordinal();
	}
	
	public static String[] names()
	{
		return EnumUtils.getNames(values());
	}
	
	/**
	 * The default is JQuery183, not NotApplicable.
	 */
	public static JQueryVersion getDefaultValue()
	{
		return JQuery183;
	}
	
	private static Map<Integer, JQueryVersion> intToEnum;
	private static Map<Integer, JQueryVersion> getIntToEnum()
	{
		if(intToEnum == null)
		{
			intToEnum = EnumUtils.getIntToEnumValueMap(values());
		}
		
		return intToEnum;
	}
	
	private static Map<String, JQueryVersion> lowerCaseNameToEnum;
	private static Map<String, JQueryVersion> getLowerCaseNameToEnum()
	{
		if(lowerCaseNameToEnum == null)
		{
			lowerCaseNameToEnum = EnumUtils.getNameToEnumValueMap(values(), true);
		}
		
		return lowerCaseNameToEnum;
	}
	
	private static Map<String, JQueryVersion> nameToEnum;
	
	private static Map<String, JQueryVersion> getNameToEnum()
	{
		if(nameToEnum == null)
		{
			nameToEnum = EnumUtils.getNameToEnumValueMap(values(), false);
		}
		
		return nameToEnum;
	}
	
	/**
	 * Throws IllegalArgumentException for an int with no constant, such as 3 or -1.
	 */
	public static JQueryVersion valueOf(int intValue)
	{
		JQueryVersion value = getIntToEnum().get(intValue);
		
		if(value == null)
		{
			throw new IllegalArgumentException("No enum const class JQueryVersion with int value " + intValue);
		}
		
		return value;
	}
	
	/**
	 * ignoreCase false uses the built-in exact-name Enum.valueOf; true lower-cases the name first,
	 * so 'JQUERY142' and 'jquery142' look up the same key.
	 */
	public static JQueryVersion valueOf(String name, boolean ignoreCase)
	{
		if(!ignoreCase)
		{
			return valueOf(name);
		}
		else
		{
			JQueryVersion value = getLowerCaseNameToEnum().get(name.toLowerCase());
			
			if(value == null)
			{
				throw new IllegalArgumentException("No enum const class JQueryVersion." + name);
			}
			else
			{
				return value;
			}
		}
	}
	
	public static boolean isDefined(String name)
	{
		return getNameToEnum().containsKey(name);
	}
	
	public static boolean isDefined(int intValue)
	{
		return getIntToEnum().containsKey(intValue);
	}
}
