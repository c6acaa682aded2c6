package ixtazo.runtimecommon;

import java.io.IOException;
import java.io.Serializable;
import java.util.EnumSet;
import java.util.Iterator;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import ixtazo.hubedition.util.EnumUtils;

/**
 * List of HEMessage objects that can be serialized to and loaded from XML.
 * @see HEMessage
 * @see HEMessageException
 */
public class HEMessageArrayList extends java.util.ArrayList<Object> implements Serializable
{
	public static final ixtazo.hubedition.util.TypeInformation<HEMessageArrayList> TypeInfo = ixtazo.hubedition.util.TypeInformation.get(HEMessageArrayList.class);
	
	// When set, adding messages to the list is rejected.
	private boolean isReadOnly;
	
	public HEMessageArrayList()
	{
	}
	
	/**
	 * Creates a message array list from the given xml
	 * @param xml
	 * @throws IOException 
	 */
	public HEMessageArrayList(String xml) throws IOException
	{
		try
		{
			// The returned document is discarded; only the loaded one below is used.
			ixtazo.hubedition.util.XmlUtils.newDocument();
			Document doc = ixtazo.hubedition.util.XmlUtils.loadXml(xml);
			// Selects every Msg element at any depth, not only direct children of the root.
			org.w3c.dom.NodeList msgList = ixtazo.hubedition.util.XPath.selectNodeList(doc, "//Msg");
			for (int i = 0; i < msgList.getLength(); i++)
			{
				Element msgElem = (Element)msgList.item(i);
				// Goes through the HEMessage overload of add, so a list built from XML is never
				// read-only at this point.
				this.add(new HEMessage(msgElem));
			}
		}
		catch (Exception ex)
		{
			// Any failure, including a non-Msg cast or a bad message element, is rethrown as
			// IOException carrying the full input xml.
			ex = ixtazo.hubedition.util.WrappedException.unwrapExceptionIfNeeded(ex);
			throw new IOException("Error loading message list\r\nOriginal Xml : " + xml + "\r\nException : " + ixtazo.hubedition.util.ExceptionUtils.toString(ex), ex);
		}
	}
	
	/**
	 * Throws ClassCastException only if a non-HEMessage got in through a path other than add.
	 */
	public final HEMessage getItem$HEMessageArrayList(int index)
	{
		return (HEMessage)super.get(index);
	}
	
	public final void putItem$HEMessageArrayList(int index, HEMessage value)
	{
		// Replaces the element at index without the read-only check that add applies.
		ixtazo.hubedition.util.NonGeneric.set(this, index, value);
	}
	
	/**
	 * Only add(HEMessage) honours this flag; set, remove and clear still change the list.
	 */
	public final void setReadOnly(boolean value)
	{
		this.isReadOnly = value;
	}
	
	// Disabled so that only HEMessage objects can be stored in the list.
	@Override public boolean add(Object value)
	{
		throw new IllegalArgumentException("HEMessageArrayList only stores HEMessage objects");
	}
	
	/**
	 * Add a message to the list
	 * @param value
	 */
	public final boolean add(HEMessage value)
	{
		if (this.isReadOnly)
		{
			throw new IllegalStateException("Cannot add messages to the list because it is read-only");
		}
		return super.add(value);
	}
	
	/**
	 * Keeps a message only when its type set contains every flag in types. An empty types set
	 * keeps all messages; the result is a new, writable list.
	 */
	public final HEMessageArrayList filter(EnumSet<HEMessageType> types)
	{
		HEMessageArrayList result = new HEMessageArrayList();
		
		Iterator i = this.iterator();
try	{
		while (i.hasNext())
		{
			HEMessage m = (HEMessage)i.next();
			// The intersection equals types only when types is a subset of m.Type.
			if (EnumUtils.and(m.Type, types).equals(types))
			{
				result.add(m);
			}
		}
	}finally{ixtazo.hubedition.util.CollectionUtils.dispose(i);}
		return result;
	}
	
	/**
	 * Serializes the list of messages to XML
	 * @return
	 * @throws IOException 
	 * @throws TransformerException 
	 * @throws SAXException 
	 * @throws ParserConfigurationException 
	 */
	public final String serializeToXML() throws IOException, ParserConfigurationException, SAXException, TransformerException
	{
		ixtazo.hubedition.util.XmlUtils.newDocument();
		// Each message becomes one Msg child of the Msgs root, the same shape the xml constructor
		// reads back.
		Document doc = ixtazo.hubedition.util.XmlUtils.loadXml("<?xml version=\"1.0\" encoding=\"utf-8\"?><Msgs/>");
		Iterator i = this.iterator();
try	{
		while (i.hasNext())
		{
			HEMessage m = (HEMessage)i.next();
			Element msg = doc.createElement("Msg");
			// The element is attached before save, so save works on a node that is already in the
			// document.
			doc.getDocumentElement().appendChild(msg);
			m.save(msg);
		}
	}finally{ixtazo.hubedition.util.CollectionUtils.dispose(i);}
		return ixtazo.hubedition.util.XmlUtils.getOuterXml(doc);
	}
	
	/**
	 * One line per message as "Message: Detail"; an empty list gives an empty string.
	 */
	@Override public String toString()
	{
		StringBuilder sb = new StringBuilder();
		Iterator i = this.iterator();
try	{
		while (i.hasNext())
		{
			HEMessage m = (HEMessage)i.next();
			sb.append((m.Message + ": " + m.Detail + "\n"));
		}
	}finally{ixtazo.hubedition.util.CollectionUtils.dispose(i);}
		return sb.toString();
	}
}
