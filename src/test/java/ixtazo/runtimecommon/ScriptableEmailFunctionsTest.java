/*
 * Checks email validation through ScriptableEmailFunctions.isValid, which
 * ScriptableBuiltInFunction.emailAddressValidate also reaches, and the getRegex pattern cache.
 * Accepted inputs include a bare address, a display name with or without quotes, an encoded-word
 * name, lists separated by ';' or ',', and empty text. getRegex returns the same Pattern for an
 * equal pattern and flag pair, treats the no-flag call as flag 0, and throws again on each bad
 * pattern.
 */
package ixtazo.runtimecommon;

import static ixtazo.runtimecommon.ScriptableEmailFunctions.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.junit.jupiter.api.Test;

class ScriptableEmailFunctionsTest
{
    @Test
    void acceptsEachAddressForm()
    {
        assertTrue(ScriptableBuiltInFunction.emailAddressValidate("john.o'neil+tag@mail.example.com"));
        assertTrue(isValid("John Doe <john@example.com>"));
        assertTrue(isValid("\"John Doe\" <john@example.com>"));
        assertTrue(isValid("=?utf-8?Q?Jos=C3=A9?= <jose@example.com>"));
        assertTrue(isValid("a@b.com; c@d.org,e@f.net"));
        assertTrue(isValid(""));
    }

    @Test
    void rejectsBadAddresses()
    {
        // Rejected: a dot before '@', a double dot, a missing local or domain part, a space in the
        // local part, an underscore in the domain, one bad entry in a list, and an unclosed angle
        // bracket.
        for (String bad : new String[] { "john.@example.com", "jo..hn@example.com", "john@", "@example.com",
            "john doe@example.com", "john@exa_mple.com", "a@b.com; bad", "John <john@example.com" })
        {
            assertFalse(isValid(bad), bad);
        }
    }

    @Test
    void getRegexCachesByPatternAndFlags()
    {
        Pattern p = getRegex("x+y", Pattern.CASE_INSENSITIVE);
        assertSame(p, getRegex("x+y", Pattern.CASE_INSENSITIVE));
        assertTrue(p.matcher("XY").matches());
        // A different flag value is a different cache entry.
        assertNotSame(p, getRegex("x+y"));
        assertSame(getRegex("x+y"), getRegex("x+y", 0));
        assertThrows(PatternSyntaxException.class, () -> getRegex("("));
        // A second compile of the bad pattern throws again, so the failure is not stored in place
        // of a Pattern.
        assertThrows(PatternSyntaxException.class, () -> getRegex("("));
    }
}
