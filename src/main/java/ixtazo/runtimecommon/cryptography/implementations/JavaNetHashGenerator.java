/*
 * Computes digests through a java.security.MessageDigest that each subclass supplies; hash and
 * getHashSizeInBytes each call getMessageDigest anew, so they agree only while it returns the same
 * algorithm.
 */
package ixtazo.runtimecommon.cryptography.implementations;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import ixtazo.runtimecommon.cryptography.HashGenerator;

public abstract class JavaNetHashGenerator extends HashGenerator {

	protected abstract MessageDigest getMessageDigest() throws NoSuchAlgorithmException ;
	
	public byte[] hash(byte[] source) throws NoSuchAlgorithmException {	
		return this.getMessageDigest().digest(source);
	}

	public int getHashSizeInBytes() throws NoSuchAlgorithmException {
		return this.getMessageDigest().getDigestLength();
	}	
}
