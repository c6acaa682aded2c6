/*
 * Tests ObjectKey parsing and printing across its forms: GUID keys from dashed, compact hex or
 * Base64 text, local keys that chain #Name segments under a parent key, and Pre50 keys kept as
 * their given text. It also pins which inputs give null and which throw, key creation, ordering
 * across and within kinds, parent-aware and parent-ignoring equality, identifier text,
 * duplication, and Java serialization, which the test expects to go through the key's text.
 */
package ixtazo.objectkeys;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;

import ixtazo.hubedition.util.GUID;

class ObjectKeyTest
{
    // .NET Guid bytes of 3136AC21-3073-405E-85DC-8FBC1E819BD9: 21 AC 36 31 73 30 5E 40 85 DC ...
    static final String GUID_TEXT = "3136AC21-3073-405E-85DC-8FBC1E819BD9";
    static final String GUID_B64 = "Iaw2MXMwXkCF3I+8HoGb2Q";
    static final String ESPACE = "5DXnj9J7fk64WvubcIOr5g";
    static final String ESPACE_DB = "8fe735e4-7bd2-4e7e-b85a-fb9b7083abe6";

    /**
     * Serializes the object into a byte buffer and reads it back. The output stream is closed
     * before its bytes are taken so that buffered data is flushed; reading earlier could see a
     * truncated stream.
     */
    static Object roundTrip(Object o) throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes))
        {
            out.writeObject(o);
        }
        return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    @Test
    void parsesEveryKeyFormAndPrintsItBack()
    {
        // A GUID key prints as unpadded Base64 by default and as lowercase dashed text under "DB",
        // and all three input spellings give equal keys.
        ObjectKey guid = ObjectKey.parse(GUID_TEXT);
        assertInstanceOf(GuidKey.class, guid);
        assertEquals(GUID_B64, guid.toString());
        assertEquals(GUID_TEXT.toLowerCase(), guid.toString("DB"));
        assertEquals(guid, ObjectKey.parse(GUID_B64));
        assertEquals(guid, ObjectKey.parse(GUID_TEXT.replace("-", "").toLowerCase()));

        // Each ".#Name" segment becomes a local key whose parent is the key to its left, so this
        // text gives Attributes under Entities under the GUID key.
        ObjectKey local = ObjectKey.parse(ESPACE + ".#Entities.#Attributes");
        assertEquals(LocalKeyValue.Attributes, local.getLocalPart());
        assertEquals(LocalKeyValue.Entities, local.getParent().getLocalPart());
        assertEquals(ObjectKey.parse(ESPACE), local.getParent().getParent());
        assertEquals(ESPACE + ".#Entities.#Attributes", local.toString());
        assertEquals(ESPACE_DB + ".#Entities.#Attributes", local.toString("DB"));
        // The "S" format prints only the last segment and drops the parents.
        assertEquals("#Attributes", local.toString("S"));
        // A chain may also start with a local segment instead of a GUID.
        assertEquals(LocalKeyValue.Entities, ObjectKey.parse("#Entities.#Attributes").getParent().getLocalPart());

        // Text with one of these prefixes parses as a Pre50 key; its "DB" form turns the
        // underscore into a slash, as in Entity_Foo becoming Entity/Foo.
        ObjectKey pre50 = ObjectKey.parse("Entity_Foo");
        assertInstanceOf(Pre50Key.class, pre50);
        assertEquals("Entity_Foo", pre50.toString());
        assertEquals("Entity/Foo", pre50.toString("DB"));
        assertInstanceOf(Pre50Key.class, ObjectKey.parse("PermissionAreaX"));
        assertInstanceOf(Pre50Key.class, ObjectKey.parse("EntityRecordX"));
    }

    @Test
    void parseGivesNullOrThrowsAsDocumented()
    {
        assertNull(ObjectKey.parse(null));
        assertNull(ObjectKey.parse(" "));
        assertNull(ObjectKey.parse("EntityIndexFoo"));           // not kept, not Base64
        assertNull(ObjectKey.parse("AAAAAAAAAAAAAAAAAAAAAA"));   // the empty GUID
        assertNull(ObjectKey.parse("z".repeat(34)));             // 32+ chars, not a GUID
        assertNull(ObjectKey.parse("#Entities.abc"));            // unparseable last segment
        // "#Name" is looked up as a LocalKeyValue: an unknown or wrongly cased name throws.
        assertThrows(NoSuchElementException.class, () -> ObjectKey.parse("#Bogus"));
        assertThrows(NoSuchElementException.class, () -> ObjectKey.parse(ESPACE + ".#entities"));
        // A GUID segment after a local segment fails with IllegalStateException instead of giving
        // null.
        assertThrows(IllegalStateException.class, () -> ObjectKey.parse("#Entities." + GUID_B64));

        // A local key parsed without a parent is accepted, but its "F" text and its hashCode need
        // the parent and throw.
        ObjectKey orphan = ObjectKey.parse("#Entities");
        assertNull(orphan.getParent());
        assertThrows(RuntimeException.class, () -> orphan.toString("F"));
        assertThrows(IllegalStateException.class, orphan::hashCode);
        // An unknown format letter throws rather than falling back to a default form.
        assertThrows(IllegalStateException.class, () -> ObjectKey.parse(GUID_TEXT).toString("X"));
        ObjectKey local = ObjectKey.parse(ESPACE + ".#Entities");
        // A local key that already has a parent refuses a second one.
        assertThrows(IllegalStateException.class, () -> local.setParent(ObjectKey.parse(GUID_TEXT)));
    }

    @Test
    void newKeyForms()
    {
        // newKey without arguments gives a key that differs from the next newKey and survives a
        // print-and-parse round trip.
        ObjectKey a = ObjectKey.newKey();
        assertNotEquals(a, ObjectKey.newKey());
        assertEquals(a, ObjectKey.parse(a.toString()));
        assertEquals(ObjectKey.parse(GUID_TEXT), ObjectKey.newKey(new GUID(GUID_TEXT)));
        assertEquals("#Entities", ObjectKey.newKey(LocalKeyValue.Entities).toString("S"));
        // newKey with text gives a key whose "DB" form turns the underscore into a slash, as the
        // Pre50 key above does.
        assertEquals("Entity/X", ObjectKey.newKey("Entity_X").toString("DB"));
        assertEquals(GUID.getEmptyGuid(), ObjectKey.Dummy.getAsGuid());
    }

    @Test
    void comparesAndMatchesKeys()
    {
        // The first group of these two keys lies on either side of the sign bit, 0x7fffffff
        // against 0x80000000, so a signed comparison would order them the other way.
        ObjectKey low = ObjectKey.parse("7fffffff-ffff-ffff-ffff-ffffffffffff");
        ObjectKey high = ObjectKey.parse("80000000-0000-0000-0000-000000000000");
        assertTrue(low.compareTo(high) < 0);   // GUIDs order as their text, unsigned
        assertEquals(0, low.compareTo(ObjectKey.parse(low.toString())));
        ObjectKey local = ObjectKey.parse(ESPACE + ".#Entities");
        ObjectKey pre50 = ObjectKey.parse("EntityA");
        assertTrue(high.compareTo(local) < 0);  // GuidKey < LocalKey < Pre50Key
        assertTrue(pre50.compareTo(local) > 0);
        assertTrue(pre50.compareTo(ObjectKey.parse("EntityB")) < 0);
        // Local keys do not order by segment name alone: an orphan #Attributes sorts after
        // #Entities under a GUID parent.
        assertTrue(ObjectKey.parse("#Attributes").compareTo(ObjectKey.parse(GUID_B64 + ".#Entities")) > 0);

        ObjectKey same = ObjectKey.parse(ESPACE + ".#Entities");
        ObjectKey otherParent = ObjectKey.parse(GUID_B64 + ".#Entities");
        assertEquals(local, same);
        assertEquals(local.hashCode(), same.hashCode());
        assertNotEquals(local, otherParent);
        // equalsIgnoringParent compares only the last segment, and getHashCodeIgnoringParent
        // agrees with it for keys under different parents.
        assertTrue(local.equalsIgnoringParent(otherParent));
        assertFalse(local.equalsIgnoringParent(ObjectKey.parse(ESPACE + ".#Structures")));
        assertEquals(local.getHashCodeIgnoringParent(), otherParent.getHashCodeIgnoringParent());

        assertTrue(ObjectKey.op_Equality(null, null));
        // op_Equality is false whenever exactly one side is null, in either order.
        assertFalse(ObjectKey.op_Equality(local, null) || ObjectKey.op_Equality(null, local));
        assertTrue(ObjectKey.op_Inequality(local, otherParent));
        // isAnyOf skips null entries and matches with full equality, parent included, so the same
        // segment under another parent does not count.
        assertTrue(local.isAnyOf(high, null, same));
        assertFalse(local.isAnyOf(otherParent, null));
        assertFalse(local.isAnyOf());
    }

    @Test
    void identifierAndDuplicate()
    {
        ObjectKey local = ObjectKey.parse(ESPACE + ".#Entities");
        // asIdentifier puts K in front and turns ".", "#" and "+" into underscores; for example
        // "Iaw2MXMwXkCF3I+8HoGb2Q" becomes "KIaw2MXMwXkCF3I_8HoGb2Q".
        assertEquals("K" + ESPACE + "__Entities", local.asIdentifier());
        assertEquals("KIaw2MXMwXkCF3I_8HoGb2Q", ObjectKey.parse(GUID_TEXT).asIdentifier());
        // duplicate copies a local key without its parent, so the copy matches only when parents
        // are ignored, while a GUID key's duplicate is the same instance.
        ObjectKey copy = local.duplicate();
        assertNull(copy.getParent());
        assertTrue(copy.equalsIgnoringParent(local));
        assertNotEquals(local, copy);
        ObjectKey guid = ObjectKey.parse(GUID_TEXT);
        assertSame(guid, guid.duplicate());
    }

    @Test
    void serializesThroughItsFullText() throws Exception
    {
        // One key of each kind must come back with the same class and an equal value.
        for (String text : new String[] { GUID_B64, ESPACE + ".#Entities.#Attributes", "Entity_Foo" })
        {
            ObjectKey key = ObjectKey.parse(text);
            Object back = roundTrip(key);
            assertEquals(key.getClass(), back.getClass());
            assertEquals(key, back);
        }
        ObjectKey orphan = ObjectKey.newKey(LocalKeyValue.Entities);   // written in short form
        assertEquals(orphan, roundTrip(orphan));
        assertNull(roundTrip(ObjectKey.newKey("Foo")));                 // text that does not parse back
    }
}
