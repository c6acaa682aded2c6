/*
 * Runs one raw RSA block through RSA, with the key given as UTF-8 XML bytes. encrypt parses the
 * key as an RsaPrivateKey in encrypt mode. decrypt parses it as an RsaKey holding only modulus and
 * exponent, in decrypt mode.
 */
package ixtazo.runtimecommon.cryptography.implementations.crypt;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathException;

import org.xml.sax.SAXException;

import ixtazo.hubedition.util.TypeInformation;
import ixtazo.runtimecommon.cryptography.interfaces.IAsymmetricCrypt;

public final class RSAAdapter implements IAsymmetricCrypt {

	public static final TypeInformation<RSAAdapter> TypeInfo = TypeInformation.get(RSAAdapter.class);
	public final byte[] encrypt(byte[] source, byte[] key) throws XPathException, IOException, ParserConfigurationException, SAXException {

		// A null key is rejected up front with the parameter name as the message. A null source
		// instead fails inside processText with a NullPointerException.
		if(key == null){
			throw new IllegalArgumentException("key");
		}

		String xmlKey = new String(key,StandardCharsets.UTF_8);
		RSA rsa = new RSA();
		
		// A private key makes processText take its CRT path, and encrypt mode pads the output to
		// the full modulus width.
		rsa.init(true, new RsaPrivateKey(xmlKey));
		return rsa.processText(source);
	}

	public final byte[] decrypt(byte[] source, byte[] key) throws XPathException, IOException, ParserConfigurationException, SAXException {

		if(key == null){
			throw new IllegalArgumentException("key");
		}

		String xmlKey = new String(key,StandardCharsets.UTF_8);
		RSA rsa = new RSA();
		
		// RsaKey reads only Modulus and Exponent, so processText takes the single modPow path
		// here.
		rsa.init(false, new RsaKey(xmlKey));
		return rsa.processText(source);
	}

}
