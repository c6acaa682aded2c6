package ixtazo.runtimecommon.cryptography.interfaces;

import javax.crypto.Cipher;

/**
 * Interface Used when doing symmetric crypt operations using streams 
 */
public interface ICryptTransform  {
	/**
	 * @return The symmetric algorithm
	 */
	Cipher getObject();

	/**
	 * @param object Sets the symmetric algorithm
	 */
	void setObject(Cipher object);

}
