package ixtazo.hubedition.util;

import java.util.Locale;

/**
 * Turns .NET culture names into java.util.Locale.
 */
public class LocaleUtils
{
    private LocaleUtils()
    {
    }

    /**
     * The locale of a .NET culture name such as "en-US"; "" gives the invariant (root) locale.
     */
    public static Locale createLocale(String name)
    {
        // forLanguageTag ignores the first ill-formed subtag and every subtag after it.
        return Locale.forLanguageTag(name);
    }
}
