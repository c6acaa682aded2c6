/*
 * Describes one configuration entry by an owner identifier and a name, which are joined with a dot
 * into a unique name that drives equals and hashCode. Instances come from create and are then
 * adjusted with chained calls that each return the same object: a default value, shared scope or
 * encryption.
 */
package ixtazo.extensibility;

import ixtazo.hubedition.util.TypeInformation;

public class ConfigurationParameter {
	private String _defaultValue;
	public final String getDefaultValue()
	{
		return _defaultValue;
	}
	protected final void setDefaultValue(String value)
	{
		_defaultValue = value;
	}
	
	public static final TypeInformation<ConfigurationParameter> TypeInfo = TypeInformation.get(ConfigurationParameter.class);
	
	private static final String SEPARATOR = ".";
	
	/** ownerIdentifier must not be null or empty.
	 */
	public static ConfigurationParameter create(String ownerIdentifier, String name)
	{
		// Only the owner is checked. A null or empty name is accepted and ends up inside the
		// unique name.
		if (ixtazo.hubedition.util.StringUtils.isNullOrEmpty(ownerIdentifier)) {
			throw new IllegalArgumentException("OwnerIdentifier must not be empty.");
		}
		return new ConfigurationParameter(ownerIdentifier, name);
	}
	
	/** The name of the owner of this configuration parameter. */
	protected String OwnerIdentifier;
	
	/** The name of this parameter. Must be unique relative to its owner.
	*/
	protected String Name;
	/**
	 * A new parameter starts as node-level. Calling shared() clears that flag, and no method here
	 * sets it back.
	 */
	public final ConfigurationParameter shared() 
	{
		NodeConfiguration = false;
		return this;
	}
	
	public final ConfigurationParameter encrypted()
	{
		EncryptedConfiguration = true;
		return this;
	}
	
	public final ConfigurationParameter withDefaultValue(String defaultValue)
	{
		setDefaultValue(defaultValue);
		return this;
	}
	
	/**
	 * The int and boolean overloads turn the value into text through ConvertUtils, because
	 * defaults are always kept as strings.
	 */
	public final ConfigurationParameter withDefaultValue(int defaultValue)
	{
		setDefaultValue(ixtazo.hubedition.util.ConvertUtils.toString(Integer.valueOf(defaultValue)));
		return this;
	}
	
	public final ConfigurationParameter withDefaultValue(boolean defaultValue)
	{
		setDefaultValue(ixtazo.hubedition.util.ConvertUtils.toString(defaultValue));
		return this;
	}
	
	public String getUniqueName() {
		// For owner "Mail" and name "Host" this yields "Mail.Host". Two parameters with the same
		// result are equal even if their defaults or flags differ.
		return OwnerIdentifier + SEPARATOR + Name;
	}
	
	protected boolean NodeConfiguration = true;
	public final boolean isNodeConfiguration() {
		return NodeConfiguration;
	}
	
	protected boolean EncryptedConfiguration = false;
	public final boolean isEncryptedConfiguration() {
		return EncryptedConfiguration;
	}
	
	private ConfigurationParameter(String ownerIdentifier, String name) {
		OwnerIdentifier = ownerIdentifier;
		Name = name;
	}
	
	protected ConfigurationParameter() {
		this(null, null);
	}
	
	public boolean equals(Object obj) {
		if (!(obj instanceof ConfigurationParameter)) {
			return false;
		}
		// Comparison goes only through the unique name, so hashCode below stays consistent with
		// equals.
		return ixtazo.hubedition.util.StringUtils.equals(getUniqueName(), ((ConfigurationParameter)obj).getUniqueName()); 
	}
	
	public int hashCode() {
		return getUniqueName().hashCode();
	}
}
