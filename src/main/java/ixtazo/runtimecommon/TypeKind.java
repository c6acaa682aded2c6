/*
 * Enumerates kinds of data type as IEnum constants whose int value is the ordinal, from None at 0
 * to List at 19. Three lookup maps (by int, by exact name and by lower-cased name) are built
 * lazily from EnumUtils on first use, then reused by valueOf and isDefined.
 */
package ixtazo.runtimecommon;

import java.util.Map;

import ixtazo.hubedition.util.EnumUtils;
import ixtazo.hubedition.util.IEnum;
import ixtazo.hubedition.util.TypeInformation;

public enum TypeKind implements IEnum {

	None,
	Text,
	Integer,
	LongInteger,
	Decimal,
	Boolean,
	DateTime,
	EntityReferenceLongInteger,
	EntityReference,
	EntityReferenceText,
	BinaryData,
	PhoneNumber,
	Email,
	Currency,
	Record,
	RecordList,
	Date,
	Time,
	Object,
	List;

	public static final TypeInformation<TypeKind> TypeInfo = TypeInformation.get(TypeKind.class);

	public int getIntValue() {
		return ordinal();
	}
	
	public static String[] names() {
		return EnumUtils.getNames(TypeKind.values());
	}
	
	public static TypeKind getDefaultValue() {
		// None is the default, matching int value 0.
		return None;
	}
	
	private static Map<Integer, TypeKind> intToEnum;
	private static Map<Integer, TypeKind> getIntToEnum() {
		if (intToEnum == null) {
			intToEnum = EnumUtils.getIntToEnumValueMap(TypeKind.values());
		}
		return intToEnum;
	}
	
	private static Map<String, TypeKind> lowerCaseNameToEnum;
	private static Map<String, TypeKind> getLowerCaseNameToEnum() {
		if (lowerCaseNameToEnum == null) {
			lowerCaseNameToEnum = EnumUtils.getNameToEnumValueMap(TypeKind.values(), true);
		}
		return lowerCaseNameToEnum;
	}
	
	private static Map<String, TypeKind> nameToEnum;
	private static Map<String, TypeKind> getNameToEnum() {
		if (nameToEnum == null) {
			nameToEnum = EnumUtils.getNameToEnumValueMap(TypeKind.values(), false);
		}
		return nameToEnum;
	}

	public static TypeKind valueOf(int value) {
		// An unknown int throws IllegalArgumentException instead of returning null; isDefined(int)
		// can be used to test first.
		TypeKind val = getIntToEnum().get(value);
		if (val == null) {
			throw new IllegalArgumentException("No enum const class TypeKind with int value " + value);
		}
		return val;
	}

	public static TypeKind valueOf(String name, boolean ignoreCase) {
		// Case-sensitive lookups go to the built-in Enum.valueOf, which throws on unknown names.
		// Otherwise the name is lower-cased and matched in the map built with the case-folding
		// flag, so "text" and "TEXT" both give Text.
		if (!ignoreCase) {
			return TypeKind.valueOf(name);
		}
		TypeKind val = getLowerCaseNameToEnum().get(name.toLowerCase());
		if (val == null) {
			throw new IllegalArgumentException("No enum const class TypeKind." + name);
		}
		return val;
	}
	
	public static boolean isDefined(String name) {
		return getNameToEnum().containsKey(name);
	}
	
	public static boolean isDefined(int value) {
		return getIntToEnum().containsKey(value);
	}
}
