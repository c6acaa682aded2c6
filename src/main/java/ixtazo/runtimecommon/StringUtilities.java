package ixtazo.runtimecommon;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.regex.Pattern;

import ixtazo.hubedition.util.ByteArrayStream;
import ixtazo.hubedition.util.Match;
import ixtazo.hubedition.util.MatchEvaluator_Lambda;
import ixtazo.hubedition.util.RegexUtils;
import ixtazo.hubedition.util.StreamUtils;
import ixtazo.hubedition.util.StringCompareUtils;
import ixtazo.hubedition.util.StringComparison;
import ixtazo.hubedition.util.StringUtils;
import ixtazo.hubedition.util.TypeInformation;
import ixtazo.hubedition.util.delegates.Action;

public class StringUtilities
{
    public static final TypeInformation<StringUtilities> TypeInfo = TypeInformation.get(StringUtilities.class);

    private static Pattern blockCommentsRegex;
    private static Pattern lineCommentsRegex;
    private static Pattern stringsRegex;
    
    private static String validQueryForCountPattern = "^(\\s|\\()*SELECT\\b";
    private static int commonOptions = Pattern.CASE_INSENSITIVE;
    private static Pattern validQueryForCountSingleLineRegex;
    private static Pattern validQueryForCountMultiLineRegex;

    public StringUtilities()
    {
    }

