/*
 * Checks the API seen by the host. A Configurator writes messages through UserInteractions,
 * plug-ins inherit Deployer and Configurator defaults, and a DeploymentException carries its
 * message and cause. LogType lookups by code and by name, and the ordering of MessagePriority, are
 * checked as well. The plug-ins here extend the minimal implementations in
 * ExtensionPointLoaderTest and override one method each.
 */
package ixtazo.extensibility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import ixtazo.extensibility.exceptions.DeploymentException;
import ixtazo.extensibility.exceptions.ExtensibilityException;

class ExtensibilityApiTest
{
    /**
     * Always fails, wrapping a FileNotFoundException whose message is the description's path.
     */
    static class MissingFileDeployer extends ExtensionPointLoaderTest.FirstDeployer
    {
        @Override
        public void deploy(DeploymentDescription description) throws DeploymentException
        {
            throw new DeploymentException("Cannot deploy " + description.getName(), new FileNotFoundException(description.getPath().getPath()));
        }
    }

    static class AskingConfigurator extends ExtensionPointLoaderTest.TestConfigurator
    {
        @Override
        public void configure(UserInteractions u)
        {
            u.write(new ErrorMessage("Server not found"));
        }
    }

    @Test
    void hostSeesPluginMessagesDefaultsAndDeploymentFailures() throws Exception
    {
        List<UserMessage> written = new ArrayList<>();
        // A dynamic proxy records the first argument of each UserInteractions call, so the test
        // sees what the configurator wrote without a host.
        UserInteractions u = (UserInteractions) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { UserInteractions.class }, (proxy, m, args) -> {
                    written.add((UserMessage) args[0]);
                    return null;
                });
        Configurator configurator = new AskingConfigurator();
        configurator.configure(u);
        assertInstanceOf(ErrorMessage.class, written.get(0));
        assertEquals("Server not found", written.get(0).getText());
        // Defaults inherited by plug-ins that do not override them: no slow SOAP header retrieval,
        // redeploy requested and parallel deployment supported.
        assertFalse(configurator.requiresSoapHeadersSlowRetrieval());

        Deployer deployer = new MissingFileDeployer();
        DeploymentDescription app = new DeploymentDescription("app", new File("apps/app.war"));
        assertTrue(app.shouldRedeploy());
        assertTrue(deployer.supportsParallelization());
        // A DeploymentException is caught as its ExtensibilityException supertype, and it keeps
        // the message and cause it was built with.
        ExtensibilityException e = assertThrows(ExtensibilityException.class, () -> deployer.deploy(app));
        assertEquals("Cannot deploy app", e.getMessage());
        assertInstanceOf(FileNotFoundException.class, e.getCause());
        assertEquals(new File("apps/app.war").getPath(), e.getCause().getMessage());
    }

    @Test
    void logTypeLooksUpByIntAndName()
    {
        // valueOf(int) maps a code to its constant, here 1 to Error, and rejects 15.
        assertEquals(LogType.Error, LogType.valueOf(1));
        assertThrows(IllegalArgumentException.class, () -> LogType.valueOf(15));
        // The boolean argument turns on case-insensitive matching, and an unknown name fails
        // either way. isDefined(String) matches case-sensitively.
        assertEquals(LogType.Web_Service, LogType.valueOf("WEB_service", true));
        assertThrows(IllegalArgumentException.class, () -> LogType.valueOf("web_service", false));
        assertThrows(IllegalArgumentException.class, () -> LogType.valueOf("nothing", true));
        assertTrue(LogType.isDefined("Mobile_Request"));
        assertFalse(LogType.isDefined("mobile_request"));
        assertFalse(LogType.isDefined(15));
        assertEquals(15, LogType.names().length);
        assertEquals("MR_Detail", LogType.names()[13]);
        assertSame(LogType.Cyclic_Job, LogType.getDefaultValue());
        // Enum order runs from Lowest through Normal to Highest, which is what compareTo reflects.
        assertTrue(MessagePriority.Lowest.compareTo(MessagePriority.Normal) < 0 && MessagePriority.Normal.compareTo(MessagePriority.Highest) < 0);
    }
}
