/*
 * Pins down three helpers: ObjectKeyUtils.databaseValue, ObjectKeyUtils.replaceKeyReference and
 * GuidUtils.isGuid. databaseValue renders an object key or a global key in its database text form,
 * and gives empty text for null. replaceKeyReference swaps one key for another anywhere along a
 * dotted parent chain and reports through a boolean holder whether it changed anything. isGuid
 * accepts only the GUID text layouts listed below. The two constants are a matched pair: the first
 * assertion expects the ESPACE text to come back as the ESPACE_DB text.
 */
package ixtazo.runtimecommon;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import ixtazo.hubedition.util.RefParmHolderBoolean;
import ixtazo.objectkeys.GlobalObjectKey;
import ixtazo.objectkeys.LocalKeyValue;
import ixtazo.objectkeys.ObjectKey;

class ObjectKeyUtilsTest
{
    /**
     * ESPACE_DB is the text databaseValue must produce for ESPACE, so changing one without the
     * other breaks the first test.
     */
    static final String ESPACE = "5DXnj9J7fk64WvubcIOr5g";
    static final String ESPACE_DB = "8fe735e4-7bd2-4e7e-b85a-fb9b7083abe6";

    @Test
    void databaseValueIsTheDbFormOrEmpty()
    {
        // Only the leading key is converted; the '.#Entities' suffix passes through unchanged.
        assertEquals(ESPACE_DB + ".#Entities", ObjectKeyUtils.databaseValue(ObjectKey.parse(ESPACE + ".#Entities")));
        // The casts choose which databaseValue overload receives the null; each overload returns
        // empty text for it.
        assertEquals("", ObjectKeyUtils.databaseValue((ObjectKey) null));
        // A global key is written as its two parts joined by '*', each part converted on its own.
        assertEquals(ESPACE_DB + "*" + ESPACE_DB, ObjectKeyUtils.databaseValue(new GlobalObjectKey(ESPACE, ESPACE)));
        assertEquals("", ObjectKeyUtils.databaseValue((GlobalObjectKey) null));
    }

    @Test
    void replaceKeyReferenceRewritesTheParentChain()
    {
        ObjectKey oldKey = ObjectKey.parse(ESPACE);
        ObjectKey newKey = ObjectKey.parse("3136AC21-3073-405E-85DC-8FBC1E819BD9");
        ObjectKey target = ObjectKey.parse(ESPACE + ".#Entities.#Attributes");
        RefParmHolderBoolean changed = new RefParmHolderBoolean();

        // The root ESPACE key of a three-level key is replaced, and the chain is rebuilt over
        // newKey with '.#Entities.#Attributes' kept.
        ObjectKey result = ObjectKeyUtils.replaceKeyReference(target, oldKey, newKey, changed);
        assertTrue(changed.getVal());
        assertEquals(ObjectKey.parse(newKey + ".#Entities.#Attributes"), result);
        assertEquals(ObjectKey.parse(ESPACE + ".#Entities.#Attributes"), target);   // target untouched

        // When the target is exactly oldKey, the newKey instance itself comes back, not just an
        // equal key.
        assertSame(newKey, ObjectKeyUtils.replaceKeyReference(oldKey, oldKey, newKey, changed));
        assertTrue(changed.getVal());
        // Nothing matches, so the same target instance is returned and the holder is set back to
        // false; the flag reflects only the latest call.
        assertSame(newKey, ObjectKeyUtils.replaceKeyReference(newKey, oldKey, ObjectKey.newKey(), changed));
        assertFalse(changed.getVal());
        // newKey does not occur in target's chain, so the local part stays Attributes and changed
        // stays false.
        assertEquals(LocalKeyValue.Attributes, ObjectKeyUtils.replaceKeyReference(target, newKey, oldKey, changed).getLocalPart());
        assertFalse(changed.getVal());
    }

    @Test
    void isGuidAcceptsTheDotNetTextForms()
    {
        // Hyphenated, bare 32-digit and braced forms are accepted, and hex letters may be upper or
        // lower case.
        assertTrue(GuidUtils.isGuid("3136AC21-3073-405E-85DC-8FBC1E819BD9"));
        assertTrue(GuidUtils.isGuid("3136ac213073405e85dc8fbc1e819bd9"));
        assertTrue(GuidUtils.isGuid("{3136AC21-3073-405E-85DC-8FBC1E819BD9}"));
        // Rejected: one digit short, a non-hex 'G', and an opening brace with no closing one.
        assertFalse(GuidUtils.isGuid("3136AC21-3073-405E-85DC-8FBC1E819BD"));
        assertFalse(GuidUtils.isGuid("3136AC21-3073-405E-85DC-8FBC1E819BDG"));
        assertFalse(GuidUtils.isGuid("{3136AC21-3073-405E-85DC-8FBC1E819BD9"));
        // The ESPACE text is not a GUID by these rules.
        assertFalse(GuidUtils.isGuid(ESPACE));
    }
}
