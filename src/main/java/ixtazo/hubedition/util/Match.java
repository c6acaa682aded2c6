package ixtazo.hubedition.util;

/**
 * One match of a regular expression (.NET Match).
 */
public class Match
{
    private final String value;

    /**
     * Package-private, so matches are created only within this package.
     */
    Match(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }
}
