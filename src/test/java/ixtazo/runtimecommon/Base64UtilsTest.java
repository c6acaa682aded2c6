/*
 * Tests the GUID form of Base64Utils: a GUID prints as 22 Base64 characters with underscore in
 * place of slash and no padding, parses back from that form or the standard padded one, and gives
 * a default GUID for text it cannot decode.
 */
package ixtazo.runtimecommon;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import ixtazo.hubedition.util.GUID;

class Base64UtilsTest
{
    @Test
    void guidBase64FormRoundTripsWithUnderscoreForSlash()
    {
        // MD5("abc") (RFC 1321) as a .NET Guid; its Base64 is "kAFQmDzST7DWlj99KOF/cg==".
        GUID guid = new GUID("98500190-d23c-b04f-d696-3f7d28e17f72");
        assertEquals("kAFQmDzST7DWlj99KOF_cg", Base64Utils.toBase64(guid));
        assertEquals(guid, Base64Utils.guidFromBase64("kAFQmDzST7DWlj99KOF_cg"));
        assertEquals(guid, Base64Utils.guidFromBase64("kAFQmDzST7DWlj99KOF/cg=="));
    }

    @Test
    void undecodableTextGivesTheEmptyGuid()
    {
        GUID empty = new GUID();
        // Text that is too short, holds a character outside both alphabets, or carries extra bytes
        // gives the default GUID instead of an exception.
        assertEquals(empty, Base64Utils.guidFromBase64("kAFQmDzST7DWlj99KOF_c"));
        assertEquals(empty, Base64Utils.guidFromBase64("kAFQmDzST7DWlj99KOF!cg"));
        assertEquals(empty, Base64Utils.guidFromBase64("kAFQmDzST7DWlj99KOF_cgAB"));
    }
}
