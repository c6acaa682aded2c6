/*
 * Holds one Iterable of implementations per extension point class in a static map shared by all
 * threads. Both get and put lock on that map.
 */
package ixtazo.extensibility;

import ixtazo.hubedition.util.TypeInformation;

@com.allatori.annotations.Rename
public class ExtensionPointLoaderCache {
	public static final TypeInformation<ExtensionPointLoaderCache> TypeInfo = TypeInformation.get(ExtensionPointLoaderCache.class);
	@com.allatori.annotations.Rename
	private static final java.util.Map<java.lang.Class<?>, Iterable<?>> cache = new java.util.HashMap<java.lang.Class<?>, Iterable<?>>();

	@com.allatori.annotations.Rename
	public static Iterable<?> get(java.lang.Class<?> c) {
		synchronized (cache) {
			ixtazo.hubedition.util.RefParmHolder<Iterable<?>> iterp = new ixtazo.hubedition.util.RefParmHolder<Iterable<?>>();
			// The lookup fills iterp only when the key is present, so its value is read only after
			// a true result.
			if (ixtazo.hubedition.util.CollectionUtils.tryGetValueFromMap(ixtazo.hubedition.util.TypeInformation.get(Class.class), ixtazo.hubedition.util.TypeInformation.get(Iterable.class), cache, c, iterp)) {
				return iterp.getVal();
			}
			// A null return here tells ExtensionPointLoader the class has no entry yet, which it
			// treats as a cache miss.
			return null;
		}
	}

	@com.allatori.annotations.Rename
	public static void put(java.lang.Class<?> c, Iterable<?> iter) {
		synchronized (cache) {
			ixtazo.hubedition.util.CollectionUtils.addToMap(cache, c, iter);
		}
	}
}
