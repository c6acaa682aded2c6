/*
 * Models a key as one of three kinds (GUID, local or legacy string) with an optional chain of
 * parents, and turns dotted text into such chains. parse builds the final segment first, then
 * parses the prefix recursively and attaches it through setParent. A second overload lets the
 * caller decode each segment. Java serialization writes only the full-format string through a
 * helper and parses it back on reading. Concrete kinds must supply equals, hashCode, comparison
 * and formatting, since the base versions throw or are abstract.
 */
package ixtazo.objectkeys;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import ixtazo.hubedition.util.ClassUtils;
import ixtazo.hubedition.util.EventMulticaster;
import ixtazo.hubedition.util.GUID;
import ixtazo.hubedition.util.StringUtils;
import ixtazo.hubedition.util.TypeInformation;
import ixtazo.hubedition.util.WrappedException;
import ixtazo.runtimecommon.Base64Utils;
import ixtazo.runtimecommon.GuidUtils;
import ixtazo.runtimecommon.LocalKeyValueUtils;
import ixtazo.runtimecommon.StringUtilities;

public abstract class ObjectKey implements Comparable<ObjectKey>, Externalizable, Serializable 
{
	public final static TypeInformation<ObjectKey> TypeInfo = TypeInformation.get(ObjectKey.class);

	public final static char SeparatorChar = '.';
	public final static String FullFormat = "F";
	public final static String ShortFormat = "S";
	
	/**
	 * A segment starting with this prefix becomes a LocalKey, and the text after it is handed to
	 * LocalKeyValueUtils.toLocalKeyValue; "#Entities" hands over "Entities".
	 */
	public final static String LocalKeyPrefix = "#";
	public final static String DatabaseFormat  = "DB";

	public final static ObjectKey Dummy = newKey(GUID.getEmptyGuid());

	/**
	 * Decides which undotted strings stay as Pre50Key: "EntityRecord9" and "Entity9" qualify,
	 * while "EntityIndex9" is excluded by the last clause.
	 */
	private static boolean isAPre50KeyToKeep(String key) 
	{
		return key.startsWith("PermissionArea") || key.startsWith("EntityRecord") || (key.startsWith("Entity") && !key.startsWith("EntityIndex"));
	}
	
	/**
	 * Every key is replaced by a helper holding its string before writing, which is why
	 * writeExternal and readExternal below do nothing: the key instance itself never reaches the
	 * stream.
	 */
	protected Object writeReplace() { return new SerializationHelper(getSerializationInfoData()); }
	@Override public void writeExternal(ObjectOutput out) { }
	@Override public void readExternal(ObjectInput in) { }

	/**
	 * On deserialization this text is re-read with parse(String), so an override must produce text
	 * that parse accepts, or the key comes back as null.
	 */
	protected String getSerializationInfoData() { return toString(FullFormat); }

	/**
	 * A key of the same concrete type is ordered by the supplied comparison. Keys of different
	 * types are ordered by ObjectKeyType, whose declaration order puts GuidKey before LocalKey
	 * before Pre50Key.
	 */
	protected final <SpecificType extends ObjectKey> int defaultCompareTo(TypeInformation<SpecificType> specificTypeTI, ObjectKey other, SpecificTypeDelegate_Lambda<SpecificType> comparison)
	{
		SpecificType castedOther = ClassUtils.<SpecificType>safeCast(other, specificTypeTI);
		return (castedOther == null) ? getKeyType().compareTo(other.getKeyType()) : comparison.execute(castedOther);
	}

	public boolean isNeedsParent() { return false; }
	public ObjectKey getParent() { return null; }
	/**
	 * By default a key has no parent and rejects one. parse calls setParent on the final segment
	 * of any dotted input, so that segment must be of a kind that overrides this.
	 */
	public void setParent(ObjectKey value) { throw new IllegalStateException(); }
	
