package ixtazo.extensibility;

import ixtazo.extensibility.exceptions.DeploymentException;
import ixtazo.hubedition.util.TypeInformation;

/**
 * Extension point that deploys and removes applications on a particular application server.
 */
public abstract class Deployer extends IxtaZoExtensionPoint
{
	public static final TypeInformation<Deployer> TypeInfo = TypeInformation.get(Deployer.class);
	
	/** The Application Server kind */
	public abstract String getServerKind();
	
	/** The version of the Application Server.
	*/
	public abstract String getApplicationServerVersion();
	/** User friendly Application Server name */
	public abstract String getApplicationServerProductName();
	
	/** Used to know if a Deployer is parallelizable.
	#NOTE: Default is an ALLOW. If I answer true, I should be able to deploy several apps at a time */
	public boolean supportsParallelization() { return true; }
	
	/** Deploy/Redeploy Application */
	public abstract void deploy(DeploymentDescription description) throws DeploymentException;
	
	/** Removing a Deployed Application */
	public abstract void undeploy(DeploymentDescription description) throws DeploymentException;
	
	/** Whether the application already exists in the application server. */
	public abstract boolean existsInApplicationServer(DeploymentDescription description) throws Exception;
	
}
