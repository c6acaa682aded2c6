/*
 * Checks the value semantics of Pair and Triad, built directly or through Pair1.create and
 * Triad1.create with one TypeInformation per type argument. Equality and hash codes depend on both
 * the values and the type arguments, and op_Equality and op_Inequality accept nulls. It also
 * round-trips DatabaseProviderKey names, checks CssSizeUnits display names, and checks that
 * EmptyArray hands out one cached zero-length array of the right runtime type for each element
 * type.
 */
package ixtazo.runtimecommon;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import ixtazo.hubedition.util.TypeInformation;

class ValueTypesTest
{
    /**
     * Shared TypeInformation values used as the type arguments.
     */
    static final TypeInformation<String> S = TypeInformation.get(String.class);
    static final TypeInformation<Integer> I = TypeInformation.get(Integer.class);
    static final TypeInformation<Object> O = TypeInformation.get(Object.class);

    @Test
    void pairsCompareByValueAndTypeArguments()
    {
        Pair<String, Integer> p = Pair1.create(S, I, "a", 1);
        assertEquals(p, new Pair<String, Integer>(S, I, "a", 1));
        assertEquals(p.hashCode(), new Pair<String, Integer>(S, I, "a", 1).hashCode());
        assertEquals("<a,1>", p.toString());
        assertNotEquals(p, Pair1.create(S, I, "a", 2));
        assertNotEquals(p, Pair1.create(S, I, null, 1));
        // Same values but Object as the first type argument makes the pairs unequal, so type
        // arguments take part in equals.
        assertNotEquals(p, Pair1.<Object, Integer>create(O, I, "a", 1));   // other type arguments
        assertNotEquals(p, "<a,1>");
        // The two-argument constructor leaves both values at their defaults, null for reference
        // types.
        assertEquals(Pair1.create(S, S, null, null), new Pair<String, String>(S, S));
        // With a primitive int type argument the default value is 0, not null.
        assertEquals(0, new Pair<Integer, Integer>(TypeInformation.get(int.class), I).getFirst());
        // Two nulls are equal, and a pair compared with null is unequal.
        assertTrue(Pair.op_Equality(null, null));
        assertTrue(Pair.op_Inequality(p, null));
    }

    @Test
    void triadsCompareByValueAndTypeArguments()
    {
        Triad<String, Integer, String> t = Triad1.create(S, I, S, "a", 1, "c");
        assertEquals(t, new Triad<String, Integer, String>(S, I, S, "a", 1, "c"));
        assertEquals(t.hashCode(), Triad1.create(S, I, S, "a", 1, "c").hashCode());
        assertEquals("<a,1,c>", t.toString());
        assertNotEquals(t, Triad1.create(S, I, S, "a", 1, null));
        assertNotEquals(t, Triad1.<String, Integer, Object>create(S, I, O, "a", 1, "c"));
        assertEquals(new Triad<String, String, String>(S, S, S), Triad1.create(S, S, S, null, null, null));
        assertTrue(Triad.op_Inequality(t, null));
        // Two null triads are not unequal.
        assertFalse(Triad.op_Inequality(null, null));
    }

    @Test
    void databaseProviderKeyRoundTripsItsName()
    {
        DatabaseProviderKey key = DatabaseProviderKey.deserialize("SqlServer");
        assertEquals("SqlServer", key.serialize());
        assertEquals(key, DatabaseProviderKey.deserialize(key.serialize()));
        // Names match case-sensitively, and an unknown name gives NONE rather than null or an
        // exception.
        assertNotEquals(key, DatabaseProviderKey.deserialize("sqlserver"));
        assertEquals(DatabaseProviderKey.NONE, DatabaseProviderKey.deserialize("Invalid"));
        // A key never equals the plain name string, only another key.
        assertFalse(key.equals((Object) "SqlServer"));
    }

    @Test
    void cssUnitsAndEmptyArrays()
    {
        // 11 units; lookup works with the SizeUnitPx constant and with the literal "char".
        assertEquals(11, CssSizeUnits.SizesDisplayName.size());
        assertEquals("pixels", CssSizeUnits.SizesDisplayName.get(CssSizeUnits.SizeUnitPx));
        assertEquals("chars", CssSizeUnits.SizesDisplayName.get("char"));

        String[] strings = EmptyArray.getInstanceField(S);
        Integer[] ints = EmptyArray.getInstanceField(I);
        assertEquals(0, strings.length);
        assertEquals(0, ints.length);
        // The same element type always gets the same instance, and its runtime class is Integer[],
        // not Object[].
        assertSame(strings, EmptyArray.getInstanceField(TypeInformation.get(String.class)));
        assertNotSame(strings, (Object) ints);
        assertEquals(Integer[].class, ints.getClass());
        // The type information of an EmptyArray is the generic EmptyArray type with its element
        // type as argument.
        assertEquals(new EmptyArray<String>(S).getTypeInformation(), TypeInformation.get(EmptyArray.class, S));
    }
}