	/**
	 * Returns null for null, "", " " or an unrecognised segment. A dotted key is parsed right to
	 * left: the last segment becomes the key and everything before it becomes its parent. For
	 * example, "abc.#Entities" yields the LocalKey for Entities with the key for abc as parent.
	 */
	public static ObjectKey parse(String key)
	{
		if (StringUtils.isNullOrEmpty(key) || StringUtils.equals(key, " "))
		{
			return null;
		}
			
		int lastIndex = key.lastIndexOf(SeparatorChar);

		if (lastIndex == -1)
		{
			if (key.startsWith(LocalKeyPrefix))
				return new LocalKey(LocalKeyValueUtils.toLocalKeyValue(key.substring(LocalKeyPrefix.length())));
			if (isAPre50KeyToKeep(key))
				return new Pre50Key(key);
			// Undotted text that is neither a local nor a legacy key and is shorter than 32
			// characters is decoded as Base64; a result equal to the empty GUID gives null.
			if (key.length() < 32)
			{
				// deserializing the legacy Base64-encoded keys
				GUID value = Base64Utils.guidFromBase64(key);
				return (value.equals(GUID.getEmptyGuid())) ? null : new GuidKey(value);
			}
			
			return GuidUtils.isGuid(key) ? new GuidKey(new GUID(key)) : null;
		}
		else
		{
			ObjectKey part = parse(key.substring(lastIndex + 1));
			// A null final segment discards the whole key before the prefix is parsed. For a
			// non-null part this calls part.equals(null), so the concrete equals must accept null.
			if (op_Equality(part, null))
			{
				return null;
			}
			
			// The prefix may itself parse to null; that null is still passed to setParent, so the
			// key is returned without a parent.
			ObjectKey parent = parse(StringUtils.substring(key, 0, lastIndex));
			
			part.setParent(parent);

			return part;
		}
	}
	
	/**
	 * Every segment goes through partDecoder. "a.b.c" decodes "c", then "b", then "a", giving c
	 * with parent b, whose parent is a.
	 */
	public static ObjectKey parse(String key, KeyPartDecoderDelegate_Lambda partDecoder)
	{
		int lastIndex = key.lastIndexOf(SeparatorChar);

		if (lastIndex == -1)
		{
			return partDecoder.execute(key);
		}
		else
		{
			ObjectKey part = partDecoder.execute(key.substring(lastIndex + 1));
			
			ObjectKey parent = parse(StringUtils.substring(key, 0, lastIndex), partDecoder);
			
			part.setParent(parent);

			return part;
		}
	}

	public static ObjectKey newKey()
	{
		return new GuidKey(GUID.newGuid());
	}
	
	public static ObjectKey newKey(GUID value)
	{
		return new GuidKey(value);
	}
	
	public static ObjectKey newKey(LocalKeyValue value) 
	{
		return new LocalKey(value);
	}
	
	public static ObjectKey newKey(String key) 
	{
		return new Pre50Key(key);
	}
	
	public boolean equalsIgnoringParent(ObjectKey other) 
	{
		return equals(other);
	}
	
	public int getHashCodeIgnoringParent()
	{
		return hashCode();
	}
	
	@Override public boolean equals(Object obj)
	{
		// Throws IllegalStateException. op_Equality, op_Inequality, isAnyOf and parse all call
		// equals, so every concrete key needs its own equals and hashCode.
		throw new IllegalStateException();
	}
	
	@Override public int hashCode()
	{
		throw new IllegalStateException();
	}
	
	public static boolean op_Equality(ObjectKey value1, ObjectKey value2)
	{
		// Two nulls are equal and a null never equals a key; otherwise the first argument's own
		// equals decides, even against null.
		return (value1 == null) ? (value2 == null) : value1.equals(value2);
	}

	public static boolean op_Inequality(ObjectKey value1, ObjectKey value2)
	{
		return (value1 == null) ? (value2 != null) : !value1.equals(value2);
	}
	
	public final boolean isAnyOf(ObjectKey... others)
	{
		for (ObjectKey other : others)
		{
			if (this.equals(other))
			{
				return true;
			}
		}
		
		return false;				
	}
	
	@Override public abstract int compareTo(ObjectKey other);
	
	public abstract String toString(String format);
	public abstract boolean isLocal(); 
	protected abstract ObjectKeyType getKeyType();
	public LocalKeyValue getLocalPart() { throw new IllegalStateException("Not a local key"); }
	public GUID getAsGuid() { return GUID.getEmptyGuid(); }
	public abstract ObjectKey duplicate();	
	
