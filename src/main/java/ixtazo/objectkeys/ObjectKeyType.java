/*
 * Names the three kinds of ObjectKey, each with an explicit integer code, and looks them up by
 * code or by exact or case-insensitive name. ObjectKey.defaultCompareTo orders keys of different
 * kinds by comparing these constants.
 */
package ixtazo.objectkeys;

import java.util.Map;

import ixtazo.hubedition.util.EnumUtils;
import ixtazo.hubedition.util.IEnum;
import ixtazo.hubedition.util.TypeInformation;

public enum ObjectKeyType implements IEnum {
  /**
   * Codes 0, 1 and 2 follow declaration order, and Enum.compareTo uses declaration order.
   * Cross-kind sorting therefore places GUID keys first and legacy string keys last.
   */
  GuidKey(0),
  LocalKey(1),
  Pre50Key(2);
  
  public static final TypeInformation<ObjectKeyType> TypeInfo = TypeInformation.get(ObjectKeyType.class);
  
  public int getIntValue() {
    return value;
  }
  
  /**
   * Lookup maps are built on first use. valueOf(int) throws IllegalArgumentException for a code
   * with no constant, and GuidKey is the default value.
   */
  private int value;  ObjectKeyType(int value_) { value = value_; }  public static String[] names() { return EnumUtils.getNames(values()); } public static ObjectKeyType getDefaultValue() { return GuidKey; }  private static Map<Integer, ObjectKeyType> intToEnum; private static Map<Integer, ObjectKeyType> getIntToEnum() { if (intToEnum == null) { intToEnum = EnumUtils.getIntToEnumValueMap(values()); }  return intToEnum; }private static Map<String, ObjectKeyType> lowerCaseNameToEnum; private static Map<String, ObjectKeyType> getLowerCaseNameToEnum() { if (lowerCaseNameToEnum == null) { lowerCaseNameToEnum = EnumUtils.getNameToEnumValueMap(values(), true); }  return lowerCaseNameToEnum; }private static Map<String, ObjectKeyType> nameToEnum; private static Map<String, ObjectKeyType> getNameToEnum() { if (nameToEnum == null) { nameToEnum = EnumUtils.getNameToEnumValueMap(values(), false); }  return nameToEnum; }public static ObjectKeyType valueOf(int value) { ObjectKeyType obj = getIntToEnum().get(value); if (obj == null)  { throw new IllegalArgumentException("No enum const class ObjectKeyType with int value " + String.valueOf(value)); } return obj; } public static ObjectKeyType valueOf(String name, boolean ignoreCase) { if (!ignoreCase) { return valueOf(name); } ObjectKeyType obj = getLowerCaseNameToEnum().get(name.toLowerCase()); if (obj == null) { throw new IllegalArgumentException("No enum const class ObjectKeyType." + name); } return obj; } public static boolean isDefined(String name) { return getNameToEnum().containsKey(name); } public static boolean isDefined(int value) { return getIntToEnum().containsKey(value); } 
}
