/*
 * Gives typed get and put over a key-value store whose storage subclasses supply through realGet
 * and realPut. Reads fall back to the parameter's default value, and the int and bool helpers
 * convert to and from the stored strings.
 */
package ixtazo.extensibility;

import ixtazo.hubedition.util.TypeInformation;

/**  Exposes programmatic access to a key-value configuration table.
	Accessed from {@link ExtensibilityContext}.getCurrent().getConfigurations() */
public abstract class Configurations {
	public static final TypeInformation<Configurations> TypeInfo = TypeInformation.get(Configurations.class);
	
	/** Returns the stored value, or the parameter's default value when none is stored.
		*/
	
	public final String get(ConfigurationParameter parameter)
	{
		String res = realGet(parameter);
		// When realGet returns nothing, as judged by StringUtils.equals against null, the
		// parameter's default is returned instead, which may itself be null.
		if (ixtazo.hubedition.util.StringUtils.equals(res, null)) {
			res = parameter.getDefaultValue();
		}
		return res;
	}
	
	public final void put(ConfigurationParameter parameter, String value) 
	{
		realPut(parameter,value);
	}
	
	protected abstract String realGet(ConfigurationParameter parameter);
	protected abstract void realPut(ConfigurationParameter parameter, String value);
	
	
	public final int getInt(ConfigurationParameter parameter) {
		return ixtazo.hubedition.util.ConvertUtils.toInt(get(parameter));
	}
	
	public final void putInt(ConfigurationParameter parameter, int value) {
		put(parameter,ixtazo.hubedition.util.ConvertUtils.toString(Integer.valueOf(value)));
	}		

	public final boolean getBool(ConfigurationParameter parameter) {
		
		// Boolean.valueOf gives true only for "true", ignoring case. Any other text, or null when
		// neither a stored value nor a default exists, reads as false.
		return Boolean.valueOf(get(parameter)).booleanValue();
	}
	
	public final void putBool(ConfigurationParameter parameter, boolean value) {
		put(parameter, ixtazo.hubedition.util.ConvertUtils.toString(value));
	}
}
