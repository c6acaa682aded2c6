/*
 * Stores a key string with each underscore turned into a slash, and turns the slashes back into
 * underscores on output unless the server space is "DB". Equality and hashing depend only on that
 * stored string. Ordering goes through the inherited defaultCompareTo, which is given a callback
 * into specificTypeComparer. duplicate returns the same instance rather than a copy.
 */
package ixtazo.objectkeys;

import com.allatori.annotations.Rename;

import java.io.Serializable;

import ixtazo.hubedition.util.ClassUtils;
import ixtazo.hubedition.util.StringCompareUtils;
import ixtazo.hubedition.util.StringUtils;
import ixtazo.hubedition.util.TypeInformation;

public class Pre50Key extends ObjectKey implements Serializable
{
	public static final TypeInformation<Pre50Key> TypeInfo = TypeInformation.get(Pre50Key.class);

	private String value;

	@Rename
	protected final int specificTypeComparer(Pre50Key target) { return StringCompareUtils.compareTo(this.value, target.value); }

	public Pre50Key() { }

	/**
	 * Constructor. Underscores in the given value are stored as slashes.
	 */
	public Pre50Key(String value) { this.value = StringUtils.replace(value, "_", "/"); }

	@Rename
	@Override
	public int hashCode() { return value.hashCode(); }

	@Rename
	@Override
	public boolean equals(Object obj)
	{
		Pre50Key key = ClassUtils.safeCast(obj, Pre50Key.class);

		// op_Inequality(key, null) is true only for a non-null key, so a null cast result or a
		// different stored value gives false.
		if (!op_Inequality(key, null) || !this.value.equals(key.value)) { return false; }

		return true;
	}

	@Rename
	public static boolean op_Equality(Pre50Key lft, Pre50Key rgt)
	{
		if (lft == rgt) { return true; }
		else if (lft == null || rgt == null) { return false; }

		return lft.value.equals(rgt.value);
	}

	@Rename
	public static boolean op_Inequality(Pre50Key lft, Pre50Key rgt)
	{
		if (lft == rgt) { return false; }
		else if (lft == null || rgt == null) { return true; }

		return !lft.value.equals(rgt.value);
	}

	@Rename
	@Override
	public String toString(String serverspace)	{ return StringUtils.equals(serverspace, "DB") ? this.value : StringUtils.replace(this.value, "/", "_"); }

	@Rename
	@Override
	public int compareTo(ObjectKey key) { return defaultCompareTo(TypeInfo, key, new SpecificTypeDelegate<Pre50Key>() { protected int executeImpl(Pre50Key arg) throws Exception { return specificTypeComparer(arg); } }); }

	/**
	 * Whether this ObjectKey is a local Key
	 */
	@Rename
	public boolean isLocal() { return false; }

	@Rename
	@Override
	protected ObjectKeyType getKeyType() { return ObjectKeyType.Pre50Key; }

	@Rename
	@Override
	public ObjectKey duplicate() { return this; }
}
