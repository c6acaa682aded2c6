/*
 * Deploys and undeploys a web archive through the JSR-88 deployment API, leaving the server URI,
 * credentials, target names and factory to subclasses. Each public operation obtains a
 * DeploymentManager for the configured URI and credentials, narrows the server's targets to the
 * configured names, and looks up WAR modules whose module ID equals the description's name. deploy
 * then redeploys the module where it already exists, or stops, undeploys, distributes and starts
 * it there, and distributes and starts it on the remaining targets. undeploy stops the running
 * copies and removes all matches. Every server operation is awaited through wait before the next
 * begins, and the manager is released in a finally block.
 */
package ixtazo.extensibility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarFile;

import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.shared.factories.DeploymentFactoryManager;
import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.exceptions.DeploymentManagerCreationException;
import javax.enterprise.deploy.spi.exceptions.TargetException;
import javax.enterprise.deploy.spi.factories.DeploymentFactory;
import javax.enterprise.deploy.spi.status.ProgressObject;

import ixtazo.extensibility.exceptions.DeploymentException;
import ixtazo.hubedition.util.DateTime;
import ixtazo.hubedition.util.WrappedException;
import ixtazo.runtimecommon.OSTrace;

public abstract class Jsr88Deployer extends Deployer {
  /**
   * Manifest main attribute whose value names the DeploymentFactory class that
   * getDeploymentFactoryFromJar instantiates.
   */
  private static final String MANIFEST_DEPLOYMENT_FACTORY_CLASS =
    "J2EE-DeploymentFactory-Implementation-Class";

  /**
   * Registers the subclass's factory with the process-wide DeploymentFactoryManager so that
   * getDeploymentManager can later resolve the URI; getDeploymentFactory runs during construction,
   * before the subclass's own field initializers, so an implementation must not rely on them.
   */
  public Jsr88Deployer() {
    DeploymentFactoryManager.getInstance().registerDeploymentFactory(
      getDeploymentFactory());
  }

  protected abstract String getUri();
  protected abstract String getUsername();
  protected abstract String getPassword();
  protected abstract Collection<String> getTargets();
  protected abstract DeploymentFactory getDeploymentFactory();
  protected abstract void waitByStateUsingJMX(String name, int state)
    throws IOException, DeploymentException;

  /**
   * Reads the factory class name from the jar's manifest, closing the jar before the class is
   * loaded, and creates it through its public no-argument constructor; Class.forName uses this
   * class's loader, so the factory class must already be visible there.
   */
  protected final DeploymentFactory getDeploymentFactoryFromJar(final File jarFile) {
    try {
      JarFile jar = new JarFile(jarFile);
      String factoryClass;

      try {
        factoryClass = jar.getManifest().getMainAttributes().getValue(
          MANIFEST_DEPLOYMENT_FACTORY_CLASS);
      } finally {
        jar.close();
      }

      if (factoryClass != null) {
        return (DeploymentFactory) Class.forName(factoryClass).newInstance();
      }
    } catch (final Exception e) {
      // Any failure, including a jar with no manifest, is handed to WrappedException; if that call
      // returns, control falls through to the IllegalStateException below, the same outcome as a
      // missing attribute.
      WrappedException.wrapExceptionIfNeeded(e);
    }

    throw new IllegalStateException("No DeploymentFactory implementation specified");
  }

  /**
   * DeploymentFactoryManager picks the registered factory that accepts getUri(), so the URI must
   * suit the factory registered in the constructor; deploy and undeploy release each manager they
   * obtain here.
   */
  protected DeploymentManager getDeploymentManager()
      throws DeploymentManagerCreationException {
    return DeploymentFactoryManager.getInstance().getDeploymentManager(
      getUri(),
      getUsername(),
      getPassword());
  }

  /**
   * The default supplies no plan, so distribute and redeploy receive a null plan file; an override
   * can return a generated plan, which is passed to releaseDeploymentPlan once the deploy steps
   * end.
   */
  protected File createDeploymentPlan(DeploymentDescription deploymentDescription)
      throws IOException {
    return null;
  }

