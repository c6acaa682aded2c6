/*
 * An ObjectKey whose value only has meaning under a parent key. It holds a LocalKeyValue plus a
 * parent that can be set once and never to null. Hashing and full equality combine the value with
 * the parent, while the IgnoringParent variants use the value alone. Format "S" gives "#value";
 * "F" and "DB" put the parent's rendering and ".#" before the value. Serialization uses "S" until
 * a parent is set.
 */
package ixtazo.objectkeys;

import com.allatori.annotations.Rename;

import java.io.Serializable;

import ixtazo.hubedition.util.ClassUtils;
import ixtazo.hubedition.util.StringUtils;
import ixtazo.hubedition.util.TypeInformation;

public class LocalKey extends ObjectKey implements Serializable {

	public static final TypeInformation<LocalKey> TypeInfo = TypeInformation.get(LocalKey.class);
	
	@Override
	@Rename
	public boolean isNeedsParent() {
		return true;
	}

    @Override
    @Rename
	public ObjectKey getParent() {
		return this.parent;
	}
	
	@Override
	@Rename
	public void setParent(ObjectKey key) {
		// Once assigned, the parent cannot be replaced, so the key stays under one scope; a null
		// argument is also rejected.
		if (ObjectKey.op_Inequality(this.parent, null))
		{
			throw new IllegalStateException("The key parent can only be set once");
		}
		if (ObjectKey.op_Equality(key, null))
		{
			throw new IllegalStateException("The key parent can not be null");
		}
		this.parent = key;
	}

    private ObjectKey parent;	

	/**
	 * Starts at LocalKeyValue.getDefaultValue() when the key is built with no argument.
	 */
	private LocalKeyValue localKey  = LocalKeyValue.getDefaultValue();

	public LocalKey() {
	}

	public LocalKey(LocalKeyValue key) {
		this.localKey = key;
	}
	
	@Override
	@Rename
	public int getHashCodeIgnoringParent() {
		return this.localKey.hashCode();
	}
	
	@Override
	@Rename
	public int hashCode() {
		// A key without a parent throws here, so it cannot go into hash-based collections until
		// setParent has run.
		if (ObjectKey.op_Equality(this.parent, null))
		{
			throw new IllegalStateException("Cannot add key to collection without the parent info");
		}
		return this.localKey.hashCode() + this.parent.hashCode();
	}

	@Override
	@Rename
	public boolean equalsIgnoringParent(ObjectKey obj) {
		LocalKey key = ClassUtils.safeCast(obj, LocalKey.class);
		return (
			op_Inequality(key, null)
			&&
			this.localKey == key.localKey
			);
	}

	@Override
	@Rename
	public boolean equals(Object other) {
		LocalKey key = ClassUtils.safeCast(other, LocalKey.class);
		return (
			op_Inequality(key, null)
			&&
			this.localKey == key.localKey
			&&
			ObjectKey.op_Equality(this.parent, key.parent)
			);
	}
	
    @Rename

    public static boolean op_Equality(LocalKey left, LocalKey right) {

        if (left == right) return true;

        if (left == null || right == null) return false;

        return (left.localKey == right.localKey) && ObjectKey.op_Equality(left.parent, right.parent);

    }
    
    @Rename

    public static boolean op_Inequality(LocalKey left, LocalKey right) {

        if (left == right) return false;

        if (left == null || right == null) return true;

        return (left.localKey != right.localKey) || ObjectKey.op_Inequality(left.parent, right.parent);

    }

	@Override
	@Rename
	protected String getSerializationInfoData() {
		// Example: with no parent the data is "#" plus the value; after setParent it is the
		// parent's "F" form, a dot, "#" and the value.
		String keyFormat = ObjectKey.op_Equality(this.parent, null) ? "S" : "F";
		return this.toString(keyFormat);
	}

	@Override
	@Rename
	public String toString(String keyFormat) {
		if (StringUtils.equals(keyFormat, "S"))
		{
			return "#" + this.localKey;
		}
		
		else if (StringUtils.equals(keyFormat, "DB"))
		{
			// The "DB" and "F" forms need a parent; for example, a parent rendering as "P" and a
			// value printing as 7 give "P.#7".
			return this.parent.toString("DB") + '.' + "#" + this.localKey.toString();
		}
		else if (StringUtils.equals(keyFormat, "F"))
		{
			return this.parent.toString("F") + '.' + "#" + this.localKey;
		}
		throw new IllegalStateException("Invalid key format: " + keyFormat);
	}

	@Override
	@Rename
	public int compareTo(ObjectKey other) {
		// Orders by local value only, so the parent plays no part in this comparison.
		return this.defaultCompareTo(TypeInfo, other, o -> this.localKey.compareTo(o.localKey));
	}

	@Override
	@Rename
	public boolean isLocal() {
		return true;
	}

	@Override
	@Rename
	protected ObjectKeyType getKeyType() {
		return ObjectKeyType.LocalKey;
	}

	@Override
	@Rename
	public LocalKeyValue getLocalPart() {
		return this.localKey;
	}

	@Override
	@Rename
	public ObjectKey duplicate() {
		// The copy carries the same value but no parent, so setParent must be called on it before
		// hashing or "F"/"DB" formatting.
		return new LocalKey(this.localKey);
	}

}
