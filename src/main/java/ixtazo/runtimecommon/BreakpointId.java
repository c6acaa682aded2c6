/*
 * Identifies a debugger breakpoint by an espace key and an object key, with an optional compound
 * key and debugger hash. toString(true), which is also the serialization string, writes all four
 * as colon-separated text; init and tryParse read that text back. equals and hashCode look only at
 * the two object keys.
 */
package ixtazo.runtimecommon;

import ixtazo.hubedition.util.ClassUtils;
import ixtazo.hubedition.util.RefParmHolder;
import ixtazo.hubedition.util.StringUtils;
import ixtazo.hubedition.util.TypeInformation;
import ixtazo.objectkeys.ObjectKey;

public class BreakpointId implements IDebuggerSerializable
{
	public static final TypeInformation<BreakpointId> TypeInfo = TypeInformation.get(BreakpointId.class);
	/**
	 * toString writes ':' as a literal, so a change to this separator must also be made there.
	 */
	private static final char SeparatorChar = ':';
	protected ObjectKey eSpaceKey;
	protected ObjectKey objectKey;
	protected String compoundKeyStr;
	protected String debuggerHashStr;

	@Override
	public String getSerializationString()
	{
		// This is the four-field form that init can read back.
		return this.toString();
	}

	public final ObjectKey getESpaceKey()
	{
		return eSpaceKey;
	}

	public final ObjectKey getObjectKey()
	{
		return this.objectKey;
	}

	public final String getCompoundKeyString()
	{
		return compoundKeyStr;
	}

	protected BreakpointId()
	{
	}

	public BreakpointId(ObjectKey eSpaceKey, ObjectKey objectKey, String compoundKeyStr, String debuggerHashStr)
	{
		this.eSpaceKey = eSpaceKey;
		this.objectKey = objectKey;
		this.compoundKeyStr = compoundKeyStr;
		this.debuggerHashStr = debuggerHashStr;
	}

	/**
	 * An empty or null string leaves the fields as they are. The first two tokens are required,
	 * since fewer than two makes tokens[1] throw. A third or fourth token that is empty or absent
	 * is stored as null.
	 */
	public final void init(String s)
	{
		if (!StringUtils.isNullOrEmpty(s))
		{
			String[] tokens = StringUtils.split(s, SeparatorChar);

			eSpaceKey = ObjectKey.parse(tokens[0]);
			objectKey = ObjectKey.parse(tokens[1]);
			compoundKeyStr = tokens.length > 2 && !StringUtils.isNullOrEmpty(tokens[2]) ? tokens[2] : null;
			debuggerHashStr = tokens.length > 3 && !StringUtils.isNullOrEmpty(tokens[3]) ? tokens[3] : null;
		}
	}

	/**
	 * id is cleared first, so a null or empty input leaves it null and returns false, and any
	 * exception from init turns into false.
	 */
	public static boolean tryParse(String s, RefParmHolder<BreakpointId> id)
	{
		id.setVal(null);

		if (StringUtils.isNullOrEmpty(s))
		{
			return false;
		}
		else
		{
			try
			{
				id.setVal(new BreakpointId());
				id.getVal().init(s);
				return true;
			}
			catch (Exception e)
			{
				return false;
			}
		}
	}

	/**
	 * The compound key and debugger hash are ignored, which keeps equals consistent with hashCode.
	 */
	public boolean equals(Object obj)
	{
		BreakpointId id = ClassUtils.safeCast(obj, BreakpointId.class);
		return op_Equality(id, null) ? false : op_Equality(this, id);
	}

	public int hashCode()
	{
		// A null key contributes 0 to the XOR.
		return (ObjectKey.op_Inequality(this.eSpaceKey, null) ? this.eSpaceKey.hashCode() : 0) ^ (ObjectKey.op_Inequality(this.objectKey, null) ? this.objectKey.hashCode() : 0);
	}

	public static boolean op_Equality(BreakpointId lft, BreakpointId rgt)
	{
		if (lft == null)
		{
			return rgt == null ? true : false;
		}
		else
		{
			return rgt == null ? false : ObjectKey.op_Equality(lft.eSpaceKey, rgt.eSpaceKey) && ObjectKey.op_Equality(lft.objectKey, rgt.objectKey);
		}
	}

	public static boolean op_Inequality(BreakpointId lft, BreakpointId rgt)
	{
		return !op_Equality(lft, rgt);
	}

	public String toString()
	{
		return this.toString(true);
	}

	public final String toString(boolean includeServerSpace)
	{
		// With espace key A, object key B, compound key C and no hash, toString(true) gives
		// "A:B:C:" and toString(false) gives "A:B". Adding hash H makes toString(false) give
		// "A:B::H", because the compound key is written only when includeServerSpace is true.
		if (includeServerSpace || !StringUtils.equals(this.debuggerHashStr, null))
		{
			String espaceKey = "";
			String objectKey = "";
			String compoundKey = "";
			String debuggerHash = "";
			if (ObjectKey.op_Inequality(this.eSpaceKey, null))
			{
				espaceKey = this.eSpaceKey.toString();
			}

			if (ObjectKey.op_Inequality(this.objectKey, null))
			{
				objectKey = this.objectKey.toString();
			}

			if (includeServerSpace && !StringUtils.equals(this.compoundKeyStr, null))
			{
				compoundKey = this.compoundKeyStr;
			}

			if (!StringUtils.equals(this.debuggerHashStr, null))
			{
				debuggerHash = this.debuggerHashStr;
			}

			return espaceKey + ':' + objectKey + ':' + compoundKey + ':' + debuggerHash;
		}
		else
		{
			String espaceKey = this.eSpaceKey.toString();
			return espaceKey + ':' + (ObjectKey.op_Inequality(this.objectKey, null) ? this.objectKey.toString() : "");
		}
	}
}
