/*
 * Pairs an owner ObjectKey with an item ObjectKey to identify one element, and renders both as a
 * single string joined by "*" that parse can read back. Ordering compares the owner first and then
 * the item, equality and hashing use both parts, and the static op_ helpers add null-tolerant
 * comparison.
 */
package ixtazo.objectkeys;

import java.io.Serializable;

import ixtazo.hubedition.util.ClassUtils;
import ixtazo.hubedition.util.StringUtils;
import ixtazo.hubedition.util.TypeInformation;

public class GlobalObjectKey implements Comparable<GlobalObjectKey>, Serializable {

	public static final TypeInformation<GlobalObjectKey> TypeInfo = TypeInformation.get(GlobalObjectKey.class);

	public static final String Separator = "*";
	public ObjectKey OwnerKey;
	public ObjectKey Key;

	/**
	 * Object constructor with the key parameters in their serialized/persisted form.
	 * 
	 * @param encodedOwnerKey The ObjectKey object that represents the owner of the referenced element.
	 * @param encodedKey The ObjectKey object that a GlobalObjectKey represents. */
	public GlobalObjectKey(String encodedOwnerKey, String encodedKey) {
		// Each encoded string goes through ObjectKey.parse before the two-key constructor runs.
		this
		(
			ObjectKey.parse(encodedOwnerKey), 
			ObjectKey.parse(encodedKey)
		);
	}
	
	public GlobalObjectKey(ObjectKey ownerKey, ObjectKey itemKey) {
		this.OwnerKey = ownerKey;
		this.Key = itemKey;
	}

	@Override
	public String toString() {
		// For example, an owner rendering as "A" and a key rendering as "B" give "A*B".
		return OwnerKey.toString() + Separator + Key.toString();
	}

	public final String toString(String keyFormat) {
		return OwnerKey.toString(keyFormat) + Separator + Key.toString(keyFormat);
	}

    static public GlobalObjectKey parse(String str) {
        // Null, empty or a single space yields null instead of a key.
        if (StringUtils.isNullOrEmpty(str) || StringUtils.equals(str, " ")) {
            return null;
        }

        // The split is at the first "*", so the owner text is everything before it and the key
        // text everything after it.
        int i = str.indexOf(Separator);
		return new GlobalObjectKey(ObjectKey.parse(StringUtils.substring(str, 0, i)), ObjectKey.parse(str.substring(i + 1)));
    }


	@Override
	public final int compareTo(GlobalObjectKey other) {
		// The owner decides the order, and the item key only breaks ties.
		int result = this.OwnerKey.compareTo(other.OwnerKey);
		if (result == 0) result = this.Key.compareTo(other.Key);
		return result;
	}

	/**
	 * Checks if the given object has the same value as the current object.
	 */
	@Override
	public boolean equals(Object obj) {
		GlobalObjectKey globalKey = ClassUtils.safeCast(obj, GlobalObjectKey.class);
		// True only when the cast result is non-null and both the item key and the owner key match
		// by ObjectKey.op_Equality.
		if (!(globalKey != null) || !ObjectKey.op_Equality(this.Key, globalKey.Key) || !ObjectKey.op_Equality(this.OwnerKey, globalKey.OwnerKey)) {
			return false;
		}
		else {
			return true;
		}
	}

	/**
	 * Gets the object hash code.
	 */
	@Override
	public int hashCode() {
		return Key.hashCode() ^ OwnerKey.hashCode();
	}
	
	public static boolean op_Equality(GlobalObjectKey objKey1, GlobalObjectKey objKey2) {
		// Two nulls count as equal, while a null and a non-null do not.
		if(objKey1 == null) return objKey2 == null;
		return objKey1.equals(objKey2);
	}

	public static boolean op_Inequality(GlobalObjectKey objKey1, GlobalObjectKey objKey2){
		if (objKey1 == null) return objKey2 != null;	
		return !objKey1.equals(objKey2);
	}
	
	/**
	 * Scans the arguments with equals and returns false for an empty list.
	 */
	public final boolean isAnyOf(GlobalObjectKey... globalKeys){
		for (GlobalObjectKey key: globalKeys){
			if (this.equals(key)) return true;
		}
		return false;
	}

}
