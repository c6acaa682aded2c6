package ixtazo.extensibility.model;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

import ixtazo.hubedition.util.TypeInformation;
import ixtazo.hubedition.util.XmlUtils;

/**
 * An XML configuration file.
 * The instance does not reflect the file itself; instead, it
 * indicates what should be written to the file.
 * 
 * When adding or editing an existing file, always modify the Contents 
 * and save it using IESpace.writeNewConfigurationFile.
 */
public final class XmlConfigurationFile extends GenericConfigurationFile<Document> {

	public static final TypeInformation<XmlConfigurationFile> TypeInfo = TypeInformation.get(XmlConfigurationFile.class);

	public XmlConfigurationFile(File file, Document document) {
		super(TypeInformation.get(Document.class), file, document);
	}

	public XmlConfigurationFile(File file, String xml) throws IOException, ParserConfigurationException, SAXException {
		// Parses the text first; a malformed document throws before any object is built.
		this(file, createXmlDocument(xml));
	}

	private static Document createXmlDocument(String xml) throws IOException, ParserConfigurationException, SAXException {
        // The result of this call is discarded; only the document loaded on the next line is kept.
        XmlUtils.newDocument();
        return XmlUtils.loadXml(xml);
	}

}
