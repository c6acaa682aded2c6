/*
 * Finds implementations of an extension point type through java.util.ServiceLoader, caches them
 * per type class, and runs a caller's action on them. The public execute methods install a fresh
 * ExtensibilityContext around the run so implementations can reach the supplied configurations,
 * and they dispose it afterwards even when the action throws. Failures other than
 * ExtensibilityException are logged and wrapped in one.
 */
package ixtazo.extensibility;

import ixtazo.extensibility.exceptions.ExtensibilityException;
import ixtazo.hubedition.util.TypeInformation;

/**
	Retrieves the extension point implementations.
	*/
public class ExtensionPointLoader<T extends IxtaZoExtensionPoint> {
	
	@SuppressWarnings("unchecked")
	private static <T extends ixtazo.extensibility.IxtaZoExtensionPoint> Iterable<T> getImplementations(
			TypeInformation<T> extensionPointType) {
		staticInitExtensionPointLoader(extensionPointType);
		Iterable<T> impls;
		
		// Locking on the type's Class object lets only one thread per extension point do the
		// lookup and cache fill, so one loader is stored per type.
		synchronized (extensionPointType.getTypeClass()) {
			impls = (Iterable<T>) TypeInformation
					.get(Iterable.class, new TypeInformation[]{extensionPointType})
					.cast(ExtensionPointLoaderCache.get(extensionPointType.getTypeClass()));
			// On a cache miss the ServiceLoader itself becomes the cached Iterable. A
			// ServiceLoader keeps the providers it instantiates, so later runs reuse the same
			// implementation objects.
			if (impls == null) {
				impls = getProviders(extensionPointType);
				ExtensionPointLoaderCache.put(extensionPointType.getTypeClass(), impls);
				int count = linqbridge.linq.LinqMethods.count(extensionPointType,impls);
				// The count only serves the debug messages. Zero gets a shorter message with no
				// class list.
				if (count == 0) {
					ixtazo.runtimecommon.OSTrace.debug("ExtensionPointLoader: Loaded {0} {1} extensions.", count, extensionPointType.getTypeClass().getSimpleName());
				} else {
					ixtazo.runtimecommon.OSTrace.debug("ExtensionPointLoader: Loaded {0} {1} extensions:\n\t{2}",
							count, extensionPointType.getTypeClass().getSimpleName(), ixtazo.runtimecommon.CollectionsExtensions.strCat(
									linqbridge.linq.LinqMethods.select(impls, 
											impl -> impl.getClass().getName()), "\n\t"));
				}
			}
		}
		return impls;
	}
	
	public static <T extends ixtazo.extensibility.IxtaZoExtensionPoint> void execute(ixtazo.hubedition.util.TypeInformation<T> extensionPointType, 
		    ixtazo.hubedition.util.delegates.Action.Action1_Lambda<T> action, ixtazo.extensibility.Configurations configs) throws ExtensibilityException
	{
		staticInitExtensionPointLoader(extensionPointType);
		// Creating the context makes it current for this thread. The finally block restores the
		// previous one whether the action succeeds or throws.
		ExtensibilityContext context = new ExtensibilityContext(configs);
		try
		{
			execute(extensionPointType, action);
		}
		finally
		{
			if (context != null) {
				context.dispose();
			}
		}
	}
	
	public static <T extends ixtazo.extensibility.IxtaZoExtensionPoint> void execute(ixtazo.hubedition.util.TypeInformation<T> extensionPointType, 
		    ixtazo.hubedition.util.delegates.Action.Action1_Lambda<T> action, ixtazo.extensibility.Configurations configs, SymbolicLinksHandler symbolicLinksHandler) throws ExtensibilityException
	{
		staticInitExtensionPointLoader(extensionPointType);
		// This is the same as the overload above, but with a caller-supplied symbolic-link handler
		// instead of the throwing placeholder.
		ExtensibilityContext context = new ExtensibilityContext(configs, symbolicLinksHandler);
		try
		{
			execute(extensionPointType, action);
		}
		finally
		{
			if (context != null) {
				context.dispose();
			}
		}
	}

	private static <T extends ixtazo.extensibility.IxtaZoExtensionPoint> void execute(ixtazo.hubedition.util.TypeInformation<T> extensionPointType, 
		    ixtazo.hubedition.util.delegates.Action.Action1_Lambda<T> action) throws ExtensibilityException
	{
		staticInitExtensionPointLoader(extensionPointType);
		try
		{
			// The implementations and the action go to CollectionsExtensions.apply, and any
			// exception that escapes lands in the catch below.
			ixtazo.runtimecommon.CollectionsExtensions.apply(extensionPointType, getImplementations(extensionPointType), action);
		}
		catch (Exception e)
		{
			// Unwrapping first means an ExtensibilityException that arrives wrapped is rethrown as
			// itself rather than wrapped again.
			e = ixtazo.hubedition.util.WrappedException.unwrapExceptionIfNeeded(e);
			if (e instanceof ixtazo.extensibility.exceptions.ExtensibilityException)
			{
				throw (ixtazo.extensibility.exceptions.ExtensibilityException)e;
			}
			else
			{
				ixtazo.runtimecommon.OSTrace.error("Executing Extension Point action", e);
				throw new ixtazo.extensibility.exceptions.ExtensibilityException(e);
			}
		}
	}

	private static <T extends IxtaZoExtensionPoint> Iterable<T> getProviders(
			TypeInformation<T> extensionPointType) {
		// Providers are looked up with the extension point class's own class loader.
		return java.util.ServiceLoader.load(extensionPointType.getTypeClass(), extensionPointType.getTypeClass().getClassLoader());
	}
	
	/**
	 * This does nothing, and every entry point above calls it first.
	 */
	protected static <T extends IxtaZoExtensionPoint> void staticInitExtensionPointLoader(TypeInformation<T> extensionPointType) {
	}
}
