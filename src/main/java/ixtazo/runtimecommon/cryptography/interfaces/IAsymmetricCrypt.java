package ixtazo.runtimecommon.cryptography.interfaces;

import com.allatori.annotations.Rename;

/**
 * Interface that specifies the operations that must be supported by an asymmetrical crypt algorithm.  
 */
@Rename
public interface IAsymmetricCrypt extends ICrypt {
	/*NOP*/
}
