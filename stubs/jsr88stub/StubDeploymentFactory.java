/*
 * Stand-in for an application server's deployment manager (JSR-88): no application server that
 * speaks JSR-88 can be had here. This factory hands out StubDeploymentManager, which keeps the
 * deployed modules in memory; it is not an application server.
 */
package jsr88stub;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.exceptions.DeploymentManagerCreationException;
import javax.enterprise.deploy.spi.factories.DeploymentFactory;

/**
 * Handles every URI that starts with "deployer:stub:"; each such URI names one in-memory server.
 */
public class StubDeploymentFactory implements DeploymentFactory {
    public static final String URI_PREFIX = "deployer:stub:";

    @Override
    public boolean handlesURI(String uri) {
        return uri != null && uri.startsWith(URI_PREFIX);
    }

    @Override
    public DeploymentManager getDeploymentManager(String uri, String username, String password)
            throws DeploymentManagerCreationException {
        if (!handlesURI(uri)) {
            throw new DeploymentManagerCreationException("Not a stub URI: " + uri);
        }
        // Username and password are never checked, unlike an application server, which rejects bad
        // credentials.
        return new StubDeploymentManager(StubDeploymentManager.Server.at(uri));
    }

    @Override
    public DeploymentManager getDisconnectedDeploymentManager(String uri) {
        throw new UnsupportedOperationException("Not in the stand-in");
    }

    @Override
    public String getDisplayName() {
        return "JSR-88 stand-in";
    }

    @Override
    public String getProductVersion() {
        return "1.0";
    }
}
