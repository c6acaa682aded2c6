/*
 * Stand-in for an application server's deployment manager (JSR-88): no application server that
 * speaks JSR-88 can be had here. Only the members that Jsr88Deployer calls do real work, on an
 * in-memory set of deployed modules; every other member throws UnsupportedOperationException.
 */
package jsr88stub;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.shared.ActionType;
import javax.enterprise.deploy.shared.CommandType;
import javax.enterprise.deploy.shared.DConfigBeanVersionType;
import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.shared.StateType;
import javax.enterprise.deploy.spi.DeploymentConfiguration;
import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.status.ClientConfiguration;
import javax.enterprise.deploy.spi.status.DeploymentStatus;
import javax.enterprise.deploy.spi.status.ProgressListener;
import javax.enterprise.deploy.spi.status.ProgressObject;

/**
 * A connection to one in-memory Server. Every module is a WAR whose module ID is its file name
 * without the extension. Operations take effect at once; their ProgressObject reports running on
 * the first status read, then completed (or failed, with nothing changed).
 */
public class StubDeploymentManager implements DeploymentManager {

    /** The in-memory server: its targets, deployed modules and which of them run. */
    public static final class Server {
        private static final Map<String, Server> SERVERS = new HashMap<>();

        private final List<Target> targets = new ArrayList<>();
        private final Map<ModuleId, File> deployed = new LinkedHashMap<>();
        private final Set<ModuleId> running = new LinkedHashSet<>();
        /** Each operation carried out, as "command id@target id@target...". */
        public final List<String> operations = new ArrayList<>();
        public boolean redeploySupported = true;
        /** When set, the next operation fails with this message and changes nothing. */
        public String failNext;
        /** Managers handed out and not yet released. */
        public int openManagers;

        public static synchronized Server at(String uri) {
            return SERVERS.computeIfAbsent(uri, u -> new Server());
        }

        public Server withTargets(String... names) {
            for (String name : names) {
                targets.add(new StubTarget(name));
            }
            return this;
        }

        /** Deployed modules as "id@target", with their files. */
        public Map<String, File> deployed() {
            Map<String, File> result = new TreeMap<>();
            deployed.forEach((id, file) -> result.put(id.toString(), file));
            return result;
        }

        /** Running modules as "id@target". */
        public Set<String> running() {
            Set<String> result = new TreeSet<>();
            running.forEach(id -> result.add(id.toString()));
            return result;
        }
    }

    private final Server server;
    private boolean released;

    StubDeploymentManager(Server server) {
        this.server = server;
        server.openManagers++;
    }

    private Server server() {
        if (released) {
            throw new IllegalStateException("Deployment manager released");
        }
        return server;
    }

    private ProgressObject operation(CommandType command, TargetModuleID[] ids, Runnable work) {
        StringBuilder text = new StringBuilder(command.toString());
        for (TargetModuleID id : ids) {
            text.append(' ').append(id);
        }
        String failure = server().failNext;
        server.failNext = null;
        if (failure == null) {
            try {
                work.run();
                server.operations.add(text.toString());
            } catch (IllegalStateException ex) {
                failure = ex.getMessage();
            }
        }
        return new Progress(command, failure, ids);
    }

    private ModuleId deployedId(TargetModuleID id) {
        ModuleId key = new ModuleId(id.getTarget(), id.getModuleID());
        if (!server.deployed.containsKey(key)) {
            throw new IllegalStateException(key + " is not deployed");
        }
        return key;
    }

    private TargetModuleID[] modules(ModuleType type, Target[] targets, boolean onlyRunning) {
        List<TargetModuleID> result = new ArrayList<>();
        // Only WAR modules are found here, and any other ModuleType gives null. A JSR-88 server
        // would also list EAR, EJB, RAR and CAR modules.
        if (type == ModuleType.WAR) {
            for (ModuleId id : server().deployed.keySet()) {
                if (List.of(targets).contains(id.target) && (!onlyRunning || server.running.contains(id))) {
                    result.add(id);
                }
            }
        }
        // As servers do, none found is null.
        return result.isEmpty() ? null : result.toArray(new TargetModuleID[0]);
    }

    @Override
    public Target[] getTargets() {
        return server().targets.toArray(new Target[0]);
    }

