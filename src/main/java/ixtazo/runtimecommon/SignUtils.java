package ixtazo.runtimecommon;

import java.util.Arrays;
import java.util.Locale;

import linqbridge.linq.LinqMethods;

import ixtazo.hubedition.util.ConvertUtils;
import ixtazo.hubedition.util.TypeInformation;
import ixtazo.hubedition.util.delegates.Func;
import ixtazo.runtimecommon.cryptography.SignatureHelper;

/** 
 * The <c>SignUtils</c> class contains static methods for generating signatures.
The {@link #signObjectsWithKey(String, Object...) signObjectsWithKey} method receives a <paramref name="key" /> argument and one or more <paramref name="objects" /> and 
 constructs a signature
by chaining the non-null objects in order and separating them with a Pipe character 
(<c>|</c>).
*/
public  class SignUtils
{
    public static final TypeInformation<SignUtils> TypeInfo = TypeInformation.get(SignUtils.class);
	/** 
	 Receives a list of objects and joins the string representations of the non-null ones,
separated by the given separator.
	 Returns the joined string.
	 @param sep The separator placed between the objects.
	 @param objects The objects to be joined.
	*/
	private static String joinObjectsWithSeparator(String sep, Object... objects)
	{
		return CollectionsExtensions.strCat(LinqMethods.select(LinqMethods.where(Arrays.asList(objects), new Func.Func1<Object, Boolean>() {
			@Override
			protected Boolean executeImpl(Object obj)
					throws Exception
			{
				return obj != null;
			}
		}), new Func.Func1<Object, String>() {

			@Override
			protected String executeImpl(Object obj)
					throws Exception
			{
				// Locale.ROOT keeps number and date text the same on every server locale, so
				// signatures stay reproducible.
				return ConvertUtils.toString(obj, Locale.ROOT);
			}
		}), sep);

	}

	/** 
	 Receives a key and one or more objects and returns the signature.
	 @param key The key used to generate the signature.
	 @param objects The objects to be used to generate the signature.
	 @return Returns the generated signature.
	*/
	public static String signObjectsWithKey(String key, Object... objects)
	{
        // The signed text has no escaping, so values that contain "|" can produce the same joined
        // text as a different split of the values.
        return SignatureHelper.sign(joinObjectsWithSeparator("|", objects), key);
	}
}