	/**
	 * Built once per instance on first call as "K" plus toString() with invalid characters
	 * removed, and not recomputed afterwards.
	 */
	private String asIdentifier;	
	public final String asIdentifier()
	{ 
		if (StringUtils.equals(asIdentifier, null))
		{
			asIdentifier = "K" + StringUtilities.withoutInvalidChars(this.toString());
		}
		
		return asIdentifier;
	}
	
	@Override public String toString()
	{
      return toString(ObjectKey.FullFormat);
	}
	
	@FunctionalInterface
	public interface KeyPartDecoderDelegate_Lambda 	{
		public final static TypeInformation<KeyPartDecoderDelegate_Lambda> TypeInfo = TypeInformation.get(KeyPartDecoderDelegate_Lambda.class);
		
		/**
		 * Any exception from executeImplLambda is routed through
		 * WrappedException.wrapExceptionIfNeeded, so execute declares no checked exceptions.
		 */
		default ObjectKey execute(String arg) {
			try {
				return executeImplLambda(arg);
			} catch(Exception e) {
				return WrappedException.wrapExceptionIfNeeded(e);
			}
		}
		
		public ObjectKey executeImplLambda(String arg) throws Exception;
	}
	
	public abstract static class KeyPartDecoderDelegate extends EventMulticaster<KeyPartDecoderDelegate_Lambda> implements KeyPartDecoderDelegate_Lambda 
	{
		public final static TypeInformation<KeyPartDecoderDelegate> TypeInfo = TypeInformation.get(KeyPartDecoderDelegate.class);
		
		/**
		 * Calls every registered listener in order but keeps only the last result; with no
		 * listeners it returns null.
		 */
		protected ObjectKey executeMultiCast(String arg) 
		{
			ObjectKey result = null;
			for (KeyPartDecoderDelegate_Lambda delegate : _listeners) 
			{
				result = delegate.execute(arg);
			}
			return result;
		}

		@Override public final ObjectKey executeImplLambda(String arg) throws Exception { return executeImpl(arg); }

		protected abstract ObjectKey executeImpl(String arg) throws Exception;
	}
	
	@FunctionalInterface
	public interface SpecificTypeDelegate_Lambda<SpecificType> 	{
		default int execute(SpecificType other) {
			try {
				return executeImplLambda(other);
			} catch(Exception e) {
				return WrappedException.wrapExceptionIfNeeded(e);
			}
		}
		
		public int executeImplLambda(SpecificType other) throws Exception;
	}
	
	public abstract static class SpecificTypeDelegate<SpecificType> extends EventMulticaster<SpecificTypeDelegate_Lambda<SpecificType>> implements SpecificTypeDelegate_Lambda<SpecificType> 
	{
		protected int executeMultiCast(SpecificType other) 
		{
			int result = ClassUtils.IntDefaultValue;
			for (SpecificTypeDelegate_Lambda<SpecificType> delegate : _listeners) 
			{
				result = delegate.execute(other);
		    }
			return result;
		}

		@Override public final int executeImplLambda(SpecificType other) throws Exception { return executeImpl(other); }

		protected abstract int executeImpl(SpecificType other) throws Exception;
	}
	
	private final static class SerializationHelper implements Externalizable, Serializable 
	{
		public final static TypeInformation<SerializationHelper> TypeInfo = TypeInformation.get(SerializationHelper.class);

		public final static String SerializedKeyName = "serializedKey";

		private String serializedKey;

		public SerializationHelper() { }

		public SerializationHelper(String serializedKey) 
		{
			this.serializedKey = serializedKey;
		}

		@Override public void writeExternal(ObjectOutput out) throws IOException 
		{
			out.writeObject(this.serializedKey);		
		}
		
		/**
		 * ClassNotFoundException passes through unchanged. Any other failure, such as a
		 * ClassCastException when the stream holds a non-String, becomes an IOException that keeps
		 * the original message and stack trace.
		 */
		@Override public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
		{
			try
			{
				this.serializedKey = (String)in.readObject();
			}
			catch (ClassNotFoundException e)
			{
				throw e;
			}
			catch (Exception e)
			{
				IOException ioException = new IOException(e.getMessage());
				ioException.setStackTrace(e.getStackTrace());

				throw ioException;
			}
		}

		public Object readResolve() 
		{
			// The deserialized value is whatever parse returns, so text that no longer parses
			// turns into null.
			return ObjectKey.parse(this.serializedKey);
		}
	}
}
