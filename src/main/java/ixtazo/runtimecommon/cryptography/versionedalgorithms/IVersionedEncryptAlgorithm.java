/*
 * Extends the algorithm contract with a reverse operation that turns a transformed string back.
 */
package ixtazo.runtimecommon.cryptography.versionedalgorithms;

public interface IVersionedEncryptAlgorithm extends IVersionedCryptographyAlgorithm
{
	String decrypt$IVersionedEncryptAlgorithm(String value);
}