    @Override
    public TargetModuleID[] getAvailableModules(ModuleType type, Target[] targets) {
        return modules(type, targets, false);
    }

    @Override
    public TargetModuleID[] getRunningModules(ModuleType type, Target[] targets) {
        return modules(type, targets, true);
    }

    /**
     * The plan file is ignored here, and redeploy below ignores its plan the same way. A JSR-88
     * server takes its server-specific deployment plan from that file.
     */
    @Override
    public ProgressObject distribute(Target[] targets, File module, File plan) {
        String name = module.getName().replaceFirst("\\.[^.]*$", "");
        TargetModuleID[] ids = new TargetModuleID[targets.length];
        for (int i = 0; i < targets.length; i++) {
            ids[i] = new ModuleId(targets[i], name);
        }
        return operation(CommandType.DISTRIBUTE, ids, () -> {
            for (TargetModuleID id : ids) {
                if (server.deployed.containsKey(id)) {
                    throw new IllegalStateException(id + " is already deployed");
                }
            }
            for (TargetModuleID id : ids) {
                server.deployed.put((ModuleId) id, module);
            }
        });
    }

    @Override
    public ProgressObject start(TargetModuleID[] ids) {
        return operation(CommandType.START, ids, () -> {
            for (TargetModuleID id : ids) {
                server.running.add(deployedId(id));
            }
        });
    }

    @Override
    public ProgressObject stop(TargetModuleID[] ids) {
        return operation(CommandType.STOP, ids, () -> {
            for (TargetModuleID id : ids) {
                server.running.remove(deployedId(id));
            }
        });
    }

    @Override
    public ProgressObject undeploy(TargetModuleID[] ids) {
        return operation(CommandType.UNDEPLOY, ids, () -> {
            for (TargetModuleID id : ids) {
                if (server.running.contains(deployedId(id))) {
                    throw new IllegalStateException(id + " is running");
                }
            }
            for (TargetModuleID id : ids) {
                server.deployed.remove(deployedId(id));
            }
        });
    }

    @Override
    public boolean isRedeploySupported() {
        return server().redeploySupported;
    }

    @Override
    public ProgressObject redeploy(TargetModuleID[] ids, File module, File plan) {
        if (!isRedeploySupported()) {
            throw new UnsupportedOperationException("Redeploy not supported");
        }
        return operation(CommandType.REDEPLOY, ids, () -> {
            for (TargetModuleID id : ids) {
                deployedId(id);
            }
            for (TargetModuleID id : ids) {
                server.deployed.put(deployedId(id), module);
            }
        });
    }

    @Override
    public void release() {
        if (!released) {
            released = true;
            server.openManagers--;
        }
    }

    @Override
    public TargetModuleID[] getNonRunningModules(ModuleType type, Target[] targets) {
        throw new UnsupportedOperationException("Not in the stand-in");
    }

    @Override
    public DeploymentConfiguration createConfiguration(DeployableObject object) {
        throw new UnsupportedOperationException("Not in the stand-in");
    }

    @Override
    public ProgressObject distribute(Target[] targets, InputStream module, InputStream plan) {
        throw new UnsupportedOperationException("Not in the stand-in");
    }

    @Override
    public ProgressObject distribute(Target[] targets, ModuleType type, InputStream module, InputStream plan) {
        throw new UnsupportedOperationException("Not in the stand-in");
    }

    @Override
    public ProgressObject redeploy(TargetModuleID[] ids, InputStream module, InputStream plan) {
        throw new UnsupportedOperationException("Not in the stand-in");
    }

    @Override
    public Locale getDefaultLocale() {
        throw new UnsupportedOperationException("Not in the stand-in");
    }

    @Override
    public Locale getCurrentLocale() {
        throw new UnsupportedOperationException("Not in the stand-in");
    }

    @Override
    public void setLocale(Locale locale) {
        throw new UnsupportedOperationException("Not in the stand-in");
    }

    @Override
    public Locale[] getSupportedLocales() {
        throw new UnsupportedOperationException("Not in the stand-in");
    }

    @Override
    public boolean isLocaleSupported(Locale locale) {
        throw new UnsupportedOperationException("Not in the stand-in");
    }

    @Override
    public DConfigBeanVersionType getDConfigBeanVersion() {
        throw new UnsupportedOperationException("Not in the stand-in");
    }

