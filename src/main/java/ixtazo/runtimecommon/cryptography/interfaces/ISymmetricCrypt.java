package ixtazo.runtimecommon.cryptography.interfaces;

import com.allatori.annotations.Rename;

/**
 * Interface that specifies the operations that must be supported by a symmetrical crypt algorithm.  
 */
@Rename
public interface ISymmetricCrypt extends ICrypt {
	/*NOP*/
}