  private void releaseDeploymentPlan(File deploymentPlan)
      throws IOException {
  }

  /**
   * Keeps only server targets whose name is in getTargets(); a null or empty configuration matches
   * nothing and throws, as does one naming no existing target. For example, server targets A, B, C
   * with configured {B, X} yield [B].
   */
  protected Target[] getApplicableTargets(DeploymentManager deploymentManager)
      throws DeploymentException {
    Target[] deployTargets = deploymentManager.getTargets();

    // the deploy targets we return
    List<Target> deployableTargets = new ArrayList<Target>();

    // the targets the user specified this application should be deployed into
    Collection<String> configuredTargets = getTargets();

    if ((configuredTargets != null) && !configuredTargets.isEmpty()) {
      // filter on targets specified by user
      for (Target t : deployTargets) {
        if (configuredTargets.contains(t.getName())) {
          deployableTargets.add(t);
        }
      }
    }

    // if there is no more targets to deploy to, exception
    if (deployableTargets.isEmpty()) {
      throw new DeploymentException("No targets to deploy.");
    }

    return deployableTargets.toArray(new Target[0]);
  }

  /**
   * Lists WAR modules only; a null answer from the manager becomes an empty array so callers can
   * iterate without a check.
   */
  protected TargetModuleID[] getAvailableModules(DeploymentManager deploymentManager,
      Target[] targets) throws TargetException {
    TargetModuleID[] moduleIDs = deploymentManager.getAvailableModules(ModuleType.WAR, targets);

    if (moduleIDs == null) {
      moduleIDs = new TargetModuleID[0];
    }

    return moduleIDs;
  }

  /**
   * Filters moduleIDs, keeping their order, to those the manager reports running on the modules'
   * own targets, matched by TargetModuleID.equals; a null report means none are running.
   */
  private Collection<TargetModuleID> getOnlyRunningModules(DeploymentManager deploymentManager,
      TargetModuleID[] moduleIDs) throws TargetException {
    Target[] targets = getTargets(moduleIDs);

    TargetModuleID[] runningIDs = deploymentManager.getRunningModules(ModuleType.WAR, targets);

    if (runningIDs == null) {
      return Collections.emptyList();
    }

    List<TargetModuleID> runningModuleIDs = new ArrayList<TargetModuleID>();

    for (final TargetModuleID moduleID : moduleIDs) {
      if (Arrays.asList(runningIDs).contains(moduleID)) {
        runningModuleIDs.add(moduleID);
      }
    }

    return runningModuleIDs;
  }

  /**
   * Matches on the module ID string alone, so the same name on any applicable target counts as an
   * existing deployment; only deploy uses this check.
   */
  protected boolean isSameDeployment(DeploymentDescription deploymentDescription,
      TargetModuleID moduleID) {
    return moduleID.getModuleID().equals(deploymentDescription.getName());
  }

  /**
   * One target per module ID in the same order; duplicates are kept when several IDs share a
   * target.
   */
  protected Target[] getTargets(TargetModuleID[] moduleIDs) {
    Target[] targets = new Target[moduleIDs.length];

    for (int i = 0; i < targets.length; i++) {
      targets[i] = moduleIDs[i].getTarget();
    }

    return targets;
  }

