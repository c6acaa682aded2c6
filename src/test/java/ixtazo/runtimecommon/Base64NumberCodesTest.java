/*
 * Tests the number codes of Base64Utils. The expected codes fit a digit alphabet of 0-9, a-z, A-Z,
 * underscore and plus, with six bits per digit. Each integer width prints as an unsigned 64-bit
 * value, and each width parses back by keeping the low bits of its type.
 */
package ixtazo.runtimecommon;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

// The GUID codes of Base64Utils are covered by Base64UtilsTest; these are its number codes.
class Base64NumberCodesTest
{
    @Test
    void numbersUseTheirOwnAlphabet()
    {
        assertEquals("0", Base64Utils.toBase64(0L));
        assertEquals("z", Base64Utils.toBase64(35));
        assertEquals("A", Base64Utils.toBase64(36));
        assertEquals("_", Base64Utils.toBase64((short) 62));
        assertEquals("+", Base64Utils.toBase64(63L));
        assertEquals("10", Base64Utils.toBase64(64L));
        // Long.MAX_VALUE has 63 one bits: ten full digits of 63 ("+") plus 3 bits on top ("7"). -1
        // fills 64 bits, so the top digit holds 4 bits, and "f" is digit 15.
        assertEquals("7++++++++++", Base64Utils.toBase64(Long.MAX_VALUE));
        assertEquals("f++++++++++", Base64Utils.toBase64(-1L));
        assertEquals("f++++++++++", Base64Utils.toBase64(-1));          // sign-extended
        assertEquals("f++++++++++", Base64Utils.toBase64((short) -1));
    }

    @Test
    void decodingKeepsTheLowBitsAndAcceptsAnyAscii()
    {
        assertEquals(64L, Base64Utils.longFromBase64("10"));
        assertEquals(Long.MIN_VALUE, Base64Utils.uLongFromBase64(Base64Utils.toBase64(Long.MIN_VALUE)));
        assertEquals(Integer.MIN_VALUE, Base64Utils.intFromBase64(Base64Utils.toBase64(Integer.MIN_VALUE)));
        assertEquals(12345, Base64Utils.intFromBase64(Base64Utils.toBase64(12345)));
        assertEquals(-1, Base64Utils.uIntFromBase64("3+++++"));         // 2^32-1 keeps its low 32 bits
        assertEquals(Short.MIN_VALUE, Base64Utils.shortFromBase64(Base64Utils.toBase64(Short.MIN_VALUE)));
        assertEquals((short) -1, Base64Utils.uShortFromBase64("f++"));

        // Characters outside the alphabet count as 64, with no error; non-ASCII throws.
        assertEquals(64L, Base64Utils.longFromBase64("!"));
        // '!' counts as a digit of 64, and the next digit shifts it up by six bits: 64 * 64 + 1 =
        // 4097.
        assertEquals(64L * 64 + 1, Base64Utils.longFromBase64("!1"));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> Base64Utils.longFromBase64("\u00e9"));
    }
}
