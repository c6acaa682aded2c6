package ixtazo.runtimecommon.cryptography.implementations.password;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import ixtazo.hubedition.util.TypeInformation;
import ixtazo.runtimecommon.cryptography.PasswordHashGenerator;
import ixtazo.runtimecommon.cryptography.implementations.crypt.Rfc2898DeriveBytes;
import ixtazo.runtimecommon.cryptography.interfaces.IPasswordHashGenerator;

/**
 * PBKDF2 (Password Based Key Derivation Function) Hash generator.
 */
public final class PBKDF2HashAdapter extends PasswordHashGenerator implements IPasswordHashGenerator{

	/** The self type information. Used internally and for modules. */
	public static final TypeInformation<PBKDF2HashAdapter> TypeInfo = TypeInformation.get(PBKDF2HashAdapter.class);

	
	/**
	 * Initializes the PBKDF2 hash generator.
	 */
	public PBKDF2HashAdapter(){
		// These defaults apply to every new instance. getBytes reads the length when it is called,
		// so a later setLenght call takes effect.
		setIterations(943);
		setLenght(512);
	}

	@Override
	public byte[] getBytes(byte[] password, byte[] salt, int iterations) throws InvalidKeyException,
			NoSuchAlgorithmException {
		// The iterations argument is passed through as given, but the output length always comes
		// from getLenght and never from a parameter.
		return new Rfc2898DeriveBytes(password, salt, iterations).getBytes(getLenght());
	}
}
