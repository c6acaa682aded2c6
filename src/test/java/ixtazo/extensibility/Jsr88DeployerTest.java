/*
 * Tests Jsr88Deployer, which deploys and undeploys a web archive through a JSR-88
 * DeploymentManager. StubDeployer supplies the factory, server uri, credentials and target names
 * through its overrides. The jsr88stub server records each operation as a string listing
 * module@target, and tracks running and deployed modules and the number of open managers, which
 * the tests compare after each call. The tests cover a first deploy versus a redeploy, servers
 * without redeploy, undeploy of partly stopped modules, error messages, and reading the factory
 * class from a jar manifest.
 */
package ixtazo.extensibility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.shared.factories.DeploymentFactoryManager;
import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.factories.DeploymentFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ixtazo.extensibility.exceptions.DeploymentException;
import ixtazo.hubedition.util.WrappedException;
import jsr88stub.StubDeploymentFactory;
import jsr88stub.StubDeploymentManager.Server;

/** Jsr88Deployer against the JSR-88 stand-in in stubs/jsr88stub. */
class Jsr88DeployerTest {

    /** A plug-in for the stand-in server: deploys to the named targets of the server at uri. */
    static final class StubDeployer extends Jsr88Deployer {
        /**
         * The server address and target names this deployer asks for. Requested names missing on
         * the server are not used, and if none match, deploy fails.
         */
        private final String uri;
        private final Collection<String> targets;

        /**
         * The varargs are copied into an immutable List, so the targets cannot change after
         * construction.
         */
        StubDeployer(String uri, String... targets) {
            this.uri = uri;
            this.targets = List.of(targets);
        }

        @Override protected String getUri() { return uri; }
        @Override protected String getUsername() { return "admin"; }
        @Override protected String getPassword() { return "secret"; }
        @Override protected Collection<String> getTargets() { return targets; }
        @Override protected DeploymentFactory getDeploymentFactory() { return new StubDeploymentFactory(); }
        /**
         * A no-op, so the tests never wait for state changes over JMX.
         */
        @Override protected void waitByStateUsingJMX(String name, int state) { }
        @Override public String getServerKind() { return "stub"; }
        @Override public String getApplicationServerVersion() { return "1.0"; }
        @Override public String getApplicationServerProductName() { return "JSR-88 stand-in"; }
        @Override public boolean existsInApplicationServer(DeploymentDescription description) { return false; }
    }

    /**
     * Every version uses the module name "app", and only the directory differs, for example
     * v2/app.war.
     */
    private static DeploymentDescription app(String version) {
        return new DeploymentDescription("app", new File(version, "app.war"));
    }

    @Test
    void firstDeployDistributesAndStartsThenRedeploys() throws Exception {
        String uri = "deployer:stub:redeploy";
        // Each test uses its own uri, so the server state seen here belongs to that test only. The
        // server has three targets, but the deployer asks for two.
        Server server = Server.at(uri).withTargets("t1", "t2", "t3");
        StubDeployer deployer = new StubDeployer(uri, "t1", "t2");

        // The first deploy of a module distributes and then starts it, only on t1 and t2.
        deployer.deploy(app("v1"));
        assertEquals(List.of("distribute app@t1 app@t2", "start app@t1 app@t2"), server.operations);
        assertEquals(Set.of("app@t1", "app@t2"), server.running());

        server.operations.clear();
        // With the module present and redeploy supported, a single redeploy operation replaces the
        // archive on both targets.
        deployer.deploy(app("v2"));
        assertEquals(List.of("redeploy app@t1 app@t2"), server.operations);
        assertEquals(Map.of("app@t1", new File("v2", "app.war"), "app@t2", new File("v2", "app.war")), server.deployed());

        // Without shouldRedeploy the deployed ones stay as they are; a new target still gets it.
        server.operations.clear();
        new StubDeployer(uri, "t1", "t2", "t3").deploy(
                new DeploymentDescription("app", new File("v3", "app.war")) {
                    @Override public boolean shouldRedeploy() { return false; }
                });
        assertEquals(List.of("distribute app@t3", "start app@t3"), server.operations);
        assertEquals(new File("v2", "app.war"), server.deployed().get("app@t1"));
        // Every DeploymentManager opened by the deploys has been released again.
        assertEquals(0, server.openManagers);
    }

