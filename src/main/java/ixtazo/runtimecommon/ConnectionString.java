package ixtazo.runtimecommon;

import ixtazo.hubedition.util.ClassUtils;
import ixtazo.hubedition.util.StringUtils;
import ixtazo.hubedition.util.TypeInformation;

/**
 * Holds a connection string together with its ONS configuration.
 */
@Deprecated
public final class ConnectionString
{
	public static final TypeInformation<ConnectionString> TypeInfo = TypeInformation.get(ConnectionString.class);

	private String connectionString;
	private String onsConfig;

	/**
	 * onsConfig defaults to "" because equals and hashCode dereference both fields. Either one
	 * being null makes them throw.
	 */
	public ConnectionString(String connectionString){
		this.connectionString = connectionString;
		this.onsConfig = "";
	}

	public ConnectionString(String connectionString, String onsConfig){
		this.connectionString = connectionString;
		this.onsConfig = onsConfig;
	}

	/**
	 * Returns the underlying connection string.
	 *
	 * @return The underlying connection string.
	 */
	public final String getConnectionString() {
		return this.connectionString;
	}

	/**
	 * Returns the ONS configuration associated with this connection string.
	 *
	 * @return The ONS config or an empty string if the value is not defined.
	 */
	public final String getOnsConfig() {
		return this.onsConfig;
	}

	/**
	 * Returns a new ConnectionString built by joining the current connection string with the specified option.
	 *
	 * @param optionStr The option to join with the connection string.
	 */
	public final ConnectionString join(String optionStr) {
		// Builds a new instance and leaves this one unchanged. The ONS config is carried over as
		// is.
		return new ConnectionString(
			join(this.connectionString, optionStr),
			this.onsConfig
		);
	}

	/**
	 * Joins an option onto a connection string with the ";" separator, without doubling it; an empty
	 * option leaves the string as it is.
	 *
	 * @param connectionString The connection string.
	 * @param option The option to join onto it.
	 */
	private static String join(String connectionString, String option) {
		if (StringUtils.isNullOrEmpty(option)) {
			return connectionString;
		}
		if (StringUtils.isNullOrEmpty(connectionString)) {
			return option;
		}
		return StringUtils.trimEnd(connectionString, ';') + ";" + StringUtils.trimStart(option, ';');
	}

	/**
	 * Both the connection string and the ONS config must match. A different class or null gives
	 * false.
	 */
	public boolean equals(Object obj){
		ConnectionString objConnectionString = ClassUtils.safeCast(obj, ConnectionString.class);
		if(objConnectionString != null &&
			this.connectionString.equals(objConnectionString.connectionString) &&
			this.onsConfig.equals(objConnectionString.onsConfig)) {
			return true;
		}
		return false;
	}

	public int hashCode(){
		return this.connectionString.hashCode() ^ this.onsConfig.hashCode();
	}
}