  /**
   * Linear search comparing each ID's target with Target.equals.
   */
  private boolean containsTarget(List<TargetModuleID> moduleIDs, Target target) {
    for (TargetModuleID moduleID : moduleIDs) {
      if (moduleID.getTarget().equals(target)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Blocks until distribution ends, then returns the module IDs it produced, which deploy passes
   * straight to start.
   */
  protected TargetModuleID[] distribute(DeploymentManager deploymentManager,
      DeploymentDescription deploymentDescription, Target[] targets, File deploymentPlan)
      throws DeploymentException {
    ProgressObject progressObject = deploymentManager.distribute(
      targets,
      deploymentDescription.getPath(),
      deploymentPlan);

    wait(progressObject, deploymentDescription.getName());

    return progressObject.getResultTargetModuleIDs();
  }

  protected void start(DeploymentManager deploymentManager,
      DeploymentDescription deploymentDescription, TargetModuleID[] moduleIDs)
      throws DeploymentException {
    wait(deploymentManager.start(moduleIDs), deploymentDescription.getName());
  }

  protected void stop(DeploymentManager deploymentManager,
      DeploymentDescription deploymentDescription, TargetModuleID[] moduleIDs)
      throws DeploymentException {
    wait(deploymentManager.stop(moduleIDs), deploymentDescription.getName());
  }

  protected void undeploy(DeploymentManager deploymentManager,
      DeploymentDescription deploymentDescription, TargetModuleID[] targetModuleIDs)
      throws DeploymentException {
    wait(deploymentManager.undeploy(targetModuleIDs), deploymentDescription.getName());
  }

  protected void redeploy(DeploymentManager deploymentManager,
      DeploymentDescription deploymentDescription, TargetModuleID[] moduleIDs, File deploymentPlan)
      throws DeploymentException {
    ProgressObject progressObject = deploymentManager.redeploy(
      moduleIDs,
      deploymentDescription.getPath(),
      deploymentPlan);

    wait(progressObject, deploymentDescription.getName());
  }

  /**
   * Polls the status every 100 ms until it stops running, so callers block for the whole server
   * operation with no overall time limit.
   */
  protected final void wait(ProgressObject progressObject, final String deploymentDescriptionName)
      throws DeploymentException {
    boolean stuckDebug = false;
    DateTime start = DateTime.getNow();

    try {
      while (progressObject.getDeploymentStatus().isRunning()) {
        Thread.sleep(100);
        DateTime now = DateTime.getNow();
        // The stuck warning is logged once, the first time more than 40 seconds have passed; a 45
        // second operation, for example, logs it just after 40 s and then an unstuck message with
        // the elapsed seconds when it ends.
        if (!stuckDebug && now.subtract(start).getTotalSeconds() > 40) {
          stuckDebug = true;
          log(deploymentDescriptionName, "Deployment seems to be stuck");
        }
      }
      if (stuckDebug) {
        DateTime now = DateTime.getNow();
        log(deploymentDescriptionName, "Unstuck after : " + now.subtract(start).getTotalSeconds() + " s");

      }
    } catch (InterruptedException e) {
      // Interruption abandons the wait and surfaces as a DeploymentException; the server-side
      // operation is not cancelled here.
      throw new DeploymentException(e);
    }

    // A completed operation passes; a failed status becomes a DeploymentException carrying the
    // server's message.
    if (progressObject.getDeploymentStatus().isFailed()) {
      throw new DeploymentException(progressObject.getDeploymentStatus().getMessage());
    }
  }

  /**
   * Splits applicable targets into those already holding a module with this name and the rest.
   * With targets A and B and a matching module on A only, A is replaced when shouldRedeploy is
   * true and left untouched otherwise, while B always gets a fresh distribute and start.
   */
  @Override
  public void deploy(DeploymentDescription deploymentDescription) throws DeploymentException {
    OSTrace.timerStart("deploy(DeploymentDescription) name=" + deploymentDescription.getName());

    DeploymentManager deploymentManager = null;

    try {
      deploymentManager = getDeploymentManager();

      Target[] targets = getApplicableTargets(deploymentManager);
      List<TargetModuleID> previousRefreshTargets = new ArrayList<TargetModuleID>();
      List<Target> firstTimeTargets = new ArrayList<Target>();

      for (TargetModuleID moduleID : getAvailableModules(deploymentManager, targets)) {
        if (isSameDeployment(deploymentDescription, moduleID)) {
          previousRefreshTargets.add(moduleID);
        }
      }

      for (Target target : targets) {
        if (!containsTarget(previousRefreshTargets, target)) {
          firstTimeTargets.add(target);
        }
      }

      // The plan is created after the target split and released in the finally below even when a
      // step fails.
      File deploymentPlan = createDeploymentPlan(deploymentDescription);

      try {
        if (!previousRefreshTargets.isEmpty() && deploymentDescription.shouldRedeploy()) {
          TargetModuleID[] moduleIDs =
            previousRefreshTargets.toArray(new TargetModuleID[0]);

          // Without native redeploy the replacement runs in order: stop only the running copies,
          // undeploy all matches, then distribute and start the new IDs.
          if (deploymentManager.isRedeploySupported()) {
            redeploy(deploymentManager, deploymentDescription, moduleIDs, deploymentPlan);
          } else {
            Collection<TargetModuleID> onlyRunning =
              getOnlyRunningModules(deploymentManager, moduleIDs);

            if (!onlyRunning.isEmpty()) {
              stop(deploymentManager, deploymentDescription,
                onlyRunning.toArray(new TargetModuleID[0]));
            }

            undeploy(deploymentManager, deploymentDescription, moduleIDs);

            // getTargets(moduleIDs) sends the new archive to exactly the targets the old module
            // occupied.
            start(deploymentManager, deploymentDescription,
              distribute(deploymentManager, deploymentDescription,
                getTargets(moduleIDs), deploymentPlan));
          }
        }

        // refresh first time deployments
        if (!firstTimeTargets.isEmpty()) {
          start(deploymentManager, deploymentDescription,
            distribute(deploymentManager, deploymentDescription,
              firstTimeTargets.toArray(new Target[0]), deploymentPlan));
        }
      } finally {
        releaseDeploymentPlan(deploymentPlan);
      }
    } catch (DeploymentException de) {
      throw de;
    } catch (Exception e) {
      throw new DeploymentException(e);
    } finally {
      OSTrace.timerEnd(
        "deploy(DeploymentDescription) name=" + deploymentDescription.getName());

      // The manager is still null when getDeploymentManager itself failed.
      if (deploymentManager != null) {
        deploymentManager.release();
      }
    }
  }

  /**
   * Removes every WAR whose module ID equals the description's name from the applicable targets,
   * stopping running ones first; finding none is not an error. Matching compares names directly,
   * so overriding isSameDeployment does not affect it.
   */
  @Override
  public void undeploy(DeploymentDescription deploymentDescription) throws DeploymentException {
    OSTrace.timerStart("undeploy(DeploymentDescription) name=" + deploymentDescription.getName());

    DeploymentManager deploymentManager = null;

    try {
      deploymentManager = getDeploymentManager();

      Target[] targets = getApplicableTargets(deploymentManager);
      List<TargetModuleID> availableModules = new ArrayList<TargetModuleID>();

      for (TargetModuleID moduleID : getAvailableModules(deploymentManager, targets)) {
        if (moduleID.getModuleID().equals(deploymentDescription.getName())) {
          availableModules.add(moduleID);
        }
      }

      if (!availableModules.isEmpty()) {
        TargetModuleID[] ids = availableModules.toArray(new TargetModuleID[0]);
        Collection<TargetModuleID> onlyRunning = getOnlyRunningModules(deploymentManager, ids);

        if (!onlyRunning.isEmpty()) {
          stop(deploymentManager, deploymentDescription,
            onlyRunning.toArray(new TargetModuleID[0]));
        }

        undeploy(deploymentManager, deploymentDescription, ids);
      }
    } catch (Exception e) {
      throw new DeploymentException(e);
    } finally {
      OSTrace.timerEnd(
        "undeploy(DeploymentDescription) name=" + deploymentDescription.getName());

      if (deploymentManager != null) {
        deploymentManager.release();
      }
    }
  }

  // traces the message and dumps the current stack
  public void log(String deploymentDescriptionName, String message){
      // Besides tracing, prints a stack trace of this call to standard error, so each stuck or
      // unstuck message comes with the call path that reached it.
      OSTrace.debug("[Deployment]"+ (DateTime.getNow().toString() + " - ") + deploymentDescriptionName + " :"+ message);
      try{throw new Exception("STACK:");}catch (Exception ex){ex.printStackTrace();}
  }
}
