/*
 * Enumerates log categories and adds lookups by integer value, case-insensitive name and exact
 * name alongside the built-in enum methods. The integer value is the ordinal, so adding or
 * reordering constants shifts every later value. Three lookup maps are built from values() through
 * EnumUtils on first use and then reused by valueOf and isDefined.
 */
package ixtazo.extensibility;

import java.util.Map;

import ixtazo.hubedition.util.EnumUtils;
import ixtazo.hubedition.util.IEnum;
import ixtazo.hubedition.util.TypeInformation;

public enum LogType implements IEnum {
    Cyclic_Job,
    Error,
    General,
    Screen,   
    Sms,
    Web_Service,
    Web_Reference,
    Custom,
    Extension,
    Integration,
    Int_Detail,
    RequestEvent,
    Mobile_Request,
    MR_Detail,
  
    Dummy
    ;

    public static final TypeInformation<LogType> TypeInfo = TypeInformation.<LogType>get(LogType.class);

    /**
     * Cyclic_Job is 0, Screen 3 and Dummy 14; any stored or transmitted int depends on this
     * declaration order.
     */
    @Override
    public int getIntValue() { return ordinal(); }
  
    public static String[] names() {
        return EnumUtils.getNames(values());
    }

    public static LogType getDefaultValue() {
        return LogType.Cyclic_Job;
    }
    
    private static java.util.Map<java.lang.Integer,LogType> intToEnum;
    private static java.util.Map<java.lang.String,LogType> lowerCaseNameToEnum;
    private static java.util.Map<java.lang.String,LogType> nameToEnum;
    
    /**
     * Built on first call; later calls return the same map, as do the two name-map getters below.
     */
    private static Map<Integer, LogType> getIntToEnum() {
    	if(intToEnum == null)
    		intToEnum =  EnumUtils.getIntToEnumValueMap(values());
  		return intToEnum;
    }

    private static Map<String,LogType> getLowerCaseNameToEnum() {
      if(lowerCaseNameToEnum == null)
        lowerCaseNameToEnum =  EnumUtils.getNameToEnumValueMap(values(),true);
        return lowerCaseNameToEnum;
    }
    
    private static Map<String,LogType> getNameToEnum() {
        if(nameToEnum == null)
          nameToEnum =  EnumUtils.getNameToEnumValueMap(values(),false);
          return nameToEnum;
    }
    
    public static LogType valueOf(int intValue) {
    	Map<Integer,LogType> auxIntToEnum = LogType.getIntToEnum();
    	LogType res = auxIntToEnum.get(intValue);
        if(res == null)
            throw new IllegalArgumentException("No enum const class LogType with int value "  + intValue);
        return res;
    }
    
    /**
     * With ignoreCase false this defers to the built-in case-sensitive valueOf; otherwise the
     * input is lowercased and looked up in the lowercase-keyed map. A null string throws
     * NullPointerException either way.
     */
    public static LogType valueOf(String stringValue, boolean ignoreCase) {
        if (!ignoreCase)
            return LogType.valueOf(stringValue);
    	Map<String,LogType> auxNameToEnum = LogType.getLowerCaseNameToEnum();
    	LogType res = auxNameToEnum.get(stringValue.toLowerCase());
        if(res == null)
            throw new IllegalArgumentException("No enum const class LogType." + stringValue);
        return res;
    }

    /**
     * Case-sensitive, so only exact constant names count as defined.
     */
    public static boolean isDefined(String name) {
      return LogType.getNameToEnum().containsKey(name);
    }

    public static boolean isDefined(int intValue) {
      return LogType.getIntToEnum().containsKey(intValue);
    }

}
