/*
 * Thin wrappers giving XmlDocument-style calls over the JDK's DOM, parser and transformer APIs.
 * newDocument and loadXml share newBuilder, so both get a namespace-aware builder with external
 * DTD and entity loading turned off and a quiet error handler. getOuterXml writes a node back to
 * text through an identity transform.
 */
package ixtazo.hubedition.util;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XmlDocument-style helpers over org.w3c.dom (C# System.Xml).
 */
public final class XmlUtils
{
    private XmlUtils()
    {
    }

    /**
     * A new empty document (C# new XmlDocument()); has no side effect.
     */
    public static Document newDocument() throws ParserConfigurationException
    {
        return newBuilder().newDocument();
    }

    /**
     * Parses XML text (C# XmlDocument.LoadXml); external DTDs and entities are not loaded.
     */
    public static Document loadXml(String xml) throws IOException, ParserConfigurationException, SAXException
    {
        return newBuilder().parse(new InputSource(new StringReader(xml)));
    }

    public static void appendItem(NamedNodeMap map, Attr attr)
    {
        // setNamedItem replaces any attribute of the same name; the attribute must belong to the
        // map's document.
        map.setNamedItem(attr);
    }

    /**
     * The named attribute, or null (C# Attributes[name]).
     */
    public static Node getItem(NamedNodeMap map, String name)
    {
        return map.getNamedItem(name);
    }

    public static Node getFirstChild(Node node)
    {
        return node.getFirstChild();
    }

    /**
     * The node's text content (C# InnerText).
     */
    public static String getTextContent(Node node)
    {
        return node.getTextContent();
    }

    /**
     * The node as XML text, unindented (C# OuterXml); a document keeps the XML declaration
     * it was parsed with, if any.
     */
    public static String getOuterXml(Node node) throws TransformerException
    {
        StringWriter text = new StringWriter();
        // The declaration is written by hand only when the parsed document recorded an encoding; a
        // document created empty has none, so none is written.
        if (node instanceof Document && ((Document) node).getXmlEncoding() != null)
        {
            Document document = (Document) node;
            // Writes the stored version and encoding values as they are.
            text.write("<?xml version=\"" + document.getXmlVersion() + "\" encoding=\"" + document.getXmlEncoding() + "\"?>");
        }
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        // The transformer's own declaration is suppressed, so at most one declaration appears and
        // a node that is not a document gets none.
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        // A new identity transformer sets no indent property, so the output keeps only the
        // whitespace nodes the tree already holds.
        transformer.transform(new DOMSource(node), new StreamResult(text));
        return text.toString();
    }

    private static DocumentBuilder newBuilder() throws ParserConfigurationException
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        // These three features keep the parser from fetching external DTDs and external general or
        // parameter entities; setFeature throws ParserConfigurationException if the parser does
        // not support one of them.
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        DocumentBuilder builder = factory.newDocumentBuilder();
        // DefaultHandler ignores warnings and recoverable errors and rethrows fatal ones, so
        // malformed text still fails with SAXException and nothing is printed.
        builder.setErrorHandler(new DefaultHandler());
        return builder;
    }
}
