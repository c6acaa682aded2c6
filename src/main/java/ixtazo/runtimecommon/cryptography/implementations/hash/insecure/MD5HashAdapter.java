package ixtazo.runtimecommon.cryptography.implementations.hash.insecure;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import ixtazo.hubedition.util.TypeInformation;
import ixtazo.runtimecommon.cryptography.implementations.JavaNetHashGenerator;

/**
 * The MD5 hash generator.
 */
public final class MD5HashAdapter extends JavaNetHashGenerator{
	/** The self type information. Used internally and for modules. */		
	public static final TypeInformation<MD5HashAdapter> TypeInfo = TypeInformation.get(MD5HashAdapter.class);

	/**
	 * A new MessageDigest is fetched on every call, so no digest state is shared between hashes.
	 * MD5 output is always 16 bytes.
	 */
	@Override
	protected MessageDigest getMessageDigest()
			throws NoSuchAlgorithmException {
		return MessageDigest.getInstance("MD5");
	}
}