    @Override
    public boolean isDConfigBeanVersionSupported(DConfigBeanVersionType version) {
        throw new UnsupportedOperationException("Not in the stand-in");
    }

    @Override
    public void setDConfigBeanVersion(DConfigBeanVersionType version) {
        throw new UnsupportedOperationException("Not in the stand-in");
    }

    /** A server target, equal to another of the same name. */
    static final class StubTarget implements Target {
        private final String name;

        StubTarget(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getDescription() {
            return "stand-in target " + name;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof StubTarget && ((StubTarget) other).name.equals(name);
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }
    }

    /** A module on a target, equal to another with the same module ID and target. */
    static final class ModuleId implements TargetModuleID {
        private final Target target;
        private final String moduleId;

        ModuleId(Target target, String moduleId) {
            this.target = target;
            this.moduleId = moduleId;
        }

        @Override
        public Target getTarget() {
            return target;
        }

        @Override
        public String getModuleID() {
            return moduleId;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof ModuleId && ((ModuleId) other).target.equals(target)
                    && ((ModuleId) other).moduleId.equals(moduleId);
        }

        @Override
        public int hashCode() {
            return target.hashCode() * 31 + moduleId.hashCode();
        }

        @Override
        public String toString() {
            return moduleId + "@" + target.getName();
        }

        @Override
        public String getWebURL() {
            throw new UnsupportedOperationException("Not in the stand-in");
        }

        @Override
        public TargetModuleID getParentTargetModuleID() {
            throw new UnsupportedOperationException("Not in the stand-in");
        }

        @Override
        public TargetModuleID[] getChildTargetModuleID() {
            throw new UnsupportedOperationException("Not in the stand-in");
        }
    }

    /** Reports running on the first status read, then completed or failed. */
    static final class Progress implements ProgressObject {
        private final CommandType command;
        private final String failure;
        private final TargetModuleID[] result;
        private boolean reported;

        Progress(CommandType command, String failure, TargetModuleID[] result) {
            this.command = command;
            this.failure = failure;
            this.result = result;
        }

        @Override
        public DeploymentStatus getDeploymentStatus() {
            StateType state = !reported ? StateType.RUNNING : failure == null ? StateType.COMPLETED : StateType.FAILED;
            reported = true;
            return new Status(state, command, failure);
        }

        @Override
        public TargetModuleID[] getResultTargetModuleIDs() {
            return failure == null ? result : new TargetModuleID[0];
        }

        @Override
        public ClientConfiguration getClientConfiguration(TargetModuleID id) {
            throw new UnsupportedOperationException("Not in the stand-in");
        }

        @Override
        public boolean isCancelSupported() {
            throw new UnsupportedOperationException("Not in the stand-in");
        }

        @Override
        public void cancel() {
            throw new UnsupportedOperationException("Not in the stand-in");
        }

        @Override
        public boolean isStopSupported() {
            throw new UnsupportedOperationException("Not in the stand-in");
        }

        @Override
        public void stop() {
            throw new UnsupportedOperationException("Not in the stand-in");
        }

        @Override
        public void addProgressListener(ProgressListener listener) {
            throw new UnsupportedOperationException("Not in the stand-in");
        }

        @Override
        public void removeProgressListener(ProgressListener listener) {
            throw new UnsupportedOperationException("Not in the stand-in");
        }
    }

    /** One read of an operation's state. */
    static final class Status implements DeploymentStatus {
        private final StateType state;
        private final CommandType command;
        private final String message;

        Status(StateType state, CommandType command, String message) {
            this.state = state;
            this.command = command;
            this.message = message;
        }

        @Override
        public StateType getState() {
            return state;
        }

        @Override
        public CommandType getCommand() {
            return command;
        }

        @Override
        public ActionType getAction() {
            return ActionType.EXECUTE;
        }

        @Override
        public String getMessage() {
            return state == StateType.RUNNING ? command + " running" : message;
        }

        @Override
        public boolean isCompleted() {
            return state == StateType.COMPLETED;
        }

        @Override
        public boolean isFailed() {
            return state == StateType.FAILED;
        }

        @Override
        public boolean isRunning() {
            return state == StateType.RUNNING;
        }
    }
}
