/*
 * Tests the configuration API. ConfigurationParameter is checked for identity and flags, and
 * Configurations for reads and writes with defaults and typed conversions. The tests also cover
 * nested ExtensibilityContext instances, where the newest context is current until it is disposed
 * and supplies the Configurations an extension point sees. MapConfigurations is the backing store,
 * so tests can inspect the raw strings it keeps under keys such as "Mail.Port".
 */
package ixtazo.extensibility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ixtazo.extensibility.exceptions.IllegalExtensibilityContextException;

class ConfigurationsTest
{
    /**
     * Shared parameters: HOST is a plain node setting, PORT is marked shared, and SSL is marked
     * encrypted. Each has a default of a different type.
     */
    static final ConfigurationParameter HOST = ConfigurationParameter.create("Mail", "Host").withDefaultValue("localhost");
    static final ConfigurationParameter PORT = ConfigurationParameter.create("Mail", "Port").shared().withDefaultValue(25);
    static final ConfigurationParameter SSL = ConfigurationParameter.create("Mail", "Ssl").encrypted().withDefaultValue(true);

    /**
     * An empty extension point, used only to read the Configurations of whichever context is
     * current.
     */
    static class MailExtension extends IxtaZoExtensionPoint
    {
    }

    @Test
    void extensionPointReadsDefaultsAndStoredValuesOfTheCurrentContext()
    {
        MapConfigurations configs = new MapConfigurations();
        // Creating the context makes it current, which is how the extension created below obtains
        // configs.
        ExtensibilityContext context = new ExtensibilityContext(configs);
        try
        {
            Configurations c = new MailExtension().getConfigurations();
            // The extension point returns the very object held by the current context, not a copy.
            assertSame(configs, c);
            assertEquals("localhost", c.get(HOST));
            // Defaults are given as an int and a boolean, and the typed getters read them back
            // from their stored form.
            assertEquals(25, c.getInt(PORT));
            assertTrue(c.getBool(SSL));

            c.put(HOST, "smtp.example.com");
            c.putInt(PORT, 587);
            c.putBool(SSL, false);
            assertEquals("smtp.example.com", c.get(HOST));
            assertEquals(587, c.getInt(PORT));
            assertFalse(c.getBool(SSL));
            // putInt stores text, so 587 is kept as "587" under the key owner, dot, name.
            assertEquals("587", configs.values.get("Mail.Port"));

            assertFalse(PORT.isNodeConfiguration());
            assertTrue(HOST.isNodeConfiguration());
            assertTrue(SSL.isEncryptedConfiguration());
            assertFalse(PORT.isEncryptedConfiguration());
        }
        finally
        {
            // Disposing in finally keeps a failed assertion from leaving this context current for
            // later tests.
            context.dispose();
        }
    }

    @Test
    void storedEmptyTextWinsAndMissingValueWithoutDefaultReadsAsNullZeroFalse()
    {
        MapConfigurations c = new MapConfigurations();
        ConfigurationParameter none = ConfigurationParameter.create("Mail", "User");
        // A parameter with no default and no stored value reads as null from get, 0 from getInt
        // and false from getBool.
        assertNull(c.get(none));
        assertEquals(0, c.getInt(none));
        assertFalse(c.getBool(none));

        // A stored empty string is returned as it is, rather than falling back to the default
        // "localhost".
        c.put(HOST, "");
        assertEquals("", c.get(HOST));
        // Boolean text is matched ignoring case, so "TRUE" reads true, while other text such as
        // "yes" reads false.
        c.values.put("Mail.Ssl", "TRUE");
        assertTrue(c.getBool(SSL));
        c.values.put("Mail.Ssl", "yes");
        assertFalse(c.getBool(SSL));
    }

    @Test
    void parametersNeedAnOwnerAndAreEqualByOwnerAndName()
    {
        // An empty or null owner is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> ConfigurationParameter.create("", "Host"));
        assertThrows(IllegalArgumentException.class, () -> ConfigurationParameter.create(null, "Host"));

        // Equality and hash code depend only on owner and name, so the encrypted flag and a
        // different default make no difference. A boolean default of false is stored as the text
        // "False".
        ConfigurationParameter other = ConfigurationParameter.create("Mail", "Host").encrypted().withDefaultValue(false);
        assertEquals(HOST, other);
        assertEquals(HOST.hashCode(), other.hashCode());
        assertEquals("False", other.getDefaultValue());
        assertNotEquals(HOST, ConfigurationParameter.create("Sms", "Host"));
    }

    @Test
    void nestedContextsAreRestoredOnDispose()
    {
        // With no context created, getCurrent throws, and the exception message names the
        // ExtensibilityContext class.
        IllegalExtensibilityContextException e = assertThrows(IllegalExtensibilityContextException.class, ExtensibilityContext::getCurrent);
        assertTrue(e.getMessage().contains(ExtensibilityContext.class.getName()));

        ExtensibilityContext outer = new ExtensibilityContext(new MapConfigurations());
        ExtensibilityContext inner = new ExtensibilityContext(new MapConfigurations());
        // The most recently created context is current. Disposing it makes the context created
        // before it current again.
        assertSame(inner, ExtensibilityContext.getCurrent());
        inner.dispose();
        assertSame(outer, ExtensibilityContext.getCurrent());
        assertSame(outer.getConfigurations(), new MailExtension().getConfigurations());
        outer.dispose();
        assertThrows(IllegalExtensibilityContextException.class, ExtensibilityContext::getCurrent);
    }
}
