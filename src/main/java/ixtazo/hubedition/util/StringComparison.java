package ixtazo.hubedition.util;

/**
 * How two strings are compared (.NET System.StringComparison).
 */
public enum StringComparison
{
    InvariantCultureIgnoreCase,
    /**
     * The only kind the string helpers compare case-sensitively.
     */
    Ordinal,
    OrdinalIgnoreCase
}
