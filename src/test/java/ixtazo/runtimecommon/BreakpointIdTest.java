/*
 * Tests BreakpointId, which holds a space key, an object key, a compound key string and a hash,
 * printed as four colon-separated fields. The parse helper wraps tryParse, which reports success
 * as a boolean and passes the value out through a RefParmHolder. Equality looks only at the two
 * keys, so equal ids may differ in their compound string and hash.
 */
package ixtazo.runtimecommon;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import ixtazo.hubedition.util.RefParmHolder;
import ixtazo.objectkeys.ObjectKey;

class BreakpointIdTest
{
    static final String ESPACE = "5DXnj9J7fk64WvubcIOr5g";
    static final ObjectKey ESPACE_KEY = ObjectKey.parse(ESPACE);
    static final ObjectKey NODE = ObjectKey.parse(ESPACE + ".#Entities.#Attributes");

    /**
     * Fails the test when tryParse rejects the text, using the input as the message; otherwise
     * returns the parsed id.
     */
    static BreakpointId parse(String s)
    {
        RefParmHolder<BreakpointId> id = new RefParmHolder<BreakpointId>();
        assertTrue(BreakpointId.tryParse(s, id), s);
        return id.getVal();
    }

    @Test
    void printsAndParsesItsOwnText()
    {
        BreakpointId id = new BreakpointId(ESPACE_KEY, NODE, "cmp", "hash");
        String text = ESPACE + ":" + ESPACE + ".#Entities.#Attributes:cmp:hash";
        assertEquals(text, id.toString());
        BreakpointId back = parse(text);
        assertEquals(id, back);
        assertEquals(id.hashCode(), back.hashCode());
        assertEquals("cmp", back.getCompoundKeyString());
    }

    @Test
    void serverSpaceAndHashChooseTheForm()
    {
        // toString(false) leaves out the compound string, keeps an empty field for it only when a
        // hash follows, and ends after the node field when there is no hash.
        assertEquals(ESPACE + ":" + NODE + "::hash", new BreakpointId(ESPACE_KEY, NODE, "cmp", "hash").toString(false));
        assertEquals(ESPACE + ":" + NODE, new BreakpointId(ESPACE_KEY, NODE, "cmp", null).toString(false));
        assertEquals(ESPACE + ":", new BreakpointId(ESPACE_KEY, null, null, null).toString(false));
        // The full form prints an empty field for each null part.
        assertEquals(":::", new BreakpointId(null, null, null, null).toString());

        BreakpointId shortForm = parse(ESPACE + ":" + NODE);
        assertEquals(NODE, shortForm.getObjectKey());
        assertNull(shortForm.getCompoundKeyString());
        // Extra empty fields are accepted, and empty fields parse to null parts.
        BreakpointId empty = parse(ESPACE + "::::");
        assertNull(empty.getObjectKey());
        assertNull(empty.getCompoundKeyString());
    }

    @Test
    void badTextAndEquality()
    {
        RefParmHolder<BreakpointId> id = new RefParmHolder<BreakpointId>();
        assertFalse(BreakpointId.tryParse(null, id));
        assertNull(id.getVal());
        assertFalse(BreakpointId.tryParse("", id));
        assertFalse(BreakpointId.tryParse(ESPACE, id));              // needs two fields
        // An exception from key parsing inside tryParse becomes a false result rather than a
        // throw.
        assertFalse(BreakpointId.tryParse("#Bogus:" + ESPACE, id));  // key lookup throws

        BreakpointId a = new BreakpointId(ESPACE_KEY, NODE, "x", "1");
        // These ids are equal despite a different compound string and a missing hash, because only
        // the two keys are compared.
        assertEquals(a, new BreakpointId(ObjectKey.parse(ESPACE), ObjectKey.parse(NODE.toString()), "y", null));
        assertNotEquals(a, new BreakpointId(ESPACE_KEY, ESPACE_KEY, "x", "1"));
        assertNotEquals(a, new BreakpointId(NODE.getParent(), NODE, "x", "1"));
        assertNotEquals(a, null);
        assertTrue(BreakpointId.op_Equality(null, null));
        assertTrue(BreakpointId.op_Inequality(a, null));
        assertEquals(new BreakpointId(null, null, null, null), new BreakpointId(null, null, "c", "h"));
    }
}
