/*
 * Tests MessageDefinition and its nested Button and ButtonType. It covers unescaping of the text
 * fields, parsing buttons from a comma-separated string and printing them back, the toString
 * layout, and equality. It also checks how ButtonType lookups and button captions behave, and how
 * MessageTypeExtensions maps MessageType sets to HEMessageType.
 */
package ixtazo.runtimecommon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.EnumSet;

import org.junit.jupiter.api.Test;

import ixtazo.hubedition.util.StringUtils;
import ixtazo.runtimecommon.MessageDefinition.Button;
import ixtazo.runtimecommon.MessageDefinition.ButtonType;

class MessageDefinitionTest
{
    /**
     * Fixture whose Message and Description hold backslash escapes, with a null Detail, Yes as
     * default button and No as cancel button. Only the Submitable flag and the buttons vary.
     */
    private static MessageDefinition definition(boolean submitable, Button[] buttons)
    {
        return new MessageDefinition("M1", EnumSet.of(MessageType.Question), "Save\\nnow?", null, "a\\tb\\x", "", "more",
                7, submitable, buttons, ButtonType.Yes, ButtonType.No);
    }

    @Test
    void definitionUnescapesTextsAndPrintsButtons()
    {
        // The trailing comma adds no button. A caption in brackets may contain ", ", and types
        // without brackets get their default caption, such as "_Yes".
        MessageDefinition d = definition(true, MessageDefinition.parseButtons("Yes,Custom1[Save, Close],No,"));
        assertEquals("Save\nnow?", d.Message);
        assertEquals("", d.Detail);
        // "\t" becomes a tab, while the unknown "\x" is kept as written.
        assertEquals("a\tb\\x", d.Description);
        assertEquals("Yes[_Yes],Custom1[Save, Close],No[_No]", d.getButtonsString());
        String nl = StringUtils.newLine;
        // Fields are printed one per line in this order; this definition, whose Detail is empty,
        // gets no Detail line. Note the spacing in "Submitable : Yes".
        assertEquals("Id: M1" + nl + "Type: Question" + nl + "Message: Save\nnow?" + nl + "Description: a\tb\\x" + nl
                + "ExtraInfo: more" + nl + "HelpRef: 7" + nl + "Submitable : Yes" + nl
                + "Buttons: Yes[_Yes],Custom1[Save, Close],No[_No]" + nl + "DefaultButton: Yes" + nl + "CancelButton: No" + nl, d.toString());

        // The printed buttons parse back to the same buttons; equality ignores them.
        MessageDefinition again = definition(true, MessageDefinition.parseButtons(d.getButtonsString()));
        assertEquals(d.getButtonsString(), again.getButtonsString());
        // Equality ignores the buttons but takes the Submitable flag into account.
        assertEquals(d, definition(true, null));
        assertNotEquals(d, definition(false, null));
    }

    @Test
    void buttonsWithoutADefaultCaptionPrintBare()
    {
        MessageDefinition d = definition(false, MessageDefinition.parseButtons("Yes,SubmitFeedback,Custom3"));
        // A type with no default caption and no bracket caption prints as its bare name.
        assertEquals("Yes[_Yes],SubmitFeedback,Custom3", d.getButtonsString());
        assertTrue(d.toString().contains("Buttons: Yes[_Yes],SubmitFeedback,Custom3"));
    }

    @Test
    void parseButtonsAndButtonTypeRejectBadNames()
    {
        // An empty item, a lower-case type and an unknown type are each rejected, while an empty
        // string gives no buttons.
        assertThrows(IllegalArgumentException.class, () -> MessageDefinition.parseButtons("Yes,,No"));
        assertThrows(IllegalArgumentException.class, () -> MessageDefinition.parseButtons("yes"));
        assertThrows(IllegalArgumentException.class, () -> MessageDefinition.parseButtons("Maybe[Perhaps]"));
        assertEquals(0, MessageDefinition.parseButtons("").length);

        // The boolean selects a case-insensitive match. By int, 3 is Ok and 12 is undefined.
        assertEquals(ButtonType.Cancel, ButtonType.valueOf("cAnCeL", true));
        assertEquals(ButtonType.Ok, ButtonType.valueOf(3));
        assertThrows(IllegalArgumentException.class, () -> ButtonType.valueOf(12));
        assertThrows(IllegalArgumentException.class, () -> ButtonType.valueOf("Nope", true));

        // Types without a default caption give an empty one; None has none at all.
        assertEquals("Cl_ose", new Button(ButtonType.Close, null, "", true).toString());
        assertEquals("", new Button(ButtonType.Custom2, "", "", true).getCaption());
        assertThrows(IllegalStateException.class, () -> new Button(ButtonType.None, "", "", true).getCaption());
    }

    private static EnumSet<HEMessageType> he(MessageType first, MessageType... rest)
    {
        // Wraps the given types in an EnumSet and converts the set.
        return MessageTypeExtensions.toHEMessageType(EnumSet.of(first, rest));
    }

    @Test
    void toHEMessageTypeMapsSingleTypesAndFallsBackToInfo()
    {
        assertEquals(EnumSet.of(HEMessageType.Info), he(MessageType.Info));
        assertEquals(EnumSet.of(HEMessageType.Warning), he(MessageType.Warning));
        assertEquals(EnumSet.of(HEMessageType.Error), he(MessageType.Error));
        assertEquals(EnumSet.of(HEMessageType.DevWarn), he(MessageType.DevWarn));
        assertEquals(EnumSet.of(HEMessageType.OK), he(MessageType.Ok));
        assertEquals(EnumSet.of(HEMessageType.Question), he(MessageType.Question));
        // A set of two types, or a type with no counterpart such as State, maps to Info.
        assertEquals(EnumSet.of(HEMessageType.Info), he(MessageType.Error, MessageType.Warning));
        assertEquals(EnumSet.of(HEMessageType.Info), he(MessageType.State));
    }
}
