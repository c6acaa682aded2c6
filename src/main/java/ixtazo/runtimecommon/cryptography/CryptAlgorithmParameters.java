/*
 * Pairs a key byte array with an initialization vector; because both setters are private, the
 * values are fixed by the constructor and only read afterwards.
 */
package ixtazo.runtimecommon.cryptography;

import ixtazo.hubedition.util.TypeInformation;

public class CryptAlgorithmParameters {
    
    //Members    
    private byte[] _key;
    private byte[] _initializationVector;
    public static final TypeInformation<CryptAlgorithmParameters> TypeInfo = TypeInformation.get(CryptAlgorithmParameters.class);

    public final byte[] getKey() {
        return _key;
    }

    private final void setKey(byte[] value) {
        _key = value;
    }


    public final byte[] getInitializationVector() {
        return _initializationVector;
    }

    private final void setInitializationVector(byte[] value) {
        _initializationVector = value;
    }
    

    /**
     * The arrays are kept by reference, not copied, so a caller that later changes them changes
     * these values too.
     */
    public CryptAlgorithmParameters(byte[] pKey, byte[] pInitVector){
        setKey(pKey);
        setInitializationVector(pInitVector);
    }
}
