package ixtazo.runtimecommon.cryptography.interfaces;

import com.allatori.annotations.Rename;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathException;

import org.xml.sax.SAXException;

/**
 * Interface that specifies the operations that must be supported by a crypt algorithm 
 */
@Rename
public interface ICrypt {
	/**
	 * Encrypts a byte array using the specified key.
	 * @param data The byte array to be encrypted.
	 * @param key The key used to encrypt the byte array.
	 * @return The encrypted byte array.
	 * @throws SAXException 
	 * @throws XPathException 
	 * @throws ParserConfigurationException 
	 * @throws IOException 
	 */
	@Rename
	byte[] encrypt(byte[] data, byte[] key) throws IOException, ParserConfigurationException, XPathException, SAXException;

	/**
	 * Decrypts a byte array using the specified key.
	 * @param data The byte array to be decrypted.
	 * @param key The key used to decrypt the byte array.
	 * @return The decrypted byte array.
	 * @throws SAXException 
	 * @throws XPathException 
	 * @throws ParserConfigurationException 
	 * @throws IOException 
	 */
	@Rename
	byte[] decrypt(byte[] data, byte[] key) throws IOException, ParserConfigurationException, XPathException, SAXException;
}
