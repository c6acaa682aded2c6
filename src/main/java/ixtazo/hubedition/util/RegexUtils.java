package ixtazo.hubedition.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * .NET Regex.IsMatch, Matches and Replace over java.util.regex.
 */
public final class RegexUtils
{
    private RegexUtils()
    {
    }

    /**
     * True if the pattern matches anywhere in the input.
     */
    public static boolean isMatch(Pattern p, String input)
    {
        return p.matcher(input).find();
    }

    public static Iterable<Match> matches(Pattern p, String input)
    {
        List<Match> result = new ArrayList<>();
        Matcher m = p.matcher(input);
        // Collects all non-overlapping matches left to right, keeping only the matched text,
        // without groups or positions.
        while (m.find())
        {
            result.add(new Match(m.group()));
        }
        return result;
    }

    /**
     * Replaces every match with the evaluator's text, taken literally; a null input is returned as it is.
     */
    public static String replace(Pattern p, String input, MatchEvaluator_Lambda evaluator)
    {
        if (input == null)
        {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        Matcher m = p.matcher(input);
        int last = 0;
        while (m.find())
        {
            // The evaluator's text is appended as it is, so '$' and backslash are not read as
            // group references, unlike appendReplacement.
            sb.append(input, last, m.start()).append(evaluator.execute(new Match(m.group())));
            last = m.end();
        }
        // Copies the text after the last match, or all of input when nothing matched.
        return sb.append(input, last, input.length()).toString();
    }
}
