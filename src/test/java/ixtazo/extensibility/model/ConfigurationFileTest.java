/*
 * Tests the configuration file models. An XML file parses its text into a DOM document or keeps a
 * document it is given, a text file keeps its string, and both report the name and path of the
 * File they were built from. Their type information carries the content type as a generic
 * argument, which ClassUtils.safeCast uses to accept or reject an instance. A malformed XML text
 * makes the constructor throw, and the default server-side route keeps the source it is given.
 */
package ixtazo.extensibility.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

import ixtazo.hubedition.util.ClassUtils;
import ixtazo.hubedition.util.TypeInformation;
import ixtazo.hubedition.util.XmlUtils;

class ConfigurationFileTest
{
    @Test
    void configurationFilesHoldTheirContentsAndFile() throws Exception
    {
        XmlConfigurationFile parsed = new XmlConfigurationFile(new File("conf/app.xml"), "<app><a>1</a></app>");
        assertEquals("1", parsed.getContents().getElementsByTagName("a").item(0).getTextContent());
        assertEquals("app.xml", parsed.getName());
        // getPath keeps the relative path as given to File, joined with the platform separator, so
        // the expected value is built with File.separator rather than a fixed slash.
        assertEquals("conf" + File.separator + "app.xml", parsed.getPath());

        Document doc = XmlUtils.loadXml("<b/>");
        // A Document passed in directly comes back as the same instance.
        assertSame(doc, new XmlConfigurationFile(new File("b.xml"), doc).getContents());

        TextConfigurationFile text = new TextConfigurationFile(new File("robots.txt"), "User-agent: *");
        assertEquals("User-agent: *", text.getContents());
        assertEquals("robots.txt", text.getName());
    }

    @Test
    void contentTypeIsPartOfTheFilesTypeInformation() throws Exception
    {
        TypeInformation<?> textType = TypeInformation.get(GenericConfigurationFile.class, TypeInformation.String);
        TypeInformation<?> xmlType = TypeInformation.get(GenericConfigurationFile.class, TypeInformation.get(Document.class));
        // A null text is accepted here and is later returned as null by getContents.
        TextConfigurationFile text = new TextConfigurationFile(new File("a.txt"), null);
        XmlConfigurationFile xml = new XmlConfigurationFile(new File("a.xml"), "<a/>");

        assertEquals(textType, text.getTypeInformation());
        assertEquals(xmlType, xml.getTypeInformation());
        assertNotEquals(text.getTypeInformation(), xml.getTypeInformation());
        // safeCast returns the object when its type information matches, and null when only the
        // content type argument differs.
        assertSame(text, ClassUtils.safeCast(text, textType));
        assertNull(ClassUtils.safeCast(text, xmlType));
        assertNull(text.getContents());
    }

    @Test
    void malformedXmlTextIsRejected()
    {
        assertThrows(SAXException.class, () -> new XmlConfigurationFile(new File("a.xml"), "<a><b></a>"));
    }

    @Test
    void defaultSendToHomeRouteRedirectsToTheRoot()
    {
        ServerSideRoute route = ServerSideRoute.defaultSendToHomeRoute("/old/page");
        assertEquals("/old/page", route.getSource());
        assertEquals("", route.getDestination());
    }
}