    /**
     * Removes any accents and diacritics from a given string and returns the remaining part.
     * @param value The string to be treated.
     * @return The string without accents and diacritics.
     */
    public static String withoutDiacritics(String value)
    {
        // NFD splits accented letters into a base letter plus combining marks, so dropping
        // NON_SPACING_MARK chars leaves the base letter, e.g. "é" becomes "e".
        final String normalizedStr = Normalizer.normalize(value, Normalizer.Form.NFD);
        final StringBuilder sb = new StringBuilder(normalizedStr.length());
        for (int i = 0; i < normalizedStr.length(); i++)
        {
            final char c = normalizedStr.charAt(i);
            if (Character.getType(c) != Character.NON_SPACING_MARK)
                sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Removes the invalid character from a string and returns the clean one.
     * @param value The string to be cleaned.
     * @return The clean string. Any invalid character is represented by an underscore.
     */
    public static String withoutInvalidChars(String value)
    {
        return withoutInvalidChars(value, '_');
    }

    /**
     * Replaces platform branding tags in the input text with actual branded values.
     *
     * @param text The text to be processed, potentially containing branding tags.
     * @return The input text with branding tags replaced by the respective branded values.
     */
    public static String replaceBranding(String text)
    {
        // When company and platform names are equal, "{C} {P}" collapses to a single name so the
        // text does not show it twice; this must run before the single-tag replacements below.
        if(StringUtils.equals(Labeling.getCompanyName(), Labeling.getPlatformName()))
        {
            text = StringUtils.replace(text, "{C} {P}", Labeling.getCompanyName());
        }
        
        // Each tag is replaced in turn, and an inserted value that itself contains a later tag
        // would be expanded again.
        return StringUtils.replace(
                StringUtils.replace(
                    StringUtils.replace(
                        StringUtils.replace(text, "{C}", Labeling.getCompanyName())
                    , "{P}", Labeling.getPlatformName())
                , "{S}", Labeling.getSupportEmailAddress())
            , "{U}", Labeling.getCompanyBaseURL());
    }

    /**
     * Removes the invalid character from a string (with customized replacement char) and returns the clean one.
     * @param value The string to be cleaned.
     * @param replacement The char to replace invalid characters. If null is passed, the invalid characters are removed directly.
     * @return The clean string.
     */
    public static String withoutInvalidChars(String value, Character replacement)
    {
        // A null replacement is first mapped to '$' so every invalid char becomes one marker,
        // which is then stripped at the end; a literal '$' in the input is also invalid, so it
        // gets stripped as well.
        final char replacementChar = (replacement != null) ? replacement : '$';
        // Spaces, hyphens and ampersands are dropped before the scan so they never turn into
        // replacement chars; diacritics are stripped after that, so "Café-Bar" becomes "CafeBar"
        // instead of "Caf_Bar".
        final String trimStr = withoutDiacritics(StringUtils.replace(
                                                    StringUtils.replace(
                                                        StringUtils.replace(value, " ", null)
                                                    , "-", null)
                                                , "&", null)); //chars which should be removed not replaced
        final char[] cleanerString = trimStr.toCharArray();
        for(int i = 0; i < cleanerString.length; i++)
        {
            char currentChar = cleanerString[i];
            // The nested ranges keep only ASCII letters (97-122 and 65-90), digits (48-57) and
            // '_'; every other char, including non-ASCII letters that survive diacritic removal,
            // is replaced.
            if(currentChar < 97 || currentChar > 122)
            {
                if(currentChar < 65 || currentChar > 90)
                {
                    if(currentChar < 48 || currentChar > 57 )
                    {
                        if(currentChar != '_')
                        {
                            cleanerString[i] = replacementChar;
                        }
                    }
                }
            }
        }
        String result = new String(cleanerString);
        //in case the replacement char is null
        if (replacement == null) result = StringUtils.replace(result, Character.toString(replacementChar), null);
        return result;
    }

    /**
     * Given two strings returns true if the second string is present (case-insensitive) into the first string.
     * @param str Given string to search in.
     * @param value The string to be found.
     * @return True when the second string is present on the first string (case-insensitive), False otherwise.
     */
    public static boolean containsIgnoreCase(String str, String value)
    {
        if (StringUtils.indexOf(str, value, StringComparison.OrdinalIgnoreCase) != -1) return true;
        return false;
    }

    /**
     * Given a string returns the one with given suffix on the end of it, as long as the original string is not null or empty.
     * @param value The given string to add the suffix.
     * @param suffix The suffix to be added.
     * @return 'value' + suffix when 'value' is not null or empty, otherwise 'value'.
     */
    public static String suffixIfNotEmpty(String value, String suffix)
    {
        return StringUtils.isNullOrEmpty(value) ? value : value + suffix;
    }
    
    private static Pattern getCommentsRegex()
    {
        if (blockCommentsRegex == null)
            blockCommentsRegex = Pattern.compile("/\\*(?>(?:(?>[^*]+)|\\*(?!/))*)\\*/");
        
        return blockCommentsRegex;
    }
    
    private static Pattern getLineCommentsRegex()
    {
        if (lineCommentsRegex == null)
            lineCommentsRegex = Pattern.compile("(\\/\\/.*$)", Pattern.MULTILINE);
        
        return lineCommentsRegex;
    }
    
    private static Pattern getStringsRegex()
    {
        if (stringsRegex == null)
            stringsRegex = Pattern.compile("\"([^\"\\\\]|\\\\.)*\"|'([^'\\\\]|\\\\.)*'");
        
        return stringsRegex;
    }

    public static Pattern getValidQueryForCountSingleLineRegex() {
        if(validQueryForCountSingleLineRegex == null) {
            // With DOTALL and without MULTILINE, '^' anchors only at the start of the whole text,
            // so only a leading SELECT (after whitespace or opening parentheses) matches.
            return validQueryForCountSingleLineRegex = Pattern.compile(validQueryForCountPattern, commonOptions | Pattern.DOTALL);
        }
        return validQueryForCountSingleLineRegex;
    }

    public static Pattern getValidQueryForCountMultiLineRegex() {
        if(validQueryForCountMultiLineRegex == null) {
            // With MULTILINE, '^' also matches after each line break, so SELECT at the start of
            // any line is accepted.
            return validQueryForCountMultiLineRegex = Pattern.compile(validQueryForCountPattern, commonOptions | Pattern.MULTILINE);
        }
        return validQueryForCountMultiLineRegex;
    }

    /**
     * Given a string removes all the block comments on that string and returns the resulting string
     * @param value The given string to remove the block comments from.
     * @return 'value' without block comments when 'value' is not null or empty, otherwise 'value'.
     */
    public static String withoutBlockComments(String value)
    {
        return withoutBlockComments(value, m -> "");
    }
    
    /**
     * Given a string and a match evaluator removes all the block comments on that string and returns the resulting string
     * @param value The given string to remove the block comments from.
     * @param matchEvaluator The match evaluator to process each block comment found.
     * @return 'value' without block comments when 'value' is not null or empty, otherwise 'value'.
     */
    public static String withoutBlockComments(String value, MatchEvaluator_Lambda matchEvaluator)
    {
        return RegexUtils.replace(getCommentsRegex(), value, matchEvaluator);
    }
    
    /**
     * Given a string and an action applies the provided action on each block comment found on the string.
     * @param value The given string to find the block comments.
     * @param action The action to against each block comment.
     */
    public static void forEachBlockComment(String value, Action.Action1_Lambda<Match> action)
    {
        for (Match blockComment : RegexUtils.matches(getCommentsRegex(), value))
            action.execute(blockComment);
    }
    
    /**
     * Given a string removes all the line comments on that string and returns the resulting string
     * @param value The given string to remove the line comments from.
     * @return 'value' without line comments when 'value' is not null or empty, otherwise 'value'.
     */
    public static String withoutLineComments(String value)
    {
        return RegexUtils.replace(getLineCommentsRegex(), value, m -> "");
    }
    
    /**
     * Given a string and a match evaluator replaces all the string literals on that string using the provided match evaluator
     * @param value The given string to replace the string literals.
     * @param matchEvaluator The match evaluator to process each string literal found.
     * @return 'value' with its string literals replaced by the match evaluator results.
     */
    public static String replaceStringLiterals(String value, MatchEvaluator_Lambda matchEvaluator)
    {
        return RegexUtils.replace(getStringsRegex(), value, matchEvaluator);
    }

    /**
     * Given a string and a length returns a substring containing the first characters until the given length is met.
     * @param value The given string to cut.
     * @param length The length of first characters wanted.
     * @return A substring containing the first characters up to length.
     */
    public static String left(String value, int length)
    {
    	if (value.length() <= length)
    		return value;
        return StringUtils.substring(value, 0, length);
    }

    /**
     * Given a string and a length cuts the string removing the first characters until the given length is met and returns
     * what is left of the string.
     * @param value The given string to cut.
     * @param length The length of first characters wanted to remove.
     * @return A substring containing the characters starting from the given length.
     */
    public static String leftCut(String value, int length)
    {
    	return value.substring(length);
    }

    /**
     * Given a string and a length returns a substring containing the last characters up to the given length.
     * @param value The given string to cut.
     * @param length The length of last characters wanted.
     * @return A substring containing the last characters up to length.
     */
    public static String right(String value, int length)
    {
    	if (value.length() <= length)
    		return value;
        return StringUtils.substring(value, value.length() - length, length);
    }

    /**
     * Given a string and a length cuts the string removing the last characters up to the length wanted and returns
     * what is left of the string.
     * @param value The given string to cut.
     * @param length The length of last characters wanted to remove.
     * @return A substring containing the characters starting from 0, without the last 'length' characters.
     */
    public static String rightCut(String value, int length)
    {
    	return StringUtils.substring(value, 0, value.length() - length);
    }

    /**
     * Given a string returns true if that string is empty or null, false otherwise.
     * @param value The given string to be evaluated.
     * @return True if the string is null or empty.
     */
    public static boolean isEmpty(String value)
    {
        return StringUtils.isNullOrEmpty(value);
    }

    /**
     * Fix the given string as a name.
     * @param value The given string to be treated.
     * @param useTrim True to trim the string, false otherwise.
     * @return The given string with invalid characters removed.
     */
    public static String fixName(String value, boolean useTrim)
    {
        return fixName(value, useTrim, -1);
    }

    /**
     * Fix the given string as a name but only removing the invalid characters from it.
     * @param value The given string to be treated.
     * @param useTrim True to trim the string, false otherwise.
     * @return The given string with invalid characters removed.
     */
    public static String fixName(String value, boolean useTrim, int maxLength)
    {
    	// The prefix pattern is built lazily and only on the non-trim path, the only path that
    	// uses it.
    	if (!useTrim && invalidPrefixRegex == null)
    		invalidPrefixRegex = Pattern.compile("^[0-9_]+");
        // On the non-trim path invalid chars become '_' first, then any leading run of digits and
        // underscores is removed, e.g. "1 my-name" becomes "myname". With useTrim, only whitespace
        // is trimmed and invalid chars stay.
        String result = StringUtils.equals(value, null)? "" : (useTrim) ? value.trim() : invalidPrefixRegex.matcher(withoutInvalidChars(value)).replaceAll("");
        // -1 means no length limit.
        if(maxLength != -1 && result.length() > maxLength)
            result = left(result, maxLength);
        return result;
    }
    
    private static Pattern invalidPrefixRegex;
    
    /**
     * Given a string returns the same one on PascalCase as long as the string it is separated by an _, SPACE or HIFEN.
     * @param text The string to convert.
     * @return The string into PascalCase.
     */
    public static String toPascalCase(String text)
    {
        final String trimStr = text.trim();
        if(trimStr.length() == 0) return text;
        String[] parts;
        // Only one separator kind is used, chosen in the order '_', ' ', '-'; with "a_b c", only
        // '_' splits, so the space is kept.
        if(trimStr.indexOf('_') > -1)
        {
            parts = StringUtils.split(trimStr, '_');
        }
        else if(trimStr.indexOf(' ') > -1)
        {
            parts = StringUtils.split(trimStr, ' ');
        }
        else if(trimStr.indexOf('-') > -1)
        {
            parts = StringUtils.split(trimStr, '-');
        }
        else
        {
            parts = new String[]{ trimStr };
        }
        String result = "";
        for (int i = 0; i < parts.length; i++) {
            // Empty or blank parts from repeated separators are skipped; the rest of each part
            // keeps its case.
            if(parts[i].trim().length() > 0)
            {
                result += StringUtils.substring(parts[i], 0, 1).toUpperCase() + parts[i].substring(1);
            }
        }
        return result;
    }

    /**
     * Given a string returns a label in the string with proper spaces between the characters missing it.
     * @param text The string to be turned into a label.
     * @return The given string turned into a label.
     */
    public static String toLabel(String text)
    {
        if(isEmpty(text))
            return text;

        String result = toLabelAllowingIdSuffix(text);
        
        // Drops a trailing " id" in any case, e.g. "Customer_Id" gives "Customer Id" and then
        // "Customer".
        if (StringUtils.endsWith(result, " id", StringComparison.OrdinalIgnoreCase))
            result = StringUtils.substring(result, 0, (result.length() - 3));
        
        return result;
    }
    
    /**
     * Given a string returns a label in the string with proper spaces between the characters missing it. The only different
     * with toLabel is that in this one, even if the text ends with " id", it is allowed.
     * @param text The string to be turned into a label.
     * @return The given string turned into a label.
     */
    public static String toLabelAllowingIdSuffix(String text)
    {
        String result = text.replace('_', ' ');
        for (int i = 0; i < result.length() - 1; i++)
        {
            // A space goes between a lowercase and an uppercase char unless the text so far is
            // exactly "e" or "i", so "eMail" stays unsplit; a space also goes before any digit
            // that follows a non-digit, e.g. "Order2Id" becomes "Order 2Id".
            if ((Character.isLowerCase(result.charAt(i)) && Character.isUpperCase(result.charAt(i+1)) && !CollectionsExtensions.isOneOf(TypeInformation.String, StringUtils.substring(result,0,i+1), new String[]{ "e", "i" })) ||
                (!Character.isDigit(result.charAt(i)) && Character.isDigit(result.charAt(i+1))))
            {
                result = StringUtils.substring(result,0,i+1) + " " + result.substring(i+1);
                // Skips over the inserted space so the pair it sits in is not tested again.
                i++;
            }
        }
                
        return result;
    }
    
    /**
     * Given a string returns the same one in CSSValue as long as the string it is separated by an lowercase letter followed by an uppercase
     * which is the standard used to parse CSS Class Names, such as "s8-01-wrapCenterColumn" into "s8-01-wrap-center-column".
     * @param text The string to convert.
     * @return The CSSValue string.
     */
    public static String toCSSValue(String text)
    {
        // Patterns with [lowercase][uppercase] will be replaced by [lowercase]-[uppercase] before lowercasing everything.
        return RegexUtils.replace(Pattern.compile("[a-z][A-Z]"), text, m -> m.getValue().charAt(0) + "-" + m.getValue().charAt(1)).toLowerCase(java.util.Locale.ROOT);
    }
    
    public static String f(String format, Object... args) {
        return StringUtils.format(format, args);
    }
     
    /**
     * Given a string and a delimiter splits the string into an array of strings and returns it.
     * @param text The string to be split.
     * @param delimiter The delimiter to split the string.
     * @return the array of string, possibly empty.
     */
    public static String[] safeSplit(String text, char delimiter)
    {
        String[] result;
        if(isEmpty(text))
        {
            // Null or empty input gives an empty array instead of a single empty element.
            result = EmptyArray.getInstanceField(TypeInformation.String);
        }
        else
        {
            result = StringUtils.split(text, delimiter);
        }
        return result;
    }
    
    /**
     * Change all the new line strings '\r\n' present in a string to new line string '\n'.
     * @param text The string to be processed.
     * @return A string with all the new line string found processed.
     */
    public static String normalizeNewLines(String text)
    {
        // Removes every '\r', including a lone one that is not part of "\r\n".
        return StringUtils.replace(text, "\r", null);    
    }

    /**
     * Change all the new lines on a given string to space character ' '.
     * @param text The string to be processed.
     * @return A string with all the new line string found processed.
     */
    public static String removeNewLines(String text)
    {
    	String result = StringUtils.replace(text, "\r", null);
    	// Runs of blank lines collapse to one newline, which then becomes a single space.
    	while (result.contains("\n\n"))
        {
        	result = StringUtils.replace(result, "\n\n", "\n");
        }
        return StringUtils.replace(result, "\n", " ");    
    }

    /**
     * Removes a given prefix on a given string, in case the string starts with the prefix.
     * @param value The string to be processed.
     * @param prefix The prefix to be removed on the string.
     * @return The string without the given prefix (if the string starts with it).
     */
    public static String removeIfStartsWith(String value, String prefix)
    {
        return (value.startsWith(prefix))? value.substring(prefix.length()) : value;
    }

    /**
     * Removes any trailing digits on a given string (one in a set of chars to be removed can have 2 or more matches on the end of the string).
     * @param value The string to be processed.
     * @return The string without any trailing digits.
     */
    public static String withoutTrailingDigits(String value)
    {
        return StringUtils.trimEnd(value, new char[]{ '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' });
    }

    /**
     * Removes any white space of a given string (one in a set of chars to be removed can have 2 or more matches on the string).
     * @param value The string to be processed.
     * @return The string without any white space. White space is any SPACE char, NEW LINE char, RETURN char or TAB char.
     */
    public static String withoutWhiteSpace(String value)
    {
    	return StringUtils.replace(
    			StringUtils.replace(
    				StringUtils.replace(
    						StringUtils.replace(value, " ", null)
					, "\n", null)
				, "\r", null)
			, "\t", null);
    }

    /**
     * Removes any white space from the beginning of a given string (one in a set of chars to be removed can have 2 or more matches
     * of white space chars on the beginning of the string).
     * @param value The string to be processed.
     * @return The string without any white space from the beginning. White space is any SPACE char, NEW LINE char, RETURN char or TAB char.
     */
    public static String trimStart(String value)
	{
    	int pos = 0;
    	// Character.isWhitespace also covers form feed and other Unicode space separators, so more
    	// chars are trimmed than the four named above.
    	while (pos < value.length() && Character.isWhitespace(value.charAt(pos))) { pos++; }
    	return value.substring(pos);
	}

    /**
     * Removes any white space from the end (right) of a given string (one in a set of chars to be removed can have 2 or more matches
     * of white space chars on the end (right) of the string).
     * @param value The string to be processed.
     * @return The string without any white space from the end (right). White space is any SPACE char, NEW LINE char, RETURN char or TAB char.
     */
    public static String trimEnd(String value)
	{
    	int pos = value.length() - 1;
    	while (pos >= 0 && Character.isWhitespace(value.charAt(pos))) { pos--; }
    	return StringUtils.substring(value, 0, pos + 1);
	}

    /**
     * Adds the first character in upper case and capitalizes the string (as long as it is not empty).
     * @param value The string to be processed.
     * @return The string capitalized.
     */
    public static String capitalize(String value)
    {
    	if (isEmpty(value))
    		return value;

    	return Character.toString(value.charAt(0)).toUpperCase() + value.substring(1);
    }

    /**
     * Turns the leading upper case character(s) of the string into lower case.
     * @param value The string to be processed.
     * @return The string with the first word decapitalized.
     */
    public static String decapitalizeFirstWord(String value)
    {
    	if (isEmpty(value))
    		return value;

    	// A string that starts with a lowercase char is rejected rather than returned as is.
    	if (java.lang.Character.isLowerCase(value.charAt(0)))
    		throw new IllegalStateException(new StringBuilder().append("String '").append(value).append("' is not in the correct case").toString());

    	String upperCharacters = "";
    	int i = 0;
    	while (i < value.length() && Character.isUpperCase(value.charAt(i)))
    		upperCharacters += java.lang.Character.toLowerCase(value.charAt(i++));

    	// With one leading capital, only that capital is lowered: "Name" gives "name"; with none,
    	// e.g. "_name", the text is returned as it is.
    	if (i <= 1)
    		return upperCharacters + value.substring(i);

    	// When the whole string is uppercase, all of it is lowered: "ID" gives "id".
    	if (i == value.length())
    		return upperCharacters;

    	// The last capital of a run starts the next word, so it keeps its case: "XMLParser" gives
    	// "xmlParser".
    	return StringUtils.substring(upperCharacters, 0, i - 1) + value.substring(i - 1);
    }

    /**
     * Check if two string are the same, ignoring case.
     * @param value1 String 1
     * @param value2 String 2
     * @return True if both are equal.
     */
    public static boolean equalsIgnoreCase(String value1, String value2)
    {
        // Null compares as empty, so null equals "".
        if(StringCompareUtils.compare(value1 != null ? value1 : "", value2 != null ? value2 : "", StringComparison.OrdinalIgnoreCase) == 0)
            return true;
        return false;
    }

    /**
     * Check if the string ends with a given substring.
     * @param value The value containing the end we want to check for.
     * @param end The end related with the string.
     * @return True if the value ends with the end.
     */
    public static boolean endsWithIgnoreCase(String value, String end)
    {
        return StringUtils.endsWith(value != null ? value : "", end != null ? end : "", StringComparison.OrdinalIgnoreCase);
    }

    /**
     * Check the index of a substring in a string.
     * @param value The string to get the index of the substring.
     * @param substring The substring to search in the string.
     * @return The index of the substring, or -1 if it does not exist.
     */
    public static int indexOfIgnoreCase(String value, String substring)
    {
        return StringUtils.indexOf(value, substring, StringComparison.OrdinalIgnoreCase);
    }

    public static int indexOfIgnoreCase(String value, String substring, int initialIndex)
    {
        return StringUtils.indexOf(value, substring, initialIndex, StringComparison.OrdinalIgnoreCase);
    }

     /**
     * Counts the number of occurences of occurence on an input string
     * @param inputString The input string
     * @param occurence The occurence to be counted
     * @return The number of occurences of occurence on inputString
     */
    public static int countOccurrences(String inputString, String occurence)
    {
        int pos = 0, count = 0;
        // Matches are counted without overlap, as the search resumes after each match: "aaaa"
        // holds "aa" twice. An empty occurrence would never advance pos.
        while((pos = inputString.indexOf(occurence, pos)) != -1) {
            count++;
            pos += occurence.length();
        }
        return count;
    }

    /**
    * Counts the number of occurences of occurence on an input string, ignoring casing
    * @param inputString The input string
    * @param occurence The occurence to be counted
    * @return The number of occurences of occurence on inputString
    */
    public static int countOccurrencesIgnoringCase(String inputString, String occurence)
    {
        int pos = 0, count = 0;
        while((pos = indexOfIgnoreCase(inputString, occurence, pos)) != -1) {
            count++;
            pos += occurence.length();
        }
        return count;
    }

    /**
     * If the string is empty returns a null string. In any other case the normalized new lines string is returned.
     * @param value The string to be processed.
     * @return The string processed.
     */
    public static String fixEmptyStringAndNormalizeNewLines(String value)
    {
        return isEmpty(value)? null : normalizeNewLines(value);
    }

    /**
     * If the string is empty returns a null string. In any other case the string without new lines is returned.
     * @param value The string to be processed.
     * @return The string processed.
     */
    public static String fixEmptyStringAndRemoveNewLines(String value)
    {
        return isEmpty(value)? null : removeNewLines(value);
    }

    /**
     * Given a string value escapes it for an XML inner text field.
     * @param value The string to be escaped. If value is null returns value.
     * @return The string escaped for an XML inner text field.
     */
    public static String escapeXml(String value)
	{
    	if (StringUtils.equals(value, null))
    		return value;

    	// "&" must be escaped first, or the ampersands in "&lt;" and the other entities would be
    	// escaped again.
    	String result = StringUtils.replace(value, "&", "&amp;");
        result = StringUtils.replace(result, "<", "&lt;");
        result = StringUtils.replace(result, ">", "&gt;");
        return StringUtils.replace(result, "\"", "&quot;");
	}

	/**
     * Given a string value escapes it from an XML inner text field.
     * @param value The string to be escaped. If value is null returns value.
     * @return The string escaped from an XML inner text field.
     */
    public static String unescapeXml(String value)
	{
    	if (StringUtils.equals(value, null))
			return value;

        String result = StringUtils.replace(value, "&lt;", "<");
        result = StringUtils.replace(result, "&gt;", ">");
        result = StringUtils.replace(result, "&quot;", "\"");
        // "&amp;" is decoded last, so "&amp;lt;" gives "&lt;" and not "<".
        return StringUtils.replace(result, "&amp;", "&");
	}

	/**
     * Given a string replaces blank space characters by non-breaking spaces when they are at the start or end of
     * the string, follow a newline or are followed by another blank space.
     * @param value The string to process.
     * @return The string processed.
     */
    public static String fixHtmlSpaces(String value)
	{
    	if (isEmpty(value))
    		return value;

    	// 160 is the non-breaking space.
    	char[] result = new char[value.length()];
    	if (value.charAt(0) == ' ')
        {
            result[0] = 160;
        }
        else
        {
            result[0] = value.charAt(0);
        }
    	for (int i = 1; i < value.length() - 1; i++)
        {
        	if (value.charAt(i) == ' ' && (value.charAt(i-1) == '\n' || value.charAt(i+1) == ' '))
            {
                result[i] = 160;
            }
            else
            {
                result[i] = value.charAt(i);
            }
        }
        // A one-char string has already been handled as the first char.
        if (value.length() == 1)
        {
            // nothing to do
        }
        else if (value.charAt(value.length()-1) == ' ')
        {
            result[value.length() - 1] = 160;
        }
        else
        {
            result[value.length() - 1] = value.charAt(value.length() - 1);
        }
        return new String(result);
	}

	/**
     * Escape all the escapable characters present in a string and replace them.
     * \ -> \\
     * " -> \"
     * ' -> \'
     * \t -> \\t
     * \n -> \\n
     * \r -> \\r
     * @param value The string to be processed.
     * @return The string processed.
     */
    public static String escapeStringLiteral(String value)
	{
    	return StringUtils.replace(
    			StringUtils.replace(
    					StringUtils.replace(
    							StringUtils.replace(
    									StringUtils.replace(
    			    					StringUtils.replace(value
    			    							, "\\", "\\\\")
    									, "\"", "\\\"")
    							, "'", "\\'")
						, "\n", "\\n")
					, "\r", "\\r")
				, "\t", "\\t");
	}

	/**
     * Given a string escapes all the characters using backslash (\) on the ends of the lines and the characters
     * tab (\t), carriage return (\r) and the new line (\n).
     * @param value The string to be processed.
     * @return The string processed.
     */
    public static String safeEscapeString(String value)
	{
		return StringUtils.replace(
    			StringUtils.replace(
    					StringUtils.replace(
    							StringUtils.replace(
    									StringUtils.replace(
    			    					StringUtils.replace(value
    			    							, "\\\t", "\\t")
    									, "\t", "\\t")
    							, "\\\r", "\\r")
						, "\r", "\\r")
					, "\\\n", "\\n")
				, "\n", "\\n");
	}

	/**
     * Given a string escapes it, surrounds it using quotes (") and returns this new string. If the string value
     * is null, the resulting string is null without the quotes, otherwise includes the escaped string inside the quotes.
     * @param value The string to be processed.
     * @return The string processed.
     */
    public static String toSourceCode(String value)
	{
    	// Null gives the unquoted text null, so the result reads as a null literal.
    	if (StringUtils.equals(value, null))
    		return "null";
    	return new StringBuilder().append("\"").append(escapeStringLiteral(value)).append("\"").toString();
	}

    /**
     * Appends a given prefix to the string if the string is not empty.
     * @param value The string to be processed.
     * @param prefix The prefix to be added.
     * @return The string processed.
     */
    public static String prefixIfNotEmpty(String value, String prefix)
    {
    	return isEmpty(value)? value : prefix + value;
    }

    /**
     * Returns the given string as string literal (surrounded by double quotes)
     * @param value The string to be processed.
     * @return The string processed surrounded by quotes
     */
    public static String surroundedInQuotes(String value)
    {
    	return surroundedInQuotes(value, '"');
    }

    /**
     * Returns the given string as string literal (surrounded by quotes)
     * @param value The string to be processed.
     * @param quoteChar The character of the quote to surround the string
     * @return The string processed surrounded by quotes
     */
    public static String surroundedInQuotes(String value, char quoteChar)
    {
    	return Character.toString(quoteChar) + withoutSurroundingQuotes(value, quoteChar) + Character.toString(quoteChar);
    }

    /**
     * Removes one pair of surrounding double quotes, if present
     * @param value The string to be processed.
     * @return The string processed with no surrounding quotes
     */
    public static String withoutSurroundingQuotes(String value)
    {
    	return withoutSurroundingQuotes(value, '"');
    }

    /**
     * Removes one pair of surrounding quotes of any of the given quote characters, if present
     * @param value The string to be processed.
     * @param quoteChars The characters of the quotes to be removed
     * @return The string processed with no surrounding instances of given quote characters
     */
    public static String withoutSurroundingQuotes(String value, char ... quoteChars)
    {
    	// A single char cannot be both the opening and the closing quote, so strings of length 0
    	// or 1 come back unchanged. An empty quoteChars array also leaves the value as it is.
    	if (value.length() > 1)
        {
            for (char quoteChar : quoteChars)
            {
                if (value.startsWith(Character.toString(quoteChar)) && value.endsWith(Character.toString(quoteChar)))
                {
                    // The third argument is used as a length, value.length() - 2, so only the
                    // quoted content is kept: "\"ab\"" gives "ab".
                    return StringUtils.substring(value, 1, value.length() - 2);
                }
            }
            return value;
        }
        return value;
    }

	/**
     * Check the presence of a segment on the beginning of a value. The segment to search for should start with uppercase letter.
     * Ex: value: searchTerm; segment: search -> true
     * Ex: value: searchTerm; segment: Search -> true
     * Ex: value: MOFReference; segment: MOF -> true
     * Ex: value: MOFReference; segment: MOF -> true
     * Ex: value: MoFreference; segment: MOF -> false
     * @param value The string value to search for a segment on the beginning
     * @param segment The string segment to search on the beginning of the value
     * @return True if the string value starts with the segment passed.
     */
    public static boolean startsWithSegment(String value, String segment)
	{
    	if (equalsIgnoreCase(value, segment))
            return true;
        else if ((value.startsWith(segment) ||  value.startsWith(segment.toLowerCase())) && (java.lang.Character.isUpperCase(value.charAt(segment.length())) || !Character.isLetter(value.charAt(segment.length()))))
            return true;
        else if ((value.startsWith(segment.toUpperCase())) && (java.lang.Character.isLowerCase(value.charAt(segment.length())) || !Character.isLetter(value.charAt(segment.length()))))
            return true;
        return false;
	}

	/**
     * Check the presence of a segment on the end of a value. The segment to search for should start with an uppercase letter.
     * Ex: value: searchTerm; segment: Term -> true
     * Ex: value: searchTerm; segment: Search -> false
     * Ex: value: referenceMOF; segment: MOF -> true
     * Ex: value: referenceMOF; segment: Mof -> false
     * @param value The string value to search for a segment on the end
     * @param segment The string segment to search on the end of the value
     * @return True if the string value ends with the segment passed.
     */
    public static boolean endsWithSegment(String value, String segment)
	{
    	if (equalsIgnoreCase(value, segment))
            return true;
    	else if ((value.endsWith(segment) ||  value.endsWith(segment.toLowerCase())) && (Character.isUpperCase(value.charAt(value.length() - segment.length())) || !Character.isLetter(value.charAt(value.length() - segment.length()))))
            return true;
        else if ((value.endsWith(segment.toUpperCase())) && (java.lang.Character.isLowerCase(value.charAt(value.length() - segment.length())) || !Character.isLetter(value.charAt(value.length() - segment.length()))))
            return true;
        return false;
	}

	/**
     * Check the presence of a segment inside of a value. The segment to search for should start with an uppercase letter
     * @param value The string value to search for a segment
     * @param segment The string segment to search on the value
     * @return True if the string value contains the segment passed.
     */
    public static boolean containsSegment(String value, String segment)
	{
    	if (startsWithSegment(value, segment))
            return true;

    	int index = indexOfIgnoreCase(value, segment);

    	// Index 0 was already covered by startsWithSegment, so a match at the start returns false
    	// here.
    	if (index <= 0)
            return false;

        else if (Character.isLetter(value.charAt(index - 1)) && (java.lang.Character.isLowerCase(value.charAt(index - 1)) == java.lang.Character.isLowerCase(value.charAt(index))))
            return false;
        else if (value.length() > index + segment.length())
        {
            // As at the start, a letter after the match must differ in case from the match's last char.
            if (Character.isLetter(value.charAt(index + segment.length())) && (java.lang.Character.isLowerCase(value.charAt(index + segment.length())) == java.lang.Character.isLowerCase(value.charAt(index + segment.length() - 1))))
                return false;
            // The char after the match must not be a lowercase letter, so the segment ends a word.
            if (Character.isLetter(value.charAt(index + segment.length())) && (java.lang.Character.isLowerCase(value.charAt(index + segment.length()))))
                return false;
        }

        return true;
	}

    /**
     * Returns a new string writer which can be used to represent text strings (in UTF-8)
     * @return string writer
     */
    public static StringWriter createUtf8StringWriter()
	{
    	return new CustomEncodingStringWriter(StandardCharsets.UTF_8);
    }

    /**
     * Returns a new string writer which can be used to represent text strings in a given encoding
     * @param encoding encoding
     * @return string writer
     */
    public static StringWriter createStringWriter(java.nio.charset.Charset encoding)
	{
    	return new CustomEncodingStringWriter(encoding);
    }

    /**
     * If the string's length is above maxSize and there’s enough space to show ellipsis points ("…"), trim the string to maxSize and append '...' to the end.
     * If the string is in between  that size and maxSize but ellipsis points can't be appended, do nothing
     * If the string will still fit in maxSize, do nothing
     * @param value The string
     * @param maxSize Max length of the string (with an extra 3 spaces for the ellipsis points)
     * @return The trimmed string
     */
    public static String trimWithEllipsis(String value, int maxSize)
    {
        String result = "";
        // Cuts only when at least 3 chars would be removed, so "..." never makes the result
        // longer: with maxSize 5, an 8-char value gives 5 chars plus "...", and a 7-char value is
        // kept.
        if (value.length() > maxSize && maxSize + 3 <= value.length())
            result = StringUtils.substring(value, 0, maxSize) + "...";
        else
            result = value;
        return result;
    }

    /**
     * Returns a string from a byte[] representation without any Byte Order Mark (BOM)
     * @param encoding encoding
     * @param array byte array
     * @return string
     * @throws IOException
     */
    public static String getStringWithoutBOM(Charset encoding, byte[] array) throws IOException
	{
        // Decoding through InputStreamReader leaves out the BOM only for some charsets (UTF-16 does,
        // UTF-8 does not), so a leading BOM left by the decoder is dropped here.
        try (InputStreamReader reader = new InputStreamReader(new ByteArrayStream(array).getInputStream(), encoding))
        {
            return StreamUtils.readToEnd(reader).replaceFirst("^\uFEFF", "");
        }
    }

    private static final class CustomEncodingStringWriter extends StringWriter
    {
    	public static final TypeInformation<CustomEncodingStringWriter> TypeInfo = TypeInformation.get(CustomEncodingStringWriter.class);

        /**
         * The charset is only stored here and reported by getEncoding; StringWriter does not use
         * it.
         */
        private transient Charset encoding;

        public CustomEncodingStringWriter(Charset encoding)
        {
        	this.encoding = encoding;
        }

        public Charset getEncoding()
        {
        	return encoding;
        }
    }
    
    /**
     * Returns a string that is value concatenated times times.
     *
     * @param value String to repeat
     * @param times Number of times to repeat the value
     * @return A string containing the value concatenated 'times' times
     */
    public static String repeat(String value, int times)
    {
        return StringUtils.repeat(value, times);
    }
    
    /**
     * Counts high surrogates within the first length logical chars, so a logical index can be
     * turned into a UTF-16 index: with one emoji before position 2, the UTF-16 index is 3.
     */
    private static int surrogatePairCount(String value, int length)
    {
        int surrogates = 0;
        int index = 0;
        
        while (index < length && index+surrogates < value.length())
        {
            if (Character.isHighSurrogate(value.charAt(index+surrogates)))
                surrogates++;
            index++;
        }
        return surrogates;
    }
    
    private static int index(String str, String value, int startIndex, StringComparison comparisonType, boolean lastIndex)
    {
        int result = -1;
        try
        {
            // An empty search value or an out-of-range start gives -1 instead of an exception.
            if (value.length() == 0 || startIndex < 0 || startIndex > str.length()) {
                result = -1;
            }
            else
            {
                // always convert 16 bit startIndex to logical character index
                // (backwards, the pair at startIndex counts too, so a match may end on its low surrogate)
                if (startIndex > 0)
                    startIndex += surrogatePairCount(str, lastIndex ? startIndex + 1 : startIndex);
                int index = -1;
                if (lastIndex)
                {
                    // A start of 0 means search back from the end of the string.
                    index = StringUtils.lastIndexOf(str, value, (startIndex > 0) ? startIndex : str.length(), comparisonType);
                }
                else
                {
                    index = StringUtils.indexOf(str, value, (startIndex > 0) ? startIndex : 0, comparisonType);
                }

                if (index < 0)
                    result = -1;
                else
                    result = lengthWithSC(StringUtils.substring(str, 0, index));
            }
        }
        catch (Exception e)
        {
            result = -1;
        }
        return result;
    }
    
    public static int indexOfWithSC(String str, String value, int startIndex, StringComparison comparisonType)
    {
        return index(str, value, startIndex, comparisonType, false);
    }
    
    public static int indexOfWithSC(String str, String value, StringComparison comparisonType)
    {
        return indexOfWithSC(str, value, 0, comparisonType);
    }
    
    public static int lastIndexOfWithSC(String str, String value, int startIndex, StringComparison comparisonType)
    {
        return index(str, value, startIndex, comparisonType, true);
    }
    
    public static int lastIndexOfWithSC(String str, String value, StringComparison comparisonType)
    {
        // The default start is the last logical index; for an empty str this is -1, which gives
        // -1.
        return lastIndexOfWithSC(str, value, (lengthWithSC(str) - 1), comparisonType);
    }
    
    public static String substringWithSC(String str, int startIndex, int length) 
    {
        return StringUtils.substringWithSC(str, startIndex, length); 
    }
    
    public static int lengthWithSC(String str) 
    {
        return StringUtils.lengthWithSC(str);
    }

}
