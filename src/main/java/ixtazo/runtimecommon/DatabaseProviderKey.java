/*
 * Wraps a database provider name so that it can be compared and hashed, and round-trips it through
 * serialize and deserialize. Equality is plain string equality on the name.
 */
package ixtazo.runtimecommon;

import ixtazo.hubedition.util.ClassUtils;
import ixtazo.hubedition.util.TypeInformation;

public final class DatabaseProviderKey
{
	public static final TypeInformation<DatabaseProviderKey> TypeInfo = TypeInformation.get(DatabaseProviderKey.class);

	/**
	 * NONE is an ordinary key named "Invalid", so deserialize("Invalid") is equal to it.
	 */
	public static final DatabaseProviderKey NONE = deserialize("Invalid");

	private String providerName;

	private DatabaseProviderKey(String providerName)
	{
		this.providerName = providerName;
	}

	public final String serialize()
	{
		return this.providerName;
	}

	public static DatabaseProviderKey deserialize(String serializedProviderName)
	{
		return new DatabaseProviderKey(serializedProviderName);
	}

	@Override
	public boolean equals(Object obj)
	{
		// Since the class is final, the class check passes only for another DatabaseProviderKey.
		if (obj != null && getClass() == obj.getClass())
		{
			return this.equals(ClassUtils.safeCast(obj, DatabaseProviderKey.class));
		}
		else
		{
			return false;
		}
	}

	public final boolean equals(DatabaseProviderKey id)
	{
		if (id == null)
		{
			return false;
		}
		else
		{
			// The comparison is case-sensitive.
			return this.providerName.equals(id.providerName);
		}
	}

	@Override
	public String toString()
	{
		return this.providerName;
	}

	@Override
	public int hashCode()
	{
		return this.providerName.hashCode();
	}
}
