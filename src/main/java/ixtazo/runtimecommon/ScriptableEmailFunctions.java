/*
 * Validates e-mail address strings against three compiled patterns and caches compiled regular
 * expressions by pattern text and flags. isValid splits its input into comma- or
 * semicolon-separated entries, and each trimmed entry must be empty or pass innerIsValid. getRegex
 * runs during static initialization, so the cache fields must come before the pattern fields.
 */
package ixtazo.runtimecommon;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import linqbridge.linq.LinqMethods;

import ixtazo.hubedition.util.CollectionUtils;
import ixtazo.hubedition.util.RefParmHolder;
import ixtazo.hubedition.util.RegexUtils;
import ixtazo.hubedition.util.StringUtils;
import ixtazo.hubedition.util.TypeInformation;
import ixtazo.hubedition.util.delegates.Func;

public  class ScriptableEmailFunctions
{
	public static final TypeInformation<ScriptableEmailFunctions> TypeInfo = TypeInformation.get(ScriptableEmailFunctions.class);

    /**
     * Keyed by a Pair of pattern text and flags, whose equals compares both elements, so the same
     * text with different flags is compiled and stored separately; shared by all callers, guarded
     * by locking on the map itself, and never pruned.
     */
    private static Map<Pair<String, Integer>, Pattern> RegexCache = new HashMap<Pair<String, Integer>, Pattern>();

    private static TypeInformation<Pair<String, Integer>> Pair$String_Pattern$ =
            TypeInformation.get(Pair.class, new TypeInformation[] { TypeInformation.String, TypeInformation.get(int.class)});

    private static String EmailRegexStr = "[a-zA-Z0-9.!#$%&'*+\\-/=?^_`{|}~]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*";

    /**
     * A display name is letters, digits, backslashes, equals signs and spaces, or an RFC 2047
     * style encoded word such as "=?charset?Q?text?=".
     */
    private static String EmailNameStr = "([0-9a-zA-Z\\\\= ]*|=\\?([^?]*)\\?([qQbB])\\?([^?]*)\\?=)";

    /**
     * Static fields initialize in textual order, so these must stay below RegexCache and its key
     * type information, or getRegex would run against a null map.
     */
    private static final Pattern SimpleEmailRegex = getRegex("^" + EmailRegexStr + "$", 0);

    private static final Pattern NameAndEmailRegex = getRegex("^" + EmailNameStr + "[ ]*<" + EmailRegexStr + ">$", 0);

    private static final Pattern QuotedNameAndEmailRegex = 
                getRegex("^\\\"" + EmailNameStr + "\\\"[ ]*<" + EmailRegexStr + ">$", 0);

    private static String[] Exceptions = new String[] {".@", ".."};

    @SuppressWarnings("hiding")
    public static Pattern getRegex(String pattern, int options)
    {
        synchronized (RegexCache)
        {
            RefParmHolder<Pattern> cachedRegex = new RefParmHolder<Pattern>();
 
            // On a hit the holder is filled from the map; on a miss the compiled pattern is stored
            // in the holder and the map in one step, so getVal below returns it either way. An
            // invalid pattern throws from Pattern.compile before anything is cached.
            if (!CollectionUtils.tryGetValueFromMap(Pair$String_Pattern$, TypeInformation.get(Pattern.class), RegexCache, Pair1.create(TypeInformation.String, TypeInformation.get(int.class), pattern, options), cachedRegex))
            {
                CollectionUtils.addToMap(RegexCache, Pair1.create(TypeInformation.String, TypeInformation.get(int.class), pattern, options),
                    cachedRegex.setValAndReturn(Pattern.compile(pattern, options))
                );
            }

            return cachedRegex.getVal();
        }
    }

    public static Pattern getRegex(String pattern)
    {
        return getRegex(pattern, 0);
    }

    @SuppressWarnings("hiding")
    public static boolean isValid(String email)
    {
        for (String individualEmail : StringUtils.split(email, new char[] {',', ';'}))
        {
            if (!innerIsValid(individualEmail.trim()))
            {
                return false;
            }
        }

        return true;
    }

    @SuppressWarnings("hiding")
    private static boolean innerIsValid(String email)
    {
        // An empty entry, such as one left by a trailing separator, never fails validation.
        if (StringUtilities.isEmpty(email))
        {
            return true;
        }

        //prevent certain invalid values
        if (LinqMethods.any(Arrays.asList(Exceptions), new Func.Func1<String, Boolean>() {
				@Override
				protected Boolean executeImpl(String exception) throws Exception
				{
					return email.contains(exception);
				}
			}))
        {
            return false;
        }

        return 
            RegexUtils.isMatch(SimpleEmailRegex, email) ||
            RegexUtils.isMatch(NameAndEmailRegex, email) ||
            RegexUtils.isMatch(QuotedNameAndEmailRegex, email);
    }
}
