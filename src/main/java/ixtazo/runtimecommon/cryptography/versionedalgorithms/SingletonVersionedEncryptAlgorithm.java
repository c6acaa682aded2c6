/*
 * Adds decryption to the singleton algorithm base: decrypt$IVersionedEncryptAlgorithm forwards to
 * the subclass hook innerDecrypt, while the shared instance and its initialization stay in the
 * superclass.
 */
package ixtazo.runtimecommon.cryptography.versionedalgorithms;

import ixtazo.hubedition.util.IGenericObject;
import ixtazo.hubedition.util.TypeInformation;

// ignore static fields, as they are shared by singleton instances (in superclass)
public abstract class SingletonVersionedEncryptAlgorithm<TAlgorithm extends SingletonVersionedEncryptAlgorithm<TAlgorithm>> extends SingletonVersionedCryptographyAlgorithm<TAlgorithm> implements IVersionedEncryptAlgorithm, IGenericObject
{
	
	public String decrypt$IVersionedEncryptAlgorithm(String value)
	{
		return innerDecrypt(value);
	}

	protected abstract String innerDecrypt(String value);

	public SingletonVersionedEncryptAlgorithm(TypeInformation<TAlgorithm> classTypeArg_TAlgorithm) {
		super(classTypeArg_TAlgorithm);
    	instanceInitSingletonVersionedEncryptAlgorithm(classTypeArg_TAlgorithm);
	}

	public TypeInformation<?> getTypeInformation() {
		return TypeInformation.get(SingletonVersionedEncryptAlgorithm.class, new TypeInformation[] {classTypeArg_TAlgorithm});
	}
	private final void instanceInitSingletonVersionedEncryptAlgorithm(TypeInformation<TAlgorithm> classTypeArg_TAlgorithm) {
	}
	
	/**
	 * Runs the superclass static setup for cls, as this class keeps no static state of its own;
	 * the handler that setup returns is discarded.
	 */
	protected static <TAlgorithm extends SingletonVersionedEncryptAlgorithm<TAlgorithm>> void staticInitSingletonVersionedEncryptAlgorithm(TypeInformation<TAlgorithm> cls) {
		SingletonVersionedCryptographyAlgorithm.staticInitSingletonVersionedCryptographyAlgorithm(cls);
	}
}
