/*
 * Holds the configuration store and symbolic-link handler for the current thread. Building a
 * context installs it as the thread's current one and remembers the previous one, and dispose puts
 * that previous one back. Contexts therefore nest per thread and should be disposed in reverse
 * order of creation. The shorter constructors fill in placeholders whose every method throws
 * IllegalStateException.
 */
package ixtazo.extensibility;

import ixtazo.hubedition.util.TypeInformation;

public final class ExtensibilityContext implements ixtazo.hubedition.util.IDisposable {
	public static final TypeInformation<ExtensibilityContext> TypeInfo = TypeInformation.get(ExtensibilityContext.class);
	
	public ExtensibilityContext() {
		this(new DummyConfigurations());
	}
	
	public ExtensibilityContext(Configurations configurations) {
		this(configurations, new DummySymbolicLinksHandler());
	}
	
	public ExtensibilityContext(Configurations configurations, SymbolicLinksHandler symbolicLinksHandler) {
		setConfigurations(configurations);
		setSymbolicLinksHandler(symbolicLinksHandler);
		// Field initializers, including old, run before this body, so old already holds the prior
		// context when this one replaces it.
		current.set(this); 
	}
	
	private Configurations _configurations;
	public final Configurations getConfigurations() {
		return _configurations;
	}
	private final void setConfigurations(Configurations configurations) {
		_configurations = configurations;
	}
	
	private SymbolicLinksHandler _symbolicLinksHandler;
	public final SymbolicLinksHandler getSymbolicLinksHandler() {
		return _symbolicLinksHandler;
	}
	private final void setSymbolicLinksHandler(SymbolicLinksHandler symbolicLinksHandler) {
		_symbolicLinksHandler = symbolicLinksHandler;
	}
	
	
	// Context to restore on dispose
	private ExtensibilityContext old = current.get();
	
	
	/**
	 * Because this is a ThreadLocal, each thread sees only contexts created on it, and a new
	 * thread starts with none.
	 */
	private static final ThreadLocal<ExtensibilityContext> current = new ThreadLocal<ExtensibilityContext>();
	@com.allatori.annotations.Rename
	public static ExtensibilityContext getCurrent() {
		// This is thrown when no context was ever created on this thread, or when the outermost
		// one has already been disposed.
		if (current.get() == null) {
			throw new ixtazo.extensibility.exceptions.IllegalExtensibilityContextException();
		}
		return current.get();
	}
	
	private static final class DummyConfigurations extends Configurations {
		public static final TypeInformation<DummyConfigurations> TypeInfo = TypeInformation.get(DummyConfigurations.class);
		
		protected String realGet(ConfigurationParameter parameter) {
			throw new IllegalStateException();
		}
		protected void realPut(ConfigurationParameter parameter, String value) {
			throw new IllegalStateException();
		}
	}
	
	private static final class DummySymbolicLinksHandler implements SymbolicLinksHandler {
		public static final TypeInformation<DummySymbolicLinksHandler> TypeInfo = TypeInformation.get(DummySymbolicLinksHandler.class);
		
		public final void createSymbolicLink(String linkPath, String targetFileOrDir) {
			throw new IllegalStateException();
		}
		public final boolean isSymbolicLink(String path) {
			throw new IllegalStateException();
		}
		public final String getSymbolicLinkTarget(String link) {
			throw new IllegalStateException();
		}
		public final boolean pathSupportsSymbolicLinks(String path) {
			throw new IllegalStateException();
		}
	}
	
	public final void dispose() {
		// Restores whatever was current when this context was built, even null. Disposing contexts
		// out of order would reinstall one that was already disposed.
		current.set(old);
	}

}
