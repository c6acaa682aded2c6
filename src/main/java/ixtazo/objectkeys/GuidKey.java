/*
 * An ObjectKey backed by a GUID: equality, hashing and ordering all go through the held GUID, and
 * the key reports itself as non-local. toString renders the GUID for the "S", "F" and "DB"
 * formats, and duplicate returns the same instance.
 */
package ixtazo.objectkeys;

import com.allatori.annotations.Rename;

import java.io.Serializable;

import ixtazo.hubedition.util.ClassUtils;
import ixtazo.hubedition.util.GUID;
import ixtazo.hubedition.util.StringUtils;
import ixtazo.hubedition.util.TypeInformation;
import ixtazo.runtimecommon.Base64Utils;

public class GuidKey extends ObjectKey implements Serializable {

	public static final TypeInformation<GuidKey> TypeInfo = TypeInformation.get(GuidKey.class);
	
    /**
     * A key built with no argument holds a default-constructed GUID.
     */
    private GUID value = new GUID();
    
    @Rename
    protected final int specificTypeComparer(GuidKey other) {
        return this.value.compareTo(other.value);
    }
    
	public GuidKey() {
	}

	public GuidKey(GUID guid) {
		this.value = guid.clone();
	}
	
	@Override
	@Rename
	public int hashCode() {
		return this.value.hashCode();
	}

	@Override
	@Rename
	public boolean equals(Object other) {
		GuidKey key = ClassUtils.safeCast(other, GuidKey.class);
		return (
			op_Inequality(key, null)
			&&
			this.value.equals(key.value)
			);
	}
	
	@Rename
    public static boolean op_Equality(GuidKey left, GuidKey right) {
        // Identical references, including two nulls, are equal; a single null is not.
        if (left == right) return true;
        if (left == null || right == null) return false;
        return left.value.equals(right.value);
    }
    
	@Rename
    public static boolean op_Inequality(GuidKey left, GuidKey right) {
        if (left == right) return false;
        if (left == null || right == null) return true;
        return !left.value.equals(right.value);
    }

	@Override
	@Rename
	public String toString(String keyFormat) {
        // "S" and "F" give the same Base64 text, "DB" gives the GUID's string form in lower case,
        // and any other format throws.
        if (StringUtils.equals(keyFormat, "S"))
        {
            return Base64Utils.toBase64(this.value);
        }
        else if (StringUtils.equals(keyFormat, "DB")) 
        {
            return this.value.toString().toLowerCase();
        }
        else if (StringUtils.equals(keyFormat, "F"))
        {
        	return Base64Utils.toBase64(this.value);
        }
        throw new IllegalStateException("Invalid key format: " + keyFormat);
	}

	@Override
	@Rename
	public int compareTo(ObjectKey other) {
        // Passes the type info together with a comparer that defaultCompareTo can use for another
        // GuidKey; that comparer orders by GUID.
        return this.defaultCompareTo(TypeInfo, other, new ObjectKey.SpecificTypeDelegate<GuidKey>() {
			@Override
			protected int executeImpl(GuidKey other) throws Exception {
		        return specificTypeComparer(other);
			}
        });		
	}

	@Override
	@Rename
	public boolean isLocal() {
		// Reports false, the opposite of LocalKey.
		return false;
	}

	@Override
	@Rename
	protected ObjectKeyType getKeyType() {
		return ObjectKeyType.GuidKey;
	}

	@Override
	@Rename
	public GUID getAsGuid() {
		// Returns the held GUID instance itself, not a clone.
		return this.value;
	}

	@Override
	@Rename
	public ObjectKey duplicate() {
		// immutable, so the same instance can be shared
		return this;
	}

}
