/*
 * Represents a user-facing message with an id, text, detail, help reference, extra info, a set of
 * HEMessageType flags and a submitable flag. A message is built from arguments or read by load
 * from the attributes of an XML element. save writes it back as attributes, and toString renders
 * it as text. save leaves out a zero HelpRef and an empty ExtraInfo, which load then reads back as
 * 0 and null.
 */
package ixtazo.runtimecommon;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.EnumSet;
import java.util.Locale;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

import ixtazo.hubedition.util.EnumUtils;
import ixtazo.hubedition.util.StringUtils;
import ixtazo.hubedition.util.TypeInformation;
import ixtazo.hubedition.util.XmlUtils;

public class HEMessage
    implements Serializable
{
  public static final TypeInformation<HEMessage> TypeInfo = TypeInformation.get(HEMessage.class);
  public String Id;
  public String Message;
  public String Detail;
  public int HelpRef;
  public String ExtraInfo;
  public EnumSet<HEMessageType> Type;
  public boolean Submitable;

  public HEMessage(EnumSet<HEMessageType> cType, String cMessage, String cDetail, String cModule)
  {
    super();
    this.Type = HEMessageType.getDefaultValue();
    this.Id = "";
    this.Message = cMessage;
    this.Detail = cDetail;
    this.HelpRef = 0;
    // ExtraInfo is set only when a module is given, as "Module : " followed by its name; otherwise
    // it stays null.
    if (!StringUtils.equals(cModule, null))
    {
      this.ExtraInfo = "Module : " + cModule;
    }
    this.Type = cType;
    this.Submitable = true;
  }

  public HEMessage(String cId, String cMessage, String cDetail, int cHelpRef, String cExtraInfo, EnumSet<HEMessageType> cType, boolean cSubmitable)
  {
    super();
    this.Type = HEMessageType.getDefaultValue();
    this.Id = cId;
    this.Message = cMessage;
    this.Detail = cDetail;
    this.HelpRef = cHelpRef;
    this.ExtraInfo = cExtraInfo;
    this.Type = cType;
    this.Submitable = cSubmitable;
  }

  public HEMessage(Element MessageNode)
  {
    super();
    // With a null element only Type is set; the strings stay null, HelpRef stays 0 and Submitable
    // stays false.
    this.Type = HEMessageType.getDefaultValue();
    if (MessageNode != null)
    {
      this.load(MessageNode);
    }
  }

  public HEMessage()
  {
    super();
    this.Type = HEMessageType.getDefaultValue();
    this.Id = "";
    this.Message = "";
    this.Detail = "";
    this.HelpRef = 0;
    this.ExtraInfo = "";
    this.Type = EnumSet.of(HEMessageType.Error);
    this.Submitable = true;
  }

  private final void load(Element MessageNode)
  {
    if (MessageNode == null)
    {
      return;
    }
    this.Id = this.getAttributeValue(MessageNode, "Id");
    this.Message = this.getAttributeValue(MessageNode, "Message");
    this.Detail = this.getAttributeValue(MessageNode, "Detail");
    this.Type = EnumSet.<HEMessageType>of(HEMessageType.valueOf(this.getAttributeValue(MessageNode, "Type"), true));

    // The flag is read without regard to case, so it matches the Yes and No that save writes. True
    // or yes sets it and false or no clears it. Anything else, including a missing attribute,
    // leaves it as it was, which is false for a message built from an element.
    String pSubmitable = this.getAttributeValue(MessageNode, "Submitable");
    if (!StringUtils.equals(pSubmitable, null))
    {
      pSubmitable = pSubmitable.toLowerCase();
    }
    if (StringUtils.equals(pSubmitable, "true") || StringUtils.equals(pSubmitable, "yes"))
    {
      this.Submitable = true;
    }
    else if (StringUtils.equals(pSubmitable, "false") || StringUtils.equals(pSubmitable, "no"))
    {
      this.Submitable = false;
    }

    try
    {
      // Parsed with the root locale. A missing attribute or text that is not a number makes
      // parsing fail, and either case gives 0; a value of 12.7 gives 12.
      this.HelpRef = NumberFormat.getInstance(Locale.ROOT).parse(this.getAttributeValue(MessageNode, "HelpRef")).intValue();
    }
    catch (Exception e)
    {
      this.HelpRef = 0;
    }
    try
    {
      this.ExtraInfo = this.getAttributeValue(MessageNode, "ExtraInfo");
    }
    catch (Exception e)
    {
      this.ExtraInfo = null;
    }
  }

  public final void save(Element MessageElement)
  {
    Attr attrId = MessageElement.getOwnerDocument().createAttribute("Id");
    // Null Id, Message and Detail are written as empty attributes, so a later load reads them back
    // as empty strings rather than null.
    if (StringUtils.equals(this.Id, null))
    {
      attrId.setNodeValue("");
    }
    else
    {
      attrId.setNodeValue(this.Id.toString());
    }
    XmlUtils.appendItem(MessageElement.getAttributes(), attrId);

    Attr attrMessage = MessageElement.getOwnerDocument().createAttribute("Message");
    if (StringUtils.equals(this.Message, null))
    {
      attrMessage.setNodeValue("");
    }
    else
    {
      attrMessage.setNodeValue(this.Message.toString());
    }
    XmlUtils.appendItem(MessageElement.getAttributes(), attrMessage);

    Attr attrDetail = MessageElement.getOwnerDocument().createAttribute("Detail");
    if (StringUtils.equals(this.Detail, null))
    {
      attrDetail.setNodeValue("");
    }
    else
    {
      attrDetail.setNodeValue(this.Detail.toString());
    }
    XmlUtils.appendItem(MessageElement.getAttributes(), attrDetail);

    Attr attrType = MessageElement.getOwnerDocument().createAttribute("Type");
    attrType.setNodeValue(EnumUtils.toString(Type));
    XmlUtils.appendItem(MessageElement.getAttributes(), attrType);

    Attr attrSubmitable = MessageElement.getOwnerDocument().createAttribute("Submitable");
    // With no Id, an unset flag is written empty; a set flag is still written Yes.
    if (StringUtils.equals(this.Id, null) && !this.Submitable)
    {
      attrSubmitable.setNodeValue("");
    }
    else if (this.Submitable)
    {
      attrSubmitable.setNodeValue("Yes");
    }
    else
    {
      attrSubmitable.setNodeValue("No");
    }
    XmlUtils.appendItem(MessageElement.getAttributes(), attrSubmitable);

    // HelpRef and ExtraInfo are written only when they are set, and the attrDetail variable is
    // reused for their attributes.
    if (this.HelpRef != 0)
    {
      attrDetail = MessageElement.getOwnerDocument().createAttribute("HelpRef");
      attrDetail.setNodeValue(Integer.toString(this.HelpRef));
      XmlUtils.appendItem(MessageElement.getAttributes(), attrDetail);
    }
    if (!StringUtils.equals(this.ExtraInfo, null) && (this.ExtraInfo.length() > 0))
    {
      attrDetail = MessageElement.getOwnerDocument().createAttribute("ExtraInfo");
      attrDetail.setNodeValue(this.ExtraInfo.toString());
      XmlUtils.appendItem(MessageElement.getAttributes(), attrDetail);
    }
  }

  /**
   * Returns null for a missing attribute, otherwise the attribute's text.
   */
  protected final String getAttributeValue(Element xmlNode, String attributeName)
  {
    if (XmlUtils.getItem(xmlNode.getAttributes(), attributeName) == null)
    {
      return null;
    }
    else
    {
      return XmlUtils.getItem(xmlNode.getAttributes(), attributeName).getNodeValue();
    }
  }

  @Override
  public String toString()
  {
    // Each line ends in CRLF. The Id, Type, HelpRef and Submitable lines always appear, while the
    // Message, Detail and ExtraInfo lines are left out when null.
    String result = "";
    result += "Id : " + this.Id + "\r\n";
    result += "Type : " + EnumUtils.toString(this.Type) + "\r\n";
    if (!StringUtils.equals(this.Message, null))
    {
      result += "Message : " + this.Message + "\r\n";
    }
    if (!StringUtils.equals(this.Detail, null))
    {
      result += "Detail : " + this.Detail + "\r\n";
    }
    result += "HelpRef : " + Integer.toString(this.HelpRef) + "\r\n";
    if (!StringUtils.equals(this.ExtraInfo, null))
    {
      result += "ExtraInfo : " + this.ExtraInfo + "\r\n";
    }
    result += "Submitable : " + (this.Submitable ? "Yes" : "No") + "\r\n";
    return result;
  }

}
