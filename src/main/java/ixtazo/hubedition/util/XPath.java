package ixtazo.hubedition.util;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XPath selection over DOM nodes (C# SelectNodes and SelectSingleNode).
 */
public final class XPath
{
    private XPath()
    {
    }

    public static NodeList selectNodeList(Node node, String xpath) throws XPathExpressionException
    {
        // Builds a new factory and XPath on each call, so no evaluator is shared between threads.
        // When nothing matches, the result is an empty NodeList, not null.
        return (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath, node, XPathConstants.NODESET);
    }

    /**
     * The first node matching the expression, or null.
     */
    public static Node selectSingleNode(Node node, String xpath) throws XPathExpressionException
    {
        // The first match in document order.
        return (Node) XPathFactory.newInstance().newXPath().evaluate(xpath, node, XPathConstants.NODE);
    }
}
