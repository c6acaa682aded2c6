/*
 * Tests the two-part key that pairs an owner key with an item key: its text form, parsing that
 * text back, ordering, and the equality helpers.
 */
package ixtazo.objectkeys;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class GlobalObjectKeyTest
{
    /**
     * The test relies on OWNER_B64 being the Base64 text that toString prints for OWNER, while
     * ITEM_B64 is already given in that form.
     */
    static final String OWNER = "3136AC21-3073-405E-85DC-8FBC1E819BD9";
    static final String OWNER_B64 = "Iaw2MXMwXkCF3I+8HoGb2Q";
    static final String ITEM_B64 = "5DXnj9J7fk64WvubcIOr5g";

    @Test
    void buildsFromTextAndPrintsOwnerStarKey()
    {
        GlobalObjectKey key = new GlobalObjectKey(OWNER, ITEM_B64);
        assertEquals(OWNER_B64 + "*" + ITEM_B64, key.toString());
        // The "DB" format prints both parts as lowercase dashed GUID text, still joined by an
        // asterisk.
        assertEquals("3136ac21-3073-405e-85dc-8fbc1e819bd9*8fe735e4-7bd2-4e7e-b85a-fb9b7083abe6", key.toString("DB"));
        assertEquals(key, GlobalObjectKey.parse(key.toString()));
        assertEquals(key.hashCode(), GlobalObjectKey.parse(key.toString()).hashCode());
    }

    @Test
    void parseEdgesCompareAndMatch()
    {
        assertNull(GlobalObjectKey.parse(null));
        assertNull(GlobalObjectKey.parse(" "));
        // Text without the asterisk does not give null; parse throws, so such input has to be
        // screened before parsing.
        assertThrows(StringIndexOutOfBoundsException.class, () -> GlobalObjectKey.parse(OWNER_B64));

        GlobalObjectKey a = new GlobalObjectKey(OWNER, "00000000-0000-0000-0000-000000000001");
        GlobalObjectKey b = new GlobalObjectKey(OWNER, "00000000-0000-0000-0000-000000000002");
        GlobalObjectKey c = new GlobalObjectKey("ffffffff-0000-0000-0000-000000000000", "00000000-0000-0000-0000-000000000001");
        assertTrue(a.compareTo(b) < 0);
        assertTrue(c.compareTo(b) > 0);   // owner first
        assertEquals(0, a.compareTo(new GlobalObjectKey(OWNER, "00000000-0000-0000-0000-000000000001")));

        // Key and OwnerKey are public fields, and swapping them gives an unequal key, so equality
        // depends on which part is which.
        GlobalObjectKey swapped = new GlobalObjectKey(a.Key, a.OwnerKey);
        assertNotEquals(a, swapped);
        // isAnyOf skips null entries and is true when any entry equals this key; with no arguments
        // it is false.
        assertTrue(a.isAnyOf(b, null, new GlobalObjectKey(OWNER, "00000000-0000-0000-0000-000000000001")));
        assertFalse(a.isAnyOf(b, swapped, null));
        assertFalse(a.isAnyOf());
        // op_Equality treats two nulls as equal and a null against a key as unequal, and
        // op_Inequality is its negation.
        assertTrue(GlobalObjectKey.op_Equality(null, null));
        assertFalse(GlobalObjectKey.op_Equality(a, null));
        assertTrue(GlobalObjectKey.op_Inequality(null, a));
    }
}