    @Test
    void withoutRedeploySupportStopsUndeploysDistributesAndStarts() throws Exception {
        String uri = "deployer:stub:noredeploy";
        Server server = Server.at(uri).withTargets("t1", "t2");
        // Makes redeploy unavailable on this server.
        server.redeploySupported = false;
        StubDeployer deployer = new StubDeployer(uri, "t1", "t2");
        deployer.deploy(app("v1"));
        server.operations.clear();

        deployer.deploy(app("v2"));
        // The fallback order is stop, undeploy, distribute, then start, with each operation
        // covering all targets at once.
        assertEquals(List.of("stop app@t1 app@t2", "undeploy app@t1 app@t2",
                "distribute app@t1 app@t2", "start app@t1 app@t2"), server.operations);
        assertEquals(new File("v2", "app.war"), server.deployed().get("app@t2"));
        assertEquals(Set.of("app@t1", "app@t2"), server.running());
    }

    @Test
    void undeployStopsOnlyRunningModulesAndLeavesOthers() throws Exception {
        String uri = "deployer:stub:undeploy";
        Server server = Server.at(uri).withTargets("t1", "t2");
        StubDeployer deployer = new StubDeployer(uri, "t1", "t2");
        deployer.deploy(app("v1"));

        // An administrator stops app on t2.
        DeploymentManager manager = DeploymentFactoryManager.getInstance().getDeploymentManager(uri, "admin", "secret");
        // Index 1 is t2, following the order given to withTargets. The separate manager is
        // released so that openManagers counts only the deployer's own managers.
        Target t2 = manager.getTargets()[1];
        manager.stop(manager.getAvailableModules(ModuleType.WAR, new Target[] {t2}));
        manager.release();
        // A second module, web, is deployed so that undeploy has a module it must leave in place.
        deployer.deploy(new DeploymentDescription("web", new File("web.war")));
        server.operations.clear();

        deployer.undeploy(app("v1"));
        // Only the copy still running on t1 is stopped before undeploy removes both copies, and
        // web stays on both targets.
        assertEquals(List.of("stop app@t1", "undeploy app@t1 app@t2"), server.operations);
        assertEquals(Set.of("web@t1", "web@t2"), server.deployed().keySet());

        server.operations.clear();
        // Undeploying a module that is no longer present issues no operations.
        deployer.undeploy(app("v1"));
        assertEquals(List.of(), server.operations);
        assertEquals(0, server.openManagers);
    }

    @Test
    void noMatchingTargetOrFailedOperationGivesDeploymentException() {
        String uri = "deployer:stub:errors";
        Server server = Server.at(uri).withTargets("t1");

        // None of the requested targets exist on the server.
        DeploymentException noTarget = assertThrows(DeploymentException.class,
                () -> new StubDeployer(uri, "elsewhere").deploy(app("v1")));
        assertEquals("No targets to deploy.", noTarget.getMessage());

        // The next server operation fails with this text, which becomes the DeploymentException
        // message. Nothing stays deployed, and the manager is still released.
        server.failNext = "disk full";
        DeploymentException failed = assertThrows(DeploymentException.class,
                () -> new StubDeployer(uri, "t1").deploy(app("v1")));
        assertEquals("disk full", failed.getMessage());
        assertEquals(Map.of(), server.deployed());
        assertEquals(0, server.openManagers);
    }

    @Test
    void factoryClassIsReadFromTheJarManifest(@TempDir Path dir) throws Exception {
        StubDeployer deployer = new StubDeployer("deployer:stub:jar", "t1");
        File withFactory = jar(dir.resolve("factory.jar"), StubDeploymentFactory.class.getName());
        // The J2EE-DeploymentFactory-Implementation-Class attribute in the manifest names the
        // factory class that is instantiated.
        assertInstanceOf(StubDeploymentFactory.class, deployer.getDeploymentFactoryFromJar(withFactory));

        // A jar without the attribute gives IllegalStateException. A missing file or a class that
        // cannot be loaded comes back as WrappedException.
        IllegalStateException none = assertThrows(IllegalStateException.class,
                () -> deployer.getDeploymentFactoryFromJar(jar(dir.resolve("plain.jar"), null)));
        assertEquals("No DeploymentFactory implementation specified", none.getMessage());

        assertThrows(WrappedException.class, () -> deployer.getDeploymentFactoryFromJar(dir.resolve("missing.jar").toFile()));
        assertThrows(WrappedException.class,
                () -> deployer.getDeploymentFactoryFromJar(jar(dir.resolve("unknown.jar"), "no.such.Factory")));
    }

    /**
     * Builds a jar that holds only a manifest. The factory attribute is added only when
     * factoryClass is non-null.
     */
    private static File jar(Path path, String factoryClass) throws Exception {
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        if (factoryClass != null) {
            manifest.getMainAttributes().putValue("J2EE-DeploymentFactory-Implementation-Class", factoryClass);
        }
        // Closing the stream writes the zip directory, so the file on disk is a complete jar.
        new JarOutputStream(new FileOutputStream(path.toFile()), manifest).close();
        return path.toFile();
    }
}
