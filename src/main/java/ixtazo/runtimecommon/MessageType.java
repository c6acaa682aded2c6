/*
 * Lists message kinds as bit flags with the values 1 through 128, one bit each, meant to be
 * combined in an EnumSet. The static None field is the empty set, and getDefaultValue returns it.
 * getIntValue returns the flag value rather than the ordinal. The int and name lookups go through
 * maps that EnumUtils builds lazily from values().
 */
package ixtazo.runtimecommon;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.Map;

import ixtazo.hubedition.util.EnumUtils;
import ixtazo.hubedition.util.IEnum;
import ixtazo.hubedition.util.TypeInformation;

public enum MessageType implements IEnum,Serializable{
  /**
   * Each value is a distinct power of two, for example Error is 4 and Question is 32; the next
   * free bit is 256.
   */
  Info(1),  Warning(2),  Error(4),  DevWarn(8),  Ok(16),  Question(32),  State(64),  TestRunning(128);
    private int value;

    public static final TypeInformation<EnumSet<MessageType>> TypeInfo = TypeInformation.get(EnumSet.class,new TypeInformation[] { TypeInformation.get(MessageType.class) });
    public static final EnumSet<MessageType> None = EnumSet.<MessageType>noneOf(MessageType.class);

    MessageType(int _value) {
        this.value = _value;
    }

    /** Returns the value of this enum */
    public int getIntValue()
    {
        return this.value;
    }

    /** Gets the array containing the names of each value of this Enum */
    public static String[] names()
    {
        return EnumUtils.getNames(values());
    }

    public static EnumSet<MessageType> getDefaultValue() {
        return None;
    }

    /**
     * Each map is built on first use by the getter below it and then cached; valueOf(int) throws
     * IllegalArgumentException for an int with no entry.
     */
    private static Map<Integer, MessageType> intToEnum;
    private static Map<String, MessageType> lowerCaseNameToEnum;
    private static Map<String, MessageType> nameToEnum;

    private static Map<Integer, MessageType> getIntToEnum()
    {
        if (MessageType.intToEnum == null)
        {
            MessageType.intToEnum = EnumUtils.getIntToEnumValueMap(MessageType.values());
        }
        return MessageType.intToEnum;
    }

    private static Map<String, MessageType> getLowerCaseNameToEnum()
    {
        if (MessageType.lowerCaseNameToEnum == null)
        {
            MessageType.lowerCaseNameToEnum = EnumUtils.getNameToEnumValueMap(MessageType.values(), true);
        }
        return MessageType.lowerCaseNameToEnum;
    }

    private static Map<String, MessageType> getNameToEnum()
    {
        if (MessageType.nameToEnum == null)
        {
            MessageType.nameToEnum = EnumUtils.getNameToEnumValueMap(MessageType.values(), false);
        }
        return MessageType.nameToEnum;
    }

    /** Converts the given int value to a strongly typed enum value. */
    public static MessageType valueOf(int i) {
        MessageType result = getIntToEnum().get(i);
        if (result == null) {
            throw new IllegalArgumentException("No enum const class MessageType with int value " + i);
        }
        return result;
    }

     /** Converts the given string to a strongly typed enum value. */
    public static MessageType valueOf(String s, boolean ignoreCase) {
        if (!ignoreCase) {
            // default behaviour when ignoreCase==false
            return valueOf(s);
        }
        // The input is lowercased before the lookup in the map built with the case flag set, so
        // the lookup does not depend on the caller's letter case.
        MessageType result = getLowerCaseNameToEnum().get(s.toLowerCase());
        if (result == null) {
            throw new IllegalArgumentException("No enum const class MessageType." + s);
        }

        return result;
    }

    /**
     * Check if exists a inputName in the enum
     */
    public static boolean isDefined(String s) {
        return getNameToEnum().containsKey(s);
    }

    /**
     * Check if exists a inputId in the enum
     */
    public static boolean isDefined(int i) {
        return getIntToEnum().containsKey(i);
    }
}
