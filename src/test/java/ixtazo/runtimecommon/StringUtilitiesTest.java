/*
 * Pins the behaviour of the StringUtilities helpers with example inputs and expected outputs. It
 * covers cleaning text into names, Pascal case, labels and CSS values; removing or replacing
 * comments and string literals in source text; cutting, trimming and escaping; matching words
 * inside camel-case or underscore names; BOM removal; surrogate-aware indexing; branding
 * placeholders; and splitting and new-line handling. A changed expectation here means a change in
 * behaviour for every caller.
 */
package ixtazo.runtimecommon;

import static ixtazo.runtimecommon.StringUtilities.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import ixtazo.hubedition.util.StringComparison;

class StringUtilitiesTest
{
    /**
     * One code point stored as a surrogate pair, two Java chars, which the WithSC helpers count as
     * one.
     */
    private static final String EMOJI = "\uD83D\uDE00";

    @Test
    void nameCleaning()
    {
        assertEquals("Cafe creme", withoutDiacritics("Caf\u00E9 cr\u00E8me"));
        // The accented é becomes e, the hyphen, spaces and '&' are dropped, and the trailing '!'
        // becomes '_'.
        assertEquals("CafeBarCo_", withoutInvalidChars("Caf\u00E9-Bar & Co!"));
        // With a null second argument, '$' and '!' are simply removed.
        assertEquals("abc", withoutInvalidChars("a$b!c", null));
        // The leading digit and space and the hyphen are dropped; with true (next line) an inner
        // space is kept and only the ends are trimmed.
        assertEquals("myname", fixName("1 my-name", false));
        assertEquals("my name", fixName("  my name ", true));
        // The third argument caps the result at 3 characters.
        assertEquals("abc", fixName("abcdef", false, 3));
        // Null input yields the empty string, not null.
        assertEquals("", fixName(null, false));
        assertEquals("HelloWorld", toPascalCase("hello_world"));
        // Only underscores and hyphens start a new capitalized word: the space before "c" is kept
        // and "c" stays lowercase, while the leading space is dropped.
        assertEquals("AB c", toPascalCase(" a_b c"));
        // The doubled hyphen produces no empty word.
        assertEquals("MyCssName", toPascalCase("my-css--name"));
        // An all-blank input comes back unchanged.
        assertEquals("  ", toPascalCase("  "));
        // The "Id" suffix is dropped, a digit after a letter is split off as its own word, and
        // "eMail" is left as it is.
        assertEquals("Customer", toLabel("CustomerId"));
        assertEquals("Order 2", toLabel("Order2"));
        assertEquals("eMail", toLabel("eMail"));
        // This variant keeps the Id suffix and turns the underscore into a space.
        assertEquals("Customer Id", toLabelAllowingIdSuffix("Customer_Id"));
        // Only the camel-case humps are split with hyphens and lowercased; existing hyphens and
        // digits stay as they are.
        assertEquals("s8-01-wrap-center-column", toCSSValue("s8-01-wrapCenterColumn"));
    }

    @Test
    void commentsAndLiterals()
    {
        assertEquals("a  b c", withoutBlockComments("a /* x * y */ b /**/c"));
        assertEquals("a /* open", withoutBlockComments("a /* open"));
        // The function receives each match, and its return value replaces that match.
        assertEquals("a [/* x */] b", withoutBlockComments("a /* x */ b", m -> "[" + m.getValue() + "]"));
        // Each // comment is removed up to the newline, which is kept, as is the space before it.
        assertEquals("a \nb ", withoutLineComments("a // c\nb // d"));
        // Both double- and single-quoted literals are matched, and the escaped quote \" does not
        // end the first one.
        assertEquals("x = S + S", replaceStringLiterals("x = \"a\\\"b\" + 'c'", m -> "S"));
        List<String> found = new ArrayList<>();
        forEachBlockComment("/*1*/ x /* 2 */", m -> found.add(m.getValue()));
        assertEquals(List.of("/*1*/", "/* 2 */"), found);
    }

    @Test
    void cutAndTrimHelpers()
    {
        // left and right return the whole string when asked for more than its length; leftCut and
        // rightCut remove that many characters from the named end.
        assertEquals("ab", left("abcdef", 2));
        assertEquals("abc", left("abc", 5));
        assertEquals("cdef", leftCut("abcdef", 2));
        assertEquals("ef", right("abcdef", 2));
        assertEquals("abc", right("abc", 5));
        assertEquals("abcd", rightCut("abcdef", 2));
        // trimStart and trimEnd strip spaces, tabs and line breaks from one end only.
        assertEquals("a \t", trimStart(" \t\na \t"));
        assertEquals(" a", trimEnd(" a \r\n"));
        assertEquals("", trimEnd("   "));
        // "abcdefgh" is cut to 5 characters plus "...", while the 7-character "abcdefg" comes back
        // whole even though it is longer than 5.
        assertEquals("abcde...", trimWithEllipsis("abcdefgh", 5));
        assertEquals("abcdefg", trimWithEllipsis("abcdefg", 5));
    }

