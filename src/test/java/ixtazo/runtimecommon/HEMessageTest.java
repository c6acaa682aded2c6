/*
 * Tests HEMessageArrayList's XML handling and list behaviour. serializeToXML writes a declaration
 * and a Msgs root holding one Msg element per HEMessage, and the string constructor parses such
 * text back. The tests check which fields survive the round trip, how leniently attributes are
 * read, how parse failures are wrapped, and how filter and the read-only flag behave.
 */
package ixtazo.runtimecommon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.EnumSet;

import org.junit.jupiter.api.Test;
import org.xml.sax.SAXException;

class HEMessageTest
{
    private static HEMessage first(String xml) throws IOException
    {
        // Parses the XML and returns its first message.
        return new HEMessageArrayList(xml).getItem$HEMessageArrayList(0);
    }

    @Test
    void messagesOfEachConstructorRoundTripThroughXml() throws Exception
    {
        HEMessageArrayList list = new HEMessageArrayList();
        // The text holds XML special characters to check that they are escaped on write and
        // restored on read.
        list.add(new HEMessage("id1", "a<b & \"c\"", "det", 42, "extra", EnumSet.of(HEMessageType.Warning), false));
        // The four-argument constructor leaves Id empty, stores the module as "Module : Mod" in
        // ExtraInfo, and defaults Submitable to true.
        list.add(new HEMessage(EnumSet.of(HEMessageType.Info), "msg2", "det2", "Mod"));
        // The no-argument constructor yields an Error message with Submitable true.
        list.add(new HEMessage());

        String xml = list.serializeToXML();
        assertTrue(xml.startsWith("<?xml version=\"1.0\" encoding=\"utf-8\"?><Msgs><Msg "), xml);

        HEMessageArrayList back = new HEMessageArrayList(xml);
        assertEquals(3, back.size());
        HEMessage m1 = back.getItem$HEMessageArrayList(0);
        assertEquals("id1", m1.Id);
        assertEquals("a<b & \"c\"", m1.Message);
        assertEquals(42, m1.HelpRef);
        assertEquals("extra", m1.ExtraInfo);
        assertEquals(EnumSet.of(HEMessageType.Warning), m1.Type);
        assertFalse(m1.Submitable);

        HEMessage m2 = back.getItem$HEMessageArrayList(1);
        assertEquals("", m2.Id);
        assertEquals("msg2", m2.Message);
        assertEquals("Module : Mod", m2.ExtraInfo);
        assertEquals(EnumSet.of(HEMessageType.Info), m2.Type);
        assertTrue(m2.Submitable);

        // Empty ExtraInfo and a zero HelpRef are not written, so they read back as null and 0.
        HEMessage m3 = back.getItem$HEMessageArrayList(2);
        assertEquals(EnumSet.of(HEMessageType.Error), m3.Type);
        assertNull(m3.ExtraInfo);
        assertEquals(0, m3.HelpRef);
        assertTrue(m3.Submitable);
    }

    @Test
    void loadReadsTypeAndSubmitableLeniently() throws Exception
    {
        // The Msg inside a Group is still read, so messages are found below nested elements too.
        // Type is matched ignoring case, "YES" counts as true, and other values such as "no" and
        // "maybe" count as false. HelpRef "1,234" reads as 1234, while an unparsable "x" reads as
        // 0.
        HEMessageArrayList l = new HEMessageArrayList("<Msgs><Group><Msg Type='wArNiNg' Submitable='YES' HelpRef='1,234'/></Group>"
                + "<Msg Type='OK' Submitable='no'/><Msg Type='Question' Submitable='maybe' HelpRef='x'/></Msgs>");
        assertEquals(3, l.size());
        assertEquals(EnumSet.of(HEMessageType.Warning), l.getItem$HEMessageArrayList(0).Type);
        assertTrue(l.getItem$HEMessageArrayList(0).Submitable);
        assertEquals(1234, l.getItem$HEMessageArrayList(0).HelpRef);
        assertFalse(l.getItem$HEMessageArrayList(1).Submitable);
        assertFalse(l.getItem$HEMessageArrayList(2).Submitable);
        assertEquals(0, l.getItem$HEMessageArrayList(2).HelpRef);

        // A null Id is saved as "", while Submitable keeps its flag.
        HEMessage noId = new HEMessage("x", "m", null, 0, null, EnumSet.of(HEMessageType.DevWarn), true);
        // The Id is cleared after construction to test how a null Id is written.
        noId.Id = null;
        HEMessageArrayList one = new HEMessageArrayList();
        one.add(noId);
        HEMessage back = first(one.serializeToXML());
        assertEquals("", back.Id);
        assertTrue(back.Submitable);
        assertEquals(EnumSet.of(HEMessageType.DevWarn), back.Type);
    }

    @Test
    void badXmlGivesIOException()
    {
        // Malformed XML becomes an IOException whose message quotes the input after "Original Xml
        // : ", with the SAXException kept as cause.
        IOException e = assertThrows(IOException.class, () -> new HEMessageArrayList("<Msgs><Msg"));
        assertTrue(e.getMessage().contains("Original Xml : <Msgs><Msg"), e.getMessage());
        assertTrue(e.getCause() instanceof SAXException);
        // A Msg without Type cannot be loaded either.
        assertThrows(IOException.class, () -> new HEMessageArrayList("<Msgs><Msg Id='1'/></Msgs>"));
    }

    @Test
    void filterKeepsMessagesHoldingEveryRequestedFlag()
    {
        HEMessageArrayList list = new HEMessageArrayList();
        HEMessage warn = new HEMessage(EnumSet.of(HEMessageType.Warning), "w", "", null);
        HEMessage both = new HEMessage(EnumSet.of(HEMessageType.Warning, HEMessageType.Error), "we", "", null);
        HEMessage info = new HEMessage(EnumSet.of(HEMessageType.Info), "i", "", null);
        list.add(warn);
        list.add(both);
        list.add(info);

        // A message is kept only when its Type holds every requested flag, so with Warning and
        // Error only "we" remains. An empty set keeps every message.
        assertEquals(java.util.List.of(warn, both), list.filter(EnumSet.of(HEMessageType.Warning)));
        assertEquals(java.util.List.of(both), list.filter(EnumSet.of(HEMessageType.Warning, HEMessageType.Error)));
        HEMessageArrayList all = list.filter(EnumSet.noneOf(HEMessageType.class));
        assertEquals(list, all);

        // The read-only flag makes add throw IllegalStateException. The filtered list is a
        // separate list and stays writable.
        list.setReadOnly(true);
        assertThrows(IllegalStateException.class, () -> list.add(info));
        // The typed add accepts a message already in the list, giving four items.
        all.add(info);
        assertEquals(4, all.size());
        // The Object-typed add overload throws IllegalArgumentException for the same message the
        // typed add just accepted.
        assertThrows(IllegalArgumentException.class, () -> all.add((Object) info));
    }
}
