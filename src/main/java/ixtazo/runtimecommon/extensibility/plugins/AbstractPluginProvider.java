/*
 * Keeps one plugin per key in a lock-guarded map, filled from Java's ServiceLoader by loadPlugins
 * and read back by getImplementation. Subclasses supply getKey and may override isEnabled to
 * filter plugins, onMissingPluginImplementation to change what a miss does, and
 * onAfterTypesDiscoveredInAssembly to act on each package's newly loaded plugins. The constructor
 * must run first, since it creates the lock and the map that the other methods use.
 */
package ixtazo.runtimecommon.extensibility.plugins;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ServiceLoader;

import ixtazo.hubedition.util.CollectionUtils;
import ixtazo.hubedition.util.IGenericObject;
import ixtazo.hubedition.util.RefParmHolder;
import ixtazo.hubedition.util.TypeInformation;

public abstract class AbstractPluginProvider<KeyType, PluginType> implements IGenericObject {
	/**
	 * Guards every lookup and insert on implementations; it is created together with the map in
	 * instanceInitAbstractPluginProvider.
	 */
	protected Object customObjectProviderTypeLock;
	protected HashMap<KeyType, PluginType> implementations;

	public final Iterable<PluginType> getImplementations() {
		return this.implementations.values();
	}

	/**
	 * A disabled plugin returns false and is not stored. An enabled one returns true even when its
	 * key is already taken, and in that case the plugin registered first for the key is kept.
	 */
	protected final boolean registerImplementation(PluginType impl) {
		if (isEnabled(impl)) {
			synchronized (this.customObjectProviderTypeLock) {
				if (!implementations.containsKey(getKey(impl))) {
					CollectionUtils.addToMap(implementations, getKey(impl), impl);
				}
			}

			return true;
		}

		return false;
	}

	public PluginType onMissingPluginImplementation(KeyType key) {
		throw new IllegalStateException("No provider registered for key " + key);
	}

	/**
	 * A miss goes to onMissingPluginImplementation, so by default an unknown key throws
	 * IllegalStateException rather than returning null.
	 */
	public final PluginType getImplementation(KeyType key) {
		synchronized (this.customObjectProviderTypeLock) {
			RefParmHolder<PluginType> val = RefParmHolder.createGenericRefParmHolder(classTypeArg_PluginType);
			if (!CollectionUtils.tryGetValueFromMap(classTypeArg_KeyType, classTypeArg_PluginType, implementations, key, val)) {
				return onMissingPluginImplementation(key);
			}

			return val.getVal();
		}
	}

	protected abstract KeyType getKey(PluginType pluginType);

	protected boolean isEnabled(PluginType pluginType) { return true; }

	public void loadPlugins(PluginProviderLogErrorDelegate_Lambda logErrorDelegate) {
		HashMap<Package, ArrayList<PluginType>> pluginsByPackage = new HashMap<>();

		// Providers are looked up with the plugin type's own class loader.
		ServiceLoader<PluginType> loader = ServiceLoader.load(classTypeArg_PluginType.getTypeClass(), classTypeArg_PluginType.getTypeClass().getClassLoader());
		for (PluginType plugin : loader) {
			// A failure for one plugin is logged, and the loop goes on with the next one.
			try {
				if (this.registerImplementation(plugin)) {
					Package pluginPackage = plugin.getClass().getPackage();
					ArrayList<PluginType> plugins = pluginsByPackage.get(pluginPackage);
					if (plugins == null) {
						plugins = new ArrayList<>();
					}

					plugins.add(plugin);
					pluginsByPackage.put(pluginPackage, plugins);
				}
			}
			catch (Throwable ex) {
				logErrorDelegate.execute(ex, "Error loading plugin:" + plugin.getClass().getName());
			}
		}

		// Hooks run only after all plugins are registered, once per Java package, so each hook
		// sees its package's plugins together; a failing hook is logged and the other packages
		// still run.
		for (HashMap.Entry<Package, ArrayList<PluginType>> entry : pluginsByPackage.entrySet()) {
			try {
				onAfterTypesDiscoveredInAssembly(entry.getValue());
			}
			catch (Throwable ex) {
				logErrorDelegate.execute(ex,
						"Error loading types from package:"
								+ entry.getKey().getName());
			}
		}
	}

	protected void onAfterTypesDiscoveredInAssembly(Iterable<PluginType> plugins) {
	}

	public AbstractPluginProvider(TypeInformation<KeyType> classTypeArg_KeyType, TypeInformation<PluginType> classTypeArg_PluginType) {
		instanceInitAbstractPluginProvider(classTypeArg_KeyType, classTypeArg_PluginType);
	}

	public TypeInformation<?> getTypeInformation() {
		return TypeInformation.get(AbstractPluginProvider.class, new TypeInformation<?>[] {classTypeArg_KeyType, classTypeArg_PluginType});
	}

	protected TypeInformation<KeyType> classTypeArg_KeyType;
	protected TypeInformation<PluginType> classTypeArg_PluginType;

	private final void instanceInitAbstractPluginProvider(TypeInformation<KeyType> p_KeyType, TypeInformation<PluginType> p_PluginType) {
		this.classTypeArg_KeyType = p_KeyType;
		this.classTypeArg_PluginType = p_PluginType;

		this.customObjectProviderTypeLock = new Object();
		this.implementations = new HashMap<>();
	}

	@SuppressWarnings("unused")
	protected static <KeyType, PluginType> void staticInitAbstractPluginProvider(TypeInformation<KeyType> p_KeyType, TypeInformation<PluginType> p_PluginType) {
	}
}