    @Test
    void escaping()
    {
        assertEquals("&lt;a &amp; &quot;b&quot;&gt;", escapeXml("<a & \"b\">"));
        assertEquals("<a & \"b\">", unescapeXml("&lt;a &amp; &quot;b&quot;&gt;"));
        // Unescaping is a single pass: "&amp;lt;" gives "&lt;", not "<".
        assertEquals("&lt;", unescapeXml("&amp;lt;"));
        assertNull(escapeXml(null));
        assertNull(unescapeXml(null));
        // Backslash, both quote kinds, newline, carriage return and tab each become a backslash
        // escape.
        assertEquals("a\\\\b\\\"c\\'d\\ne\\rf\\tg", escapeStringLiteral("a\\b\"c'd\ne\rf\tg"));
    }

    @Test
    void segments()
    {
        // The case of an ordinary word is ignored, but the match must end at a word boundary: the
        // 'T' in searchTerm, the 'R' in MOFReference, or the end of "id"; a lowercase 'r' or 'i'
        // after it fails.
        assertTrue(startsWithSegment("searchTerm", "Search"));
        assertTrue(startsWithSegment("MOFReference", "MOF"));
        assertFalse(startsWithSegment("MoFreference", "MOF"));
        assertFalse(startsWithSegment("searching", "Search"));
        assertTrue(startsWithSegment("id", "ID"));
        assertTrue(endsWithSegment("searchTerm", "Term"));
        assertTrue(endsWithSegment("referenceMOF", "MOF"));
        // "Mof" does not match the trailing "MOF".
        assertFalse(endsWithSegment("referenceMOF", "Mof"));
        // A segment is found as a camel-case hump or as an underscore-delimited word, but not
        // inside all-lowercase text or as the start of a longer word such as "Orders".
        assertTrue(containsSegment("myOrderId", "Order"));
        assertTrue(containsSegment("my_order", "Order"));
        assertFalse(containsSegment("myorderid", "Order"));
        assertFalse(containsSegment("myOrders", "Order"));
        assertTrue(containsSegment("myMOF_value", "MOF"));
        assertTrue(containsSegment("my_order_id", "Order"));
    }

    @Test
    void decapitalizing()
    {
        assertEquals("name", decapitalizeFirstWord("Name"));
        // In a leading acronym every capital but the last is lowered, because the last one begins
        // the next word; inputs starting with '_' or a digit are unchanged.
        assertEquals("xmlParser", decapitalizeFirstWord("XMLParser"));
        assertEquals("_name", decapitalizeFirstWord("_name"));
        assertEquals("2nd", decapitalizeFirstWord("2nd"));
    }

    @Test
    void stringWithoutBOM() throws Exception
    {
        // The BOM bytes EF BB BF for UTF-8 and FE FF for UTF-16 are removed from the decoded text.
        assertEquals("ab", getStringWithoutBOM(StandardCharsets.UTF_8, new byte[] { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF, 'a', 'b' }));
        assertEquals("ab", getStringWithoutBOM(StandardCharsets.UTF_16, new byte[] { (byte) 0xFE, (byte) 0xFF, 0, 'a', 0, 'b' }));
    }

    @Test
    void surrogateAwareHelpers()
    {
        String s = "a" + EMOJI + "b" + EMOJI;
        // Counted in code points: a, emoji, b, emoji gives 4, although length() is 6.
        assertEquals(4, lengthWithSC(s));
        // Start 1 and length 2 are in code points, so the emoji's two chars stay together.
        assertEquals(EMOJI + "b", substringWithSC(s, 1, 2));
        assertEquals(1, indexOfWithSC(s, EMOJI, StringComparison.Ordinal));
        // The start index 2 is also in code points, so the search begins at 'b' and finds the
        // second emoji at 3.
        assertEquals(3, indexOfWithSC(s, EMOJI, 2, StringComparison.Ordinal));
        assertEquals(3, lastIndexOfWithSC(s, EMOJI, StringComparison.Ordinal));
        assertEquals(3, lastIndexOfWithSC(s, EMOJI, 3, StringComparison.Ordinal));
        // Searching backward from code point 2 ('b') finds the first emoji at 1.
        assertEquals(1, lastIndexOfWithSC(s, EMOJI, 2, StringComparison.Ordinal));
        // A start past the end, or an empty source, gives -1 rather than an exception.
        assertEquals(-1, indexOfWithSC(s, "a", 9, StringComparison.Ordinal));
        assertEquals(-1, lastIndexOfWithSC("", "a", StringComparison.Ordinal));
    }

    @Test
    void replaceBrandingUsesLabeling()
    {
        // Every placeholder is replaced, repeated ones included, and the trailing {S} leaves
        // nothing after the final period.
        assertEquals("Welcome to ExampleCorp (http://www.vendor.example), ExampleCorp.",
            replaceBranding("Welcome to {C} {P} ({U}), {P}.{S}"));
    }

    @Test
    void splitAndNewLines()
    {
        // Null gives an empty array, and the empty piece between two adjacent commas is kept.
        assertEquals(0, safeSplit(null, ',').length);
        assertArrayEquals(new String[] { "a", "", "b" }, safeSplit("a,,b", ','));
        // Both \r\n and a lone \r become \n; on the next line, each run of line breaks becomes a
        // single space.
        assertEquals("a\nbc", normalizeNewLines("a\r\nb\rc"));
        assertEquals("a b c", removeNewLines("a\r\n\r\n\nb\nc"));
        // Empty input gives null before any new-line handling is applied.
        assertNull(fixEmptyStringAndNormalizeNewLines(""));
        assertEquals("a b", fixEmptyStringAndRemoveNewLines("a\r\nb"));
    }
}
