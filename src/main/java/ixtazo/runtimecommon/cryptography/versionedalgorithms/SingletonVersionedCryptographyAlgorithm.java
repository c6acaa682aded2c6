/*
 * Base for algorithms that keep one shared instance per concrete type and hand the public
 * interface call to a subclass hook. The shared instance lives in a statics handler obtained per
 * type argument. getInstanceField and setInstanceField both first run
 * staticInitSingletonVersionedCryptographyAlgorithm, which on first use builds the instance with
 * cls.newInstance(). applyAlgorithm$IVersionedCryptographyAlgorithm delegates to
 * innerApplyAlgorithm, and isisSecure$IVersionedCryptographyAlgorithm reports true unless a
 * subclass overrides it.
 */
package ixtazo.runtimecommon.cryptography.versionedalgorithms;

import java.util.HashMap;
import java.util.Map;

import ixtazo.hubedition.util.IGenericObject;
import ixtazo.hubedition.util.StaticsHandler;
import ixtazo.hubedition.util.StaticsHandlerFactory;
import ixtazo.hubedition.util.TypeArguments;
import ixtazo.hubedition.util.TypeInformation;

public abstract class SingletonVersionedCryptographyAlgorithm<TAlgorithm extends SingletonVersionedCryptographyAlgorithm<TAlgorithm>> implements IVersionedCryptographyAlgorithm, IGenericObject
{
	private static final class SingletonVersionedCryptographyAlgorithmStaticsHandler<TAlgorithm extends SingletonVersionedCryptographyAlgorithm<TAlgorithm>> extends StaticsHandler
	{
		public static final Map<TypeArguments, SingletonVersionedCryptographyAlgorithmStaticsHandler> staticsHandlerMap = new HashMap<TypeArguments, SingletonVersionedCryptographyAlgorithmStaticsHandler>();

		/**
		 * Holds the single instance for this type argument; it is set by staticInit and can be
		 * replaced through setInstanceField.
		 */
		public TAlgorithm instanceField;

		public void staticInit(TypeInformation<TAlgorithm> cls)
		{

			instanceField = cls.newInstance();
		}
	}

	public static final <TAlgorithm extends SingletonVersionedCryptographyAlgorithm<TAlgorithm>> TAlgorithm getInstanceField(TypeInformation<TAlgorithm> cls)
	{
		return (staticInitSingletonVersionedCryptographyAlgorithm(cls)).instanceField;
	}

	/**
	 * Initialization still runs first, so the instance built by staticInit is created and then
	 * overwritten by value.
	 */
	public static final <TAlgorithm extends SingletonVersionedCryptographyAlgorithm<TAlgorithm>> void setInstanceField(TypeInformation<TAlgorithm> cls, TAlgorithm value)
	{
		(staticInitSingletonVersionedCryptographyAlgorithm(cls)).instanceField = value;
	}

	public String applyAlgorithm$IVersionedCryptographyAlgorithm(String value)
	{
		return innerApplyAlgorithm(value);
	}

	protected abstract String innerApplyAlgorithm(String value);



	/**
	 * Secure by default; VersionedCryptographyAlgorithms refuses to apply, and by default to
	 * process results with, any algorithm whose override returns false.
	 */
	public boolean isisSecure$IVersionedCryptographyAlgorithm()
	{
		return true;
	}

	protected TypeInformation<TAlgorithm> classTypeArg_TAlgorithm;

	public SingletonVersionedCryptographyAlgorithm(TypeInformation<TAlgorithm> classTypeArg_TAlgorithm)
	{
		instanceInitSingletonVersionedCryptographyAlgorithm(classTypeArg_TAlgorithm);
	}

	public TypeInformation<?> getTypeInformation() {
		return TypeInformation.get(SingletonVersionedCryptographyAlgorithm.class, new TypeInformation[] {classTypeArg_TAlgorithm});
	}
	private final void instanceInitSingletonVersionedCryptographyAlgorithm(TypeInformation<TAlgorithm> classTypeArg_TAlgorithm)
	{
		this.classTypeArg_TAlgorithm = classTypeArg_TAlgorithm;
	}
	
	protected static <TAlgorithm extends SingletonVersionedCryptographyAlgorithm<TAlgorithm>> SingletonVersionedCryptographyAlgorithmStaticsHandler<TAlgorithm> staticInitSingletonVersionedCryptographyAlgorithm(TypeInformation<TAlgorithm> cls) {
		SingletonVersionedCryptographyAlgorithmStaticsHandler staticsHandler = (SingletonVersionedCryptographyAlgorithmStaticsHandler) StaticsHandlerFactory.get(SingletonVersionedCryptographyAlgorithmStaticsHandler.class, SingletonVersionedCryptographyAlgorithmStaticsHandler.staticsHandlerMap, new TypeInformation[] {cls});
		// isInitialized is checked outside the lock so later calls skip locking, and isNew is
		// rechecked inside it so only one thread runs staticInit; finishInitialization sits in
		// finally so the handler leaves its in-progress state even if creating the instance
		// throws.
		if (!staticsHandler.isInitialized()) {
			synchronized (staticsHandler) {
				if (staticsHandler.isNew()) {
					staticsHandler.startInitialization();
					try {
						staticsHandler.staticInit(cls);
					}
					finally {
						staticsHandler.finishInitialization();
					}
				}
			}
		}
		return staticsHandler;
	}
}
