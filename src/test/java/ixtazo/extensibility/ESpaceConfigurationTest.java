/*
 * Tests ESpaceConfiguration plug-ins that rewrite XML configuration files. The same four helper
 * calls in WebXmlPlugin are applied to every file. The tests check that web.xml gains only the
 * listener and filters, that the handler chain gains only the SOAP handler, that filter names keep
 * counting across calls, and that files at other paths stay unchanged. The plug-in is run both
 * directly and through ExtensionPointLoader.
 */
package ixtazo.extensibility;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import ixtazo.extensibility.model.IESpace;
import ixtazo.extensibility.model.XmlConfigurationFile;
import ixtazo.hubedition.util.XmlUtils;

public class ESpaceConfigurationTest
{
    /**
     * The namespace URI given to the handler-chain document, and used to look its elements up by
     * namespace after a round trip.
     */
    static final String JAVAEE = "http://java.sun.com/xml/ns/javaee";

    /** The plug-in: adds a listener, two filters and a SOAP handler to the files it is given. */
    public static class WebXmlPlugin extends ESpaceConfiguration
    {
        /**
         * The same calls run against every file. The tests show that the listener and filter calls
         * change only web.xml and the SOAP handler call changes only the handler chain.
         */
        @Override
        public void transformConfigurationFile(IESpace eSpace, XmlConfigurationFile file, boolean isProduction)
        {
            webXmlHelper.addServletContextListener(file, String.class);
            webXmlHelper.addServletFilter(file, Integer.class);
            webXmlHelper.addServletFilter(file, Long.class);
            handlerChainXmlHelper.addSoapHandler(file, Short.class);
        }
    }

    /**
     * Serialises the root element, so assertions compare plain markup text.
     */
    static String xml(XmlConfigurationFile file) throws Exception
    {
        return XmlUtils.getOuterXml(file.getContents().getDocumentElement());
    }

    @Test
    void packagingPluginEditsWebXmlAndHandlerChain() throws Exception
    {
        XmlConfigurationFile webXml = new XmlConfigurationFile(new File("WEB-INF/web.xml"), "<web-app><display-name>app</display-name></web-app>");
        XmlConfigurationFile chain = new XmlConfigurationFile(new File("WEB-INF/classes/handler-chain.xml"),
                "<javaee:handler-chains xmlns:javaee=\"" + JAVAEE + "\"/>");
        // Runs each registered ESpaceConfiguration with a fresh MapConfigurations and a null
        // eSpace. WebXmlPlugin is applied to both files here.
        ExtensionPointLoader.execute(ESpaceConfiguration.TypeInfo, c -> {
            c.transformConfigurationFile(null, webXml, true);
            c.transformConfigurationFile(null, chain, true);
        }, new MapConfigurations());

        assertEquals("<web-app><display-name>app</display-name>"
                + "<listener><listener-class>java.lang.String</listener-class></listener>"
                + "<filter><filter-name>Filter-1</filter-name><filter-class>java.lang.Integer</filter-class></filter>"
                + "<filter-mapping><filter-name>Filter-1</filter-name><url-pattern>/*</url-pattern></filter-mapping>"
                + "<filter><filter-name>Filter-2</filter-name><filter-class>java.lang.Long</filter-class></filter>"
                + "<filter-mapping><filter-name>Filter-2</filter-name><url-pattern>/*</url-pattern></filter-mapping>"
                + "</web-app>", xml(webXml));

        // Written out and read back, the handler elements are in the prefix's namespace.
        Document reread = XmlUtils.loadXml(XmlUtils.getOuterXml(chain.getContents()));
        // Exactly one handler-chain element is expected, carrying the Short class as its handler.
        assertEquals(1, reread.getElementsByTagNameNS(JAVAEE, "handler-chain").getLength());
        assertEquals("java.lang.Short", reread.getElementsByTagNameNS(JAVAEE, "handler-class").item(0).getTextContent());
    }

    @Test
    void twoConfigurationsGiveTheirFiltersDistinctNames() throws Exception
    {
        // Two plug-in instances edit one file, and the filter numbering continues across them
        // instead of restarting.
        XmlConfigurationFile webXml = new XmlConfigurationFile(new File("WEB-INF/web.xml"), "<web-app/>");
        new WebXmlPlugin().transformConfigurationFile(null, webXml, true);
        new WebXmlPlugin().transformConfigurationFile(null, webXml, true);
        NodeList names = webXml.getContents().getElementsByTagName("filter-name");
        // Four filters give eight filter-name elements, one in each filter and one in each
        // mapping. Items 4 and 6 are therefore the names of the third and fourth filters.
        assertEquals(8, names.getLength());
        assertEquals("Filter-3", names.item(4).getTextContent());
        assertEquals("Filter-4", names.item(6).getTextContent());
    }

    @Test
    void filesOtherThanTheTargetsAreLeftAlone() throws Exception
    {
        // Each path differs from the targets by directory or by file name, and each file must come
        // back as <root/>. The path serves as the failure message.
        for (String path : List.of("conf/web.xml", "web.xml", "WEB-INF/handler-chains.xml"))
        {
            XmlConfigurationFile file = new XmlConfigurationFile(new File(path), "<root/>");
            new WebXmlPlugin().transformConfigurationFile(null, file, false);
            assertEquals("<root/>", xml(file), path);
        }
    }
}
