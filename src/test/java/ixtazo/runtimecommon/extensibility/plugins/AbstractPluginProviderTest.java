/*
 * Defines a Greeter plugin interface with implementations in this package, and a GreeterProvider
 * that keys plugins by key() and filters them with enabled(). It then tests how
 * AbstractPluginProvider loads them and how it handles errors through the log delegate, two
 * plugins with one key, a disabled plugin, an unknown key, the missing-implementation override and
 * a failing discovery hook.
 */
package ixtazo.runtimecommon.extensibility.plugins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import ixtazo.hubedition.util.TypeInformation;
import ixtazo.hubedition.util.WrappedException;

public class AbstractPluginProviderTest
{
    public interface Greeter
    {
        String key();

        default boolean enabled() { return true; }
    }

    public static class English implements Greeter { public String key() { return "en"; } }

    /**
     * Shares the key "en" with English. The test expects lookups of "en" to return English.
     */
    public static class OtherEnglish implements Greeter { public String key() { return "en"; } }

    public static class Portuguese implements Greeter { public String key() { return "pt"; } }

    /**
     * Reports itself disabled, so it is not registered under "off".
     */
    public static class Disabled implements Greeter
    {
        public String key() { return "off"; }
        public boolean enabled() { return false; }
    }

    /**
     * key() throws, so loading reports this plugin through the log delegate and does not register
     * it.
     */
    public static class Broken implements Greeter { public String key() { throw new IllegalStateException("no key"); } }

    static class GreeterProvider extends AbstractPluginProvider<String, Greeter>
    {
        /**
         * Holds the simple class names passed to the discovery hook, in the order given.
         */
        final List<String> discovered = new ArrayList<>();

        GreeterProvider() { super(TypeInformation.String, TypeInformation.get(Greeter.class)); }

        protected String getKey(Greeter g) { return g.key(); }

        protected boolean isEnabled(Greeter g) { return g.enabled(); }

        protected void onAfterTypesDiscoveredInAssembly(Iterable<Greeter> plugins)
        {
            plugins.forEach(p -> discovered.add(p.getClass().getSimpleName()));
        }
    }

    @Test
    void providerLoadsRegisteredPluginsAndFindsThemByKey()
    {
        List<String> errors = new ArrayList<>();
        GreeterProvider provider = new GreeterProvider();
        provider.loadPlugins((e, msg) -> errors.add(msg + " / " + e.getMessage()));

        assertInstanceOf(English.class, provider.getImplementation("en"));
        assertInstanceOf(Portuguese.class, provider.getImplementation("pt"));
        List<String> all = new ArrayList<>();
        provider.getImplementations().forEach(g -> all.add(g.key()));
        // Sorting makes the check independent of iteration order.
        all.sort(null);
        assertEquals(List.of("en", "pt"), all);
        // The delegate gets the message "Error loading plugin:" plus the class name, and the
        // exception from key().
        assertEquals(List.of("Error loading plugin:" + Broken.class.getName() + " / no key"), errors);
        // Disabled and Broken never reach the hook. Both "en" plugins do.
        assertEquals(List.of("English", "OtherEnglish", "Portuguese"), provider.discovered);

        assertThrows(IllegalStateException.class, () -> provider.getImplementation("off"));
        assertThrows(IllegalStateException.class, () -> provider.getImplementation("fr"));
    }

    @Test
    void missingKeyOverrideAndFailingDiscoveryHook()
    {
        Greeter fallback = () -> "fallback";
        List<String> errors = new ArrayList<>();
        GreeterProvider provider = new GreeterProvider()
        {
            // Returns a fallback for an unknown key instead of the default behaviour, which
            // throws.
            public Greeter onMissingPluginImplementation(String key) { return fallback; }

            // A throwing hook is reported as "Error loading types from package:" plus the package
            // name.
            protected void onAfterTypesDiscoveredInAssembly(Iterable<Greeter> plugins) { throw new IllegalStateException("hook"); }
        };
        provider.loadPlugins((e, msg) -> errors.add(msg));

        assertSame(fallback, provider.getImplementation("fr"));
        // Plugins still resolve after the hook fails.
        assertInstanceOf(English.class, provider.getImplementation("en"));
        assertEquals(List.of("Error loading plugin:" + Broken.class.getName(),
                "Error loading types from package:" + AbstractPluginProviderTest.class.getPackage().getName()), errors);
    }

    @Test
    void checkedFailureOfTheLogDelegateIsWrapped()
    {
        IOException io = new IOException("log down");
        // The lambda throws a checked IOException. execute rethrows it wrapped in a
        // WrappedException with the same cause.
        PluginProviderLogErrorDelegate_Lambda failing = (e, msg) -> { throw io; };
        WrappedException w = assertThrows(WrappedException.class, () -> failing.execute(new RuntimeException(), "x"));
        assertSame(io, w.getCause());
    }
}
