/*
 * Tests ConnectionString, which pairs a connection string with an ONS configuration text: join
 * returns a new value with an option appended and leaves the original unchanged, and equality
 * covers both texts.
 */
package ixtazo.runtimecommon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

class ConnectionStringTest
{
    @SuppressWarnings("deprecation")
    @Test
    void joinAddsTheOptionWithOneSeparator()
    {
        ConnectionString cs = new ConnectionString("Data Source=db", "ons");
        ConnectionString joined = cs.join("Pooling=false");
        assertEquals("Data Source=db;Pooling=false", joined.getConnectionString());
        assertEquals("ons", joined.getOnsConfig());
        assertEquals("Data Source=db", cs.getConnectionString());
        // join puts exactly one semicolon between the parts, whether the base ends with one or the
        // option starts with one.
        assertEquals("Data Source=db;Pooling=false", new ConnectionString("Data Source=db;").join("Pooling=false").getConnectionString());
        assertEquals("Data Source=db;Pooling=false", cs.join(";Pooling=false").getConnectionString());
        // Joining an empty option gives a value equal to the original.
        assertEquals(cs, cs.join(""));
    }

    @SuppressWarnings("deprecation")
    @Test
    void equalityNeedsBothParts()
    {
        ConnectionString cs = new ConnectionString("Data Source=db");
        // The one-argument constructor matches an empty ONS text in both equals and hashCode, as
        // the equals and hashCode contract requires.
        assertEquals(cs, new ConnectionString("Data Source=db", ""));
        assertEquals(cs.hashCode(), new ConnectionString("Data Source=db", "").hashCode());
        assertNotEquals(cs, new ConnectionString("Data Source=db", "ons"));
        assertNotEquals(cs, new ConnectionString("Data Source=other"));
        assertNotEquals(cs, null);
        assertNotEquals(cs, "Data Source=db");
    }
}
