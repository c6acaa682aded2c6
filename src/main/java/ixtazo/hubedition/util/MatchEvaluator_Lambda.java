package ixtazo.hubedition.util;

/**
 * Gives the replacement text of a regular expression match (.NET MatchEvaluator).
 */
@FunctionalInterface
public interface MatchEvaluator_Lambda
{
    /**
     * RegexUtils.replace inserts the returned text literally, without group references.
     */
    public String execute(Match match);
}
