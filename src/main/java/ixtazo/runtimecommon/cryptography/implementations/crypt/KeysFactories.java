/*
 * Creates new key material as strings: a random symmetric key of printable characters, and an RSA
 * key pair written out as XML.
 */
package ixtazo.runtimecommon.cryptography.implementations.crypt;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.DOMException;

import ixtazo.hubedition.util.RefParmHolder;
import ixtazo.hubedition.util.TypeInformation;
import ixtazo.runtimecommon.RandomGenerator;

public class KeysFactories
{
    public static final TypeInformation<KeysFactories> TypeInfo = TypeInformation.get(KeysFactories.class);
    static public String createSymetricKey()
    {
        // Gives a 256-character key. Each character comes from rnd.next(33, 126), whose bounds
        // span the printable ASCII characters from '!' to '~'.
        final int length = 256;
        StringBuilder sb = new StringBuilder(length);
        RandomGenerator rnd = RandomGenerator.getSecureRandomGenerator();
        for (int i = 0; i < length; i++)
        {
            sb.append((char) rnd.next(33, 126));
        }
        return sb.toString();
    }

    /**
     * Fills the two holders as out-parameters. The private key goes through RsaPrivateKey's own
     * XML writer, and the public key becomes an RSAKey element holding decimal Exponent and
     * Modulus.
     */
    static public void createAsymetricKey(int keySize, RefParmHolder<String> privateKey, RefParmHolder<String> publicKey) throws DOMException, ParserConfigurationException, TransformerException
    {
        RsaKeyPair keyPair = RSA.generateKeyPair(keySize);
        privateKey.setVal(keyPair.getPrivateKey().newToXmlString());
        publicKey.setVal(keyPair.getPublicKey().toXmlString());
    }
}
