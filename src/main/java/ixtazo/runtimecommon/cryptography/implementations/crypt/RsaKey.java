/*
 * Holds an RSA modulus and exponent with a private flag, and converts them to and from a small XML
 * form. The XML constructor looks up Modulus and Exponent elements anywhere in the document and
 * parses their decimal text. toXmlDocument writes the two values back under an RSAKey root in
 * RADIX. equals and hashCode both use the flag, the modulus and the exponent, so equal keys hash
 * alike.
 */
package ixtazo.runtimecommon.cryptography.implementations.crypt;

import java.io.IOException;
import java.math.BigInteger;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.xpath.XPathException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import ixtazo.hubedition.util.ClassUtils;
import ixtazo.hubedition.util.StringUtils;
import ixtazo.hubedition.util.TypeInformation;
import ixtazo.hubedition.util.XPath;
import ixtazo.hubedition.util.XmlUtils;

public class RsaKey
{
    public static final TypeInformation<RsaKey> TypeInfo = TypeInformation.get(RsaKey.class);
    /**
     * Radix used when writing the numbers. getNodeValue always parses decimal, so the written form
     * reads back only while this stays 10.
     */
    protected int RADIX = 10;
    /**
     * Stays false for keys built from XML, since that constructor never sets it.
     */
    private boolean isPrivate;
    private BigInteger modulus;
    private BigInteger exponent;

    public RsaKey(String xml) throws IOException, XPathException, ParserConfigurationException, SAXException
    {
        XmlUtils.newDocument();
        Document document = XmlUtils.loadXml(xml);
        // A field is null when its element is missing or has empty text. Later uses such as
        // equals, hashCode, toXmlDocument or RSA block sizing then throw NullPointerException.
        modulus = getNodeValue(document, "Modulus");
        exponent = getNodeValue(document, "Exponent");
    }

    public RsaKey(boolean isPrivate, BigInteger modulus, BigInteger exponent)
    {
        this.isPrivate = isPrivate;
        this.modulus = modulus;
        this.exponent = exponent;
    }

    public final BigInteger getModulus()
    {
        return modulus;
    }

    public final BigInteger getExponent()
    {
        return exponent;
    }

    public final boolean isPrivate()
    {
        return isPrivate;
    }

    protected final BigInteger getNodeValue(Document document, String nodeName) throws XPathException
    {
        // The "//" prefix searches the whole document, so for //Modulus the first element with
        // that name at any depth is used.
        String qualifiedName = new StringBuilder("//").append(nodeName).toString();
        Node node = XPath.selectSingleNode(document, qualifiedName);
        if (node != null && !StringUtils.equals(XmlUtils.getTextContent(node), null) && !StringUtils.equals(XmlUtils.getTextContent(node), ""))
        {
            // new BigInteger(String) expects decimal digits with an optional sign; any other text
            // throws NumberFormatException.
            return new BigInteger(XmlUtils.getTextContent(node));
        }
        return null;
    }

    protected final void addXmlElement(Document document, Node parentNode, String elementName, String elementData) throws DOMException
    {
        Element element = document.createElement(elementName);
        element.setTextContent(elementData);
        parentNode.appendChild(element);
    }

    public final Document toXmlDocument() throws DOMException, ParserConfigurationException
    {
        Document document = XmlUtils.newDocument();
        Element parentNode = document.createElement("RSAKey");
        document.appendChild(parentNode);
        // Exponent is written before Modulus; the reader finds elements by name, so this order
        // does not matter to it.
        addXmlElement(document, parentNode, "Exponent", getExponent().toString(RADIX));
        addXmlElement(document, parentNode, "Modulus", getModulus().toString(RADIX));
        return document;
    }

    public final String toXmlString() throws DOMException, ParserConfigurationException, TransformerException
    {
        return XmlUtils.getOuterXml(toXmlDocument());
    }

    @Override
    public boolean equals(Object obj)
    {
        RsaKey rsaKey = ClassUtils.safeCast(obj, RsaKey.class);
        // Keys match only when the private flag, the modulus and the exponent all agree.
        return rsaKey != null && rsaKey.isPrivate() == isPrivate() && rsaKey.getModulus().equals(modulus) && rsaKey.getExponent().equals(exponent);
    }

    @Override
    public int hashCode()
    {
        // XORs the same three values that equals compares, so equal keys always produce the same
        // hash.
        return getModulus().hashCode() ^ getExponent().hashCode() ^ (isPrivate() ? 1 : 0);
    }
}
