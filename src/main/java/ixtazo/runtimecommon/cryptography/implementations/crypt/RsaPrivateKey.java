package ixtazo.runtimecommon.cryptography.implementations.crypt;

import java.io.IOException;
import java.math.BigInteger;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.xpath.XPathException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import ixtazo.hubedition.util.ClassUtils;
import ixtazo.hubedition.util.TypeInformation;
import ixtazo.hubedition.util.XmlUtils;

/**
 * RSA private key. This class can be used for the private and the
 * public values in a RSA enciphering.
 *
 */
public class RsaPrivateKey extends RsaKey {

	public static final TypeInformation<RsaPrivateKey> TypeInfo = TypeInformation.get(RsaPrivateKey.class);

	private BigInteger publicExponent;
	private BigInteger p; // First factor of the public modulus
	private BigInteger q; // Second factor of the public modulus
	private BigInteger dP; // First crt exponent
	private BigInteger dQ; // Second crt exponent
	private BigInteger qInv; // Coefficient of the second component

	/**
	 * RSA Key created from an XML file.
	 * @throws IOException 
	 * @throws SAXException 
	 * @throws ParserConfigurationException 
	 * @throws XPathException 
	 */
	public RsaPrivateKey(String xml) throws IOException, XPathException, ParserConfigurationException, SAXException {
		super(xml);
		XmlUtils.newDocument();

		Document document = XmlUtils.loadXml(xml);

		// Reads the CRT values on top of what the base constructor read from the same XML; the
		// element names must match those written by newToXmlDocument.
		publicExponent = getNodeValue(document, "PublicExponent");
		p = getNodeValue(document, "P");
		q = getNodeValue(document, "Q");
		dQ = getNodeValue(document, "DQ");
		dP = getNodeValue(document, "DP");
		qInv = getNodeValue(document, "QINV");
	}

	/**
	 * Constructor
	 * 
	 * @param modulus
	 *            Modulus.
	 * @param publicExponent
	 *            Public Exponent.
	 * @param exponent
	 *            Exponent.
	 * @param p
	 *            First factor of the public modulus.
	 * @param q
	 *            Second factor of the public modulus.
	 * @param dP
	 *            First crt exponent.
	 * @param dQ
	 *            Second crt exponent.
	 * @param qInv
	 *            Coefficient of the second componente.
	 */
	public RsaPrivateKey(BigInteger modulus, BigInteger publicExponent, BigInteger exponent, BigInteger p, BigInteger q, BigInteger dP, BigInteger dQ, BigInteger qInv) {
		// The private exponent goes to the base key; the public exponent is kept only in this
		// class.
		super(true, modulus, exponent);
		this.publicExponent = publicExponent;
		this.p = p;
		this.q = q;
		this.dP = dP;
		this.dQ = dQ;
		this.qInv = qInv;
	}

	public final BigInteger getPublicExponent() {
		return this.publicExponent;
	}

	public final BigInteger getP() {
		return this.p;
	}

	public final BigInteger getQ() {
		return this.q;
	}

	public final BigInteger getDP() {
		return this.dP;
	}

	public final BigInteger getDQ() {
		return this.dQ;
	}

	public final BigInteger getQInv() {
		return this.qInv;
	}

	@Override
	public boolean equals(Object obj) {
		// All eight values are compared. When the cast yields null the result is false, and a null
		// field in the other key throws NullPointerException.
		RsaPrivateKey key = ClassUtils.safeCast(obj, RsaPrivateKey.class);
		if (key != null) {
			return key.getDP().equals(dP) &&
					key.getDQ().equals(dQ) &&
					key.getExponent().equals(getExponent()) &&
					key.getModulus().equals(getModulus()) &&
					key.getP().equals(p) &&
					key.getQ().equals(q) &&
					key.getPublicExponent().equals(publicExponent) &&
					key.getQInv().equals(qInv);
		} else {
			return false;
		}
	}

	@Override
    public int hashCode() {
		// XOR of the same eight values equals() compares, so equal keys hash alike; any null field
		// throws NullPointerException.
		return getDP().hashCode() ^
				getDQ().hashCode() ^
				getExponent().hashCode() ^
				getModulus().hashCode() ^
				getP().hashCode() ^
				getQ().hashCode() ^
				getPublicExponent().hashCode() ^
				getQInv().hashCode();
	}

	public final Document newToXmlDocument() throws DOMException, ParserConfigurationException {
		// Starts from the base key's XML and appends the CRT elements under its root, each written
		// with RADIX, the same radix the base class uses.
		Document document = super.toXmlDocument();
		Node root = XmlUtils.getFirstChild(document);

		addXmlElement(document, root, "PublicExponent", getPublicExponent().toString(RADIX));
		addXmlElement(document, root, "P", getP().toString(RADIX));
		addXmlElement(document, root, "Q", getQ().toString(RADIX));
		addXmlElement(document, root, "DQ", getDQ().toString(RADIX));
		addXmlElement(document, root, "DP", getDP().toString(RADIX));
		addXmlElement(document, root, "QINV", getQInv().toString(RADIX));

		return document;
	}

	public final String newToXmlString() throws DOMException, ParserConfigurationException, TransformerException {
		return XmlUtils.getOuterXml(newToXmlDocument());
	}
}
