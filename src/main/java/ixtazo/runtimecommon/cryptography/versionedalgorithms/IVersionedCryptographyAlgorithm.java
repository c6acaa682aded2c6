/*
 * Contract for a string transformation that also reports whether it is secure.
 */
package ixtazo.runtimecommon.cryptography.versionedalgorithms;

public interface IVersionedCryptographyAlgorithm
{
	String applyAlgorithm$IVersionedCryptographyAlgorithm(String value);
	boolean isisSecure$IVersionedCryptographyAlgorithm();
}
