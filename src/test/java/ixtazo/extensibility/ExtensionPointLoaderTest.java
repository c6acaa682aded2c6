/*
 * Tests ExtensionPointLoader, which finds the implementations of an extension point type, caches
 * them, and passes each to a callback. During the callback, an ExtensibilityContext built from the
 * given Configurations is current, and the previous context is current again afterwards. The
 * nested classes are the implementations the loader finds, and run collects them for one type. The
 * tests cover discovery order, caching, the SymbolicLinksHandler overload, and how failures in the
 * callback are passed on or wrapped.
 */
package ixtazo.extensibility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.ws.handler.MessageContext;

import org.junit.jupiter.api.Test;

import ixtazo.extensibility.exceptions.DeploymentException;
import ixtazo.extensibility.exceptions.ExtensibilityException;
import ixtazo.extensibility.exceptions.IllegalExtensibilityContextException;
import ixtazo.hubedition.util.TypeInformation;

public class ExtensionPointLoaderTest
{
    /**
     * This parameter has no default, so getServerKind returns null unless the current
     * Configurations hold a value.
     */
    static final ConfigurationParameter SERVER = ConfigurationParameter.create("Test", "Server");

    /**
     * A minimal Deployer. getServerKind reads SERVER from the current context, which reveals which
     * Configurations the loader installed.
     */
    public static class FirstDeployer extends Deployer
    {
        public String getServerKind() { return getConfigurations().get(SERVER); }
        public String getApplicationServerVersion() { return "1"; }
        public String getApplicationServerProductName() { return "First"; }
        public void deploy(DeploymentDescription description) throws DeploymentException { }
        public void undeploy(DeploymentDescription description) throws DeploymentException { }
        public boolean existsInApplicationServer(DeploymentDescription description) { return false; }
    }

    /**
     * A second Deployer, which the loader is expected to return after FirstDeployer.
     */
    public static class SecondDeployer extends FirstDeployer
    {
    }

    public static class TestConfigurator extends Configurator
    {
        public String getName() { return "Test"; }
        public void configure(UserInteractions u) { }
        public void configureWithDefaultValues() { }
    }

    public static class TestAsynchronousMessage extends AsynchronousMessage
    {
        public JmsMessageQueue getMessageQueue(String queueName, LogType logType) { return null; }
    }

    public static class TestWebReference extends WebReferenceExtensionPoint
    {
        public void setTimeout(Object webService, int timeout) { }
        public void restoreMessageContext(MessageContext messageContext, boolean saveContext) { }
    }

    /**
     * Collects, in order, each implementation the loader passes to the callback, using empty
     * configurations.
     */
    static <T extends IxtaZoExtensionPoint> List<T> run(TypeInformation<T> type) throws ExtensibilityException
    {
        List<T> found = new ArrayList<>();
        ExtensionPointLoader.execute(type, found::add, new MapConfigurations());
        return found;
    }

    /**
     * Joins simple class names with spaces, for example "FirstDeployer SecondDeployer" for the two
     * deployers.
     */
    static String names(List<?> impls)
    {
        StringBuilder sb = new StringBuilder();
        for (Object impl : impls)
        {
            sb.append(impl.getClass().getSimpleName()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    void executeRunsEveryRegisteredImplementationWithTheGivenConfigurations() throws Exception
    {
        MapConfigurations configs = new MapConfigurations();
        configs.put(SERVER, "tomcat");
        List<String> kinds = new ArrayList<>();
        // Each deployer reads "tomcat", so the passed configs are current while its callback runs.
        ExtensionPointLoader.execute(Deployer.TypeInfo, d -> kinds.add(d.getClass().getSimpleName() + "=" + d.getServerKind()), configs);
        assertEquals(List.of("FirstDeployer=tomcat", "SecondDeployer=tomcat"), kinds);
        // After execute returns, no context is left current.
        assertThrows(IllegalExtensibilityContextException.class, ExtensibilityContext::getCurrent);

        assertEquals("TestConfigurator", names(run(Configurator.TypeInfo)));
        assertEquals("WebXmlPlugin", names(run(ESpaceConfiguration.TypeInfo)));
        assertEquals("TestAsynchronousMessage", names(run(AsynchronousMessage.TypeInfo)));
        assertEquals("TestWebReference", names(run(WebReferenceExtensionPoint.TypeInfo)));
    }

    @Test
    void implementationsAreLoadedOnceAndCached() throws Exception
    {
        List<Deployer> first = run(Deployer.TypeInfo);
        List<Deployer> second = run(Deployer.TypeInfo);
        assertEquals(2, second.size());
        // Both runs return the same instances, so implementations are created once and reused, and
        // the cache can be read by class.
        assertSame(first.get(0), second.get(0));
        assertSame(first.get(1), second.get(1));
        assertNotNull(ExtensionPointLoaderCache.get(Deployer.class));
    }

    @Test
    void symbolicLinksHandlerOverloadMakesTheHandlerCurrent() throws Exception
    {
        // A proxy that answers "/target" to every call, so any link lookup resolves there.
        SymbolicLinksHandler links = (SymbolicLinksHandler) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { SymbolicLinksHandler.class }, (proxy, m, args) -> "/target");
        List<String> seen = new ArrayList<>();
        // The extra argument is what each implementation gets from getSymbolicLinksHandler during
        // the callback.
        ExtensionPointLoader.execute(Configurator.TypeInfo, c -> seen.add(c.getSymbolicLinksHandler().getSymbolicLinkTarget("/link")),
                new MapConfigurations(), links);
        assertEquals(List.of("/target"), seen);
    }

    @Test
    void extensibilityExceptionsPassAsTheyAreAndOtherFailuresAreWrapped()
    {
        ExtensibilityContext outer = new ExtensibilityContext(new MapConfigurations());
        try
        {
            ExtensibilityException own = new DeploymentException("no server");
            // An ExtensibilityException thrown by the callback reaches the caller as the same
            // object.
            assertSame(own, assertThrows(ExtensibilityException.class,
                    () -> ExtensionPointLoader.execute(Configurator.TypeInfo, c -> { throw own; }, new MapConfigurations())));

            IOException io = new IOException("disk");
            // A checked exception is wrapped in an ExtensibilityException that keeps it as the
            // cause and reuses its message.
            ExtensibilityException wrappedChecked = assertThrows(ExtensibilityException.class,
                    () -> ExtensionPointLoader.execute(Configurator.TypeInfo, c -> { throw io; }, new MapConfigurations()));
            assertSame(io, wrappedChecked.getCause());
            assertEquals("disk", wrappedChecked.getMessage());

            IllegalStateException state = new IllegalStateException();
            // Unchecked exceptions are wrapped as well.
            ExtensibilityException wrappedUnchecked = assertThrows(ExtensibilityException.class,
                    () -> ExtensionPointLoader.execute(Configurator.TypeInfo, c -> { throw state; }, new MapConfigurations()));
            assertSame(state, wrappedUnchecked.getCause());

            // Even after failures, the context that was current before each execute is current
            // again.
            assertSame(outer, ExtensibilityContext.getCurrent());
        }
        finally
        {
            outer.dispose();
        }
    }
}
