/*
 * Enumerates target platforms, each with an explicit integer code separate from declaration order,
 * and converts between constants, codes and names. The conversions use three lookup maps that
 * EnumUtils builds from values() on first use and keeps in static fields. Unknown codes or names
 * raise IllegalArgumentException, while the isDefined checks report them as false.
 */
package ixtazo.runtimecommon;

import java.util.Map;

import ixtazo.hubedition.util.EnumUtils;
import ixtazo.hubedition.util.IEnum;
import ixtazo.hubedition.util.TypeInformation;

/**
 * The IxtaZo architecture target platforms.
 */
public enum IxtaZoPlatform implements IEnum {
	/** Unknown */
	Unknown(1),
	/** .NET */
	NET(2),
	/** Java */
	Java(3),
	/** Both */
	Both(4),
	/** None */
	None(0);
	
	public static final TypeInformation<IxtaZoPlatform> TypeInfo = TypeInformation.get(IxtaZoPlatform.class);
	
	
	/**
	 * This is the code that getIntValue returns; None is 0 although it is declared last, so the
	 * codes do not follow ordinal().
	 */
	private int value;
	private IxtaZoPlatform(int value) {
		this.value = value;
	}
	
	public int getIntValue() { return value; }
	
	/**
	 * Return an array of strings with the name of all the elements of the enumerator.
	 */													
	public static String[] names() { 
		return EnumUtils.getNames(IxtaZoPlatform.values());
	}
	
	/**
	 * Returns the default enumerator value.
	 */
	public static IxtaZoPlatform getDefaultValue() {
		return IxtaZoPlatform.None;		
	}	
	
	private static Map<Integer, IxtaZoPlatform> intToEnum;
	private static Map<Integer, IxtaZoPlatform> getIntToEnum() {
		if (intToEnum == null)
			intToEnum = EnumUtils.getIntToEnumValueMap(IxtaZoPlatform.values());
		return intToEnum;
	}
	
	private static Map<String, IxtaZoPlatform> lowerCaseNameToEnum;
	private static Map<String, IxtaZoPlatform> getLowerCaseNameToEnum() {
		if (lowerCaseNameToEnum == null)
			lowerCaseNameToEnum = EnumUtils.getNameToEnumValueMap(IxtaZoPlatform.values(), true);
		return lowerCaseNameToEnum;
	}	
	
	private static Map<String, IxtaZoPlatform> nameToEnum;
	private static Map<String, IxtaZoPlatform> getNameToEnum() {
		if (nameToEnum == null)
			nameToEnum = EnumUtils.getNameToEnumValueMap(IxtaZoPlatform.values(), false);
		return nameToEnum;
	}	
	
	/**
	 * Converts the given integer to the respective enum value.
	 */
	public static IxtaZoPlatform valueOf(int intValue) {
		// For example, 4 gives Both, while 5 has no entry and throws.
		IxtaZoPlatform enumValue = getIntToEnum().get(intValue);
		if (enumValue == null)
			throw new IllegalArgumentException("No enum const class IxtaZoPlatform with int value " + intValue);
		return enumValue;
	}
	
	/**
	 * Converts the given string to the respective enum value.
	 */
	public static IxtaZoPlatform valueOf(String stringValue, boolean caseInsensitive) {
		// Case-sensitive matching falls back to the implicit Enum valueOf(String), which needs the
		// exact constant name such as "NET" and throws IllegalArgumentException for anything else.
		if (!caseInsensitive)
			return valueOf(stringValue);
		
		// The input is lowercased before the lookup in the map built with the lowercasing flag
		// set, so "java" and "JAVA" both reach Java; a null string throws NullPointerException
		// here.
		IxtaZoPlatform enumValue = getLowerCaseNameToEnum().get(stringValue.toLowerCase());
		if (enumValue == null)
			throw new IllegalArgumentException("No enum const class IxtaZoPlatform." + stringValue);
		return enumValue;
	}	
	
	public static boolean isDefined(String stringValue) {
		return getNameToEnum().containsKey(stringValue);
	}
	
	public static boolean isDefined(int intValue) {
		return getIntToEnum().containsKey(intValue);
	}
	
}
