package ixtazo.runtimecommon.cryptography;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import ixtazo.hubedition.util.GUID;
import ixtazo.hubedition.util.TypeInformation;

class GuidHelperTest
{
    // The first 16 bytes of SHA-512("abc") (FIPS 180-4), printed as .NET prints a Guid made of them.
    private static final String ABC_GUID = "a135afdd-6193-ba7a-cc41-7349ae204131";

    @Test
    void guidIsTheFirst16Sha512BytesInDotNetOrder() throws Exception
    {
        // The text is hashed as UTF-8, so the string and byte overloads agree.
        assertEquals(ABC_GUID, GuidHelper.toGuid("abc").toString());
        assertEquals(ABC_GUID, GuidHelper.toGuid("abc".getBytes(StandardCharsets.UTF_8)).toString());
        // For ASCII text the default encoding gives the same bytes.
        assertEquals(ABC_GUID, GuidHelper.toGuidUsingDefaultEncoding("abc").toString());
        // Base64 of dd af 35 a1 93 61 7a ba cc 41 73 49 ae 20 41 31, padding removed.
        assertEquals("3a81oZNherrMQXNJriBBMQ", GuidHelper.generateToBase64("abc"));
        // The Base64 form drops the padding: 16 bytes give 22 characters.
        assertEquals("3a81oZNherrMQXNJriBBMQ", GuidHelper.generateToBase64UsingDefaultEncoding("abc"));
        // SHA-512 of "abc" in UTF-16LE begins ad d8 b8 15 4d f7 a7 34 d2 94 7a 98 1f 4e 61 c5.
        assertEquals("15b8d8ad-f74d-34a7-d294-7a981f4e61c5", GuidHelper.toGuidWithSaltAndUTF16("ab", "c").toString());
        // Null items count as empty text, and the items are joined with no separator.
        assertEquals(ABC_GUID, GuidHelper.toGuidUsingDefaultEncoding(TypeInformation.get(String.class),
                Arrays.asList("a", null, "bc")).toString());
    }

    @Test
    void emptyInputGivesTheEmptyGuid() throws Exception
    {
        GUID empty = new GUID();
        // Empty input is not hashed; it maps to the all-zero GUID.
        assertEquals("00000000-0000-0000-0000-000000000000", GuidHelper.toGuid("").toString());
        // null is treated as empty.
        assertEquals(empty, GuidHelper.toGuid((String) null));
        assertEquals(empty, GuidHelper.toGuid(new byte[0]));
        assertEquals(empty, GuidHelper.toGuidUsingDefaultEncoding(""));
        // An empty value gives the empty GUID even with a salt.
        assertEquals(empty, GuidHelper.toGuidWithSaltAndUTF16("", "salt"));
        // 16 zero bytes in Base64 without padding: 22 characters.
        assertEquals("AAAAAAAAAAAAAAAAAAAAAA", GuidHelper.generateToBase64(""));
        assertEquals("AAAAAAAAAAAAAAAAAAAAAA", GuidHelper.generateToBase64UsingDefaultEncoding(null));
    }
}
