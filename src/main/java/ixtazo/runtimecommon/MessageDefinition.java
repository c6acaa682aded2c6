/*
 * Holds one message's text, its MessageType set, a help reference, a submit flag and its buttons,
 * together with the nested ButtonType enum and Button class those buttons use. The full
 * constructor unescapes every text field, so a two-character "\n" in a source string becomes a
 * real line break. It also swaps a null button array for the one EmptyArray supplies. Buttons move
 * through a comma-separated "Type[Caption]" form: splitButtonsString cuts the string outside
 * brackets, parseButtons turns each piece into a Button, and getButtonsString writes the list
 * back. equals compares the text, type, help and submit fields, while hashCode uses only Id.
 */
package ixtazo.runtimecommon;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Map;
import java.util.regex.Pattern;

import ixtazo.hubedition.util.ClassUtils;
import ixtazo.hubedition.util.EnumUtils;
import ixtazo.hubedition.util.IEnum;
import ixtazo.hubedition.util.IStructure;
import ixtazo.hubedition.util.StringUtils;
import ixtazo.hubedition.util.TypeInformation;

public class MessageDefinition implements Serializable
{
    public static final TypeInformation<MessageDefinition> TypeInfo = TypeInformation.get(MessageDefinition.class);

    public MessageDefinition(String id,
            EnumSet<MessageType> types,
            String message,
            String detail,
            String description,
            String footer,
            String extraInfo,
            int helpRef,
            boolean submitable,
            Button[] buttons,
            ButtonType defaultButton,
            ButtonType cancelButton) {
        // Delegates with requiresLUV false, so the two constructors differ only in that flag.
        this(id, types, message, detail, description, footer, extraInfo, helpRef, submitable, buttons, defaultButton, cancelButton, false);
    }

    public MessageDefinition(String id,
            EnumSet<MessageType> types,
            String message,
            String detail,
            String description,
            String footer,
            String extraInfo,
            int helpRef,
            boolean submitable,
            Button[] buttons,
            ButtonType defaultButton,
            ButtonType cancelButton,
            boolean requiresLUV) {

        this.Id = id;
        this.Type = types;
        this.RequiresLUV = requiresLUV;

        // unescapeString turns null into "", so Message, Detail, Description, Footer and the extra
        // info all start out non-null after construction.
        this.Message = MessageDefinition.unescapeString(message);
        this.Detail = MessageDefinition.unescapeString(detail);
        this.Description = MessageDefinition.unescapeString(description);
        this.Footer = MessageDefinition.unescapeString(footer);
        this.setExtraInfo(MessageDefinition.unescapeString(extraInfo));

        this.HelpRef = helpRef;
        this.Submitable = submitable;
        // Buttons must stay non-null because toString reads Buttons.length and getButtonsString
        // iterates it without a null check.
        this.Buttons = buttons != null ? buttons : EmptyArray.<Button>getInstanceField(Button.TypeInfo);
        this.DefaultButton = defaultButton;
        this.CancelButton = cancelButton;
    }

    public String Id;
    public EnumSet<MessageType> Type = EnumSet.of(MessageType.Error);
    public boolean RequiresLUV;
    public String Message;
    public String Detail;
    public String Description;
    public String Footer;
    private String _extraInfo;
    public final String getExtraInfo() {
        return this._extraInfo;
    }
    public final void setExtraInfo(String value) {
        this._extraInfo = value;
    }
    public int HelpRef;
    public boolean Submitable;
    public Button[] Buttons;
    public ButtonType DefaultButton = ButtonType.getDefaultValue();
    public ButtonType CancelButton = ButtonType.getDefaultValue();

    /**
     * Replaces the escaped sequences \r, \n and \t with the characters they stand for.
     * A null message is treated as an empty string.
     */
    public static String unescapeString(String message)
    {
        if (message == null)
            message = "";

        // Example: the Java literal "a\\nb" (a, backslash, n, b) comes out as a, line break, b;
        // text that already holds a real line break has no backslash and is left as it is.
        String result = StringUtils.replace(message, "\\r", (char) 13 + "");
        result = StringUtils.replace(result, "\\n", (char) 10 + "");
        result = StringUtils.replace(result, "\\t", (char) 9 + "");
        return result;
    }

    private static Pattern _rwParams;

    // Splits on commas that are not inside square brackets
    private static ArrayList<String> splitButtonsString(String buttons)
    {
        // square is true between a '[' and the next ']' and brackets do not nest, so in
        // "[a[b]c,d]" the first ']' ends bracket mode and the comma before d splits.
        boolean square = false;
        ArrayList<String> parts = new ArrayList<String>();
        StringBuilder part = new StringBuilder();

        for (int i = 0; i < buttons.length(); ++i) {
            switch (buttons.charAt(i)) {
            // Example: "Ok,Custom1[Send, now],Cancel" gives "Ok", "Custom1[Send, now]" and
            // "Cancel"; the comma inside the brackets stays in the piece.
            case ',':
                if (!square) {
                    parts.add(part.toString());
                    part.setLength(0);
                } else {
                    part.append(buttons.charAt(i));
                }
                break;
            case '[':
                square = true;
                part.append(buttons.charAt(i));
                break;
            case ']':
                square = false;
                part.append(buttons.charAt(i));
                break;
            default:
                part.append(buttons.charAt(i));
                break;
            }
        }

        // A trailing comma leaves an empty builder, which is dropped, so "Ok," yields just "Ok";
        // an empty piece between two commas, as in "Ok,,No", is kept as "". Empty input gives an
        // empty list, and null input throws NullPointerException at length().
        if (part.length() > 0) {
            parts.add(part.toString());
        }

        return parts;
    }

    /**
     * Each piece must start with an exact, case-sensitive ButtonType name with no surrounding
     * spaces, because the enum's built-in valueOf is used; an unknown or empty name throws
     * IllegalArgumentException and ends the whole parse. Every Button made here has empty details
     * and isStandard true.
     */
    public static Button[] parseButtons(String buttons) {
        ArrayList<Button> btns = new ArrayList<Button>();

        for (String button : splitButtonsString(buttons)) {
            ButtonType type = ButtonType.getDefaultValue();
            String name = "", description = "";

            // Without a bracket the whole piece is the type and the caption stays empty, so
            // getCaption later falls back to the type's default; for example "Ok" shows "_Ok".
            int pos = button.indexOf("[");

            if (pos == -1) {
                name = "";
                type = ButtonType.valueOf(button);
            } else {
                // Example: "Custom1[Send]" has '[' at pos 7, which gives type name "Custom1" and,
                // once the closing ']' is trimmed, caption "Send". The name variable is reused for
                // the caption after the type is read.
                name = StringUtils.substring(button, 0, pos);
                type = ButtonType.valueOf(name);

                // Everything after '[' becomes the caption, so a ",details" part that
                // getButtonsString writes for a non-standard button stays inside the caption here:
                // "Custom1[Send,x]" gives caption "Send,x".
                name = button.substring(pos + 1);
                name = StringUtils.trimEnd(name,']');
            }

            Button b = new Button(type, name, description, true);
            btns.add(b);

        }
        return btns.toArray(new Button[0]);
    }

    /**
     * Builds a comma-separated list in the same "Type[Caption]" form that parseButtons reads.
     * Non-standard buttons get a comma and the details after the caption, inside the brackets.
     */
    public final String getButtonsString() {
        StringBuilder s = new StringBuilder();
        boolean first = true;

        // Example: an Ok button with no caption and a Custom1 button captioned "Go" give
        // "Ok[_Ok],Custom1[Go]", and a Custom2 with no caption is written as plain "Custom2". A
        // None button with no caption throws IllegalStateException from getCaption.
        for (Button b : this.Buttons) {
            if (first) {
                first = false;
            } else {
                s.append(",");
            }

            // getCaption falls back to the type's default caption, so the bracket is written even when
            // no caption was set; types with no default caption and no caption are written bare.
            s.append(String.format("%s%s", b.getType(), StringUtils.isNullOrEmpty(b.getCaption()) ? "" : "[" + b.getCaption() + (b.isStandard() ? "" : "," + b.getDetails()) + "]"));
        }

        return s.toString();
    }

    @Override
    public String toString() {
        // Id, Type and Submitable are always written; empty text fields, a HelpRef of 0, an empty
        // button list and None default or cancel buttons are left out.
        String s = "";
        s += "Id: " + this.Id + StringUtils.newLine;
        s += "Type: " + EnumUtils.toString(this.Type) + StringUtils.newLine;
        if(!StringUtils.isNullOrEmpty(this.Message)) {
            s += "Message: " + this.Message + StringUtils.newLine;
        }
        if(!StringUtils.isNullOrEmpty(this.Detail)) {
            s += "Detail: " + this.Detail + StringUtils.newLine;
        }
        if(!StringUtils.isNullOrEmpty(this.Description)) {
            s += "Description: " + this.Description + StringUtils.newLine;
        }
        if(!StringUtils.isNullOrEmpty(this.Footer)) {
            s += "Footer: " + this.Footer + StringUtils.newLine;
        }
        if(!StringUtils.isNullOrEmpty(this.getExtraInfo())) {
            s += "ExtraInfo: " + this.getExtraInfo() + StringUtils.newLine;
        }
        if(this.HelpRef != 0) {
            s += "HelpRef: " + this.HelpRef + StringUtils.newLine;
        }
        s += "Submitable : " + (this.Submitable ? "Yes" : "No") + StringUtils.newLine;

        if (this.Buttons.length != 0) {
            s += "Buttons: " + this.getButtonsString() + StringUtils.newLine;
        }

        if (this.DefaultButton != ButtonType.None) {
            s += "DefaultButton: " + this.DefaultButton + StringUtils.newLine;
        }

        if (this.CancelButton != ButtonType.None) {
            s += "CancelButton: " + this.CancelButton + StringUtils.newLine;
        }
        return s;
    }

    @Override
    public boolean equals(Object obj){
        // A null result from safeCast counts as no match, so equals returns false.
        MessageDefinition msg = ClassUtils.<MessageDefinition>safeCast(obj, MessageDefinition.class);

        if (msg == null) {
            return false;
        }

        // RequiresLUV, Buttons, DefaultButton and CancelButton are not compared, so two
        // definitions that differ only in those fields count as equal.
        if (
                StringUtils.equals(this.Id,msg.Id) &&
                StringUtils.equals(this.Message,msg.Message) &&
                StringUtils.equals(this.Detail,msg.Detail) &&
                StringUtils.equals(this.Description,msg.Description) &&
                StringUtils.equals(this.Footer,msg.Footer) &&
                StringUtils.equals(this.getExtraInfo(),msg.getExtraInfo()) &&
                this.HelpRef == msg.HelpRef &&
                this.Type.equals(msg.Type) &&
                this.Submitable == msg.Submitable
                )
        {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes Id alone, so text and buttons do not affect the hash; a null Id throws
        // NullPointerException here.
        return Id.hashCode();
    }

    public enum ButtonType implements IEnum{
        None, Yes, No, Ok, Cancel, Close, Retry, SubmitFeedback, Help, Custom1, Custom2, Custom3;

        public static final TypeInformation<ButtonType> TypeInfo = TypeInformation.get(ButtonType.class);

        /** Returns the value of this enum */
        public int getIntValue()
        {
            // The int value is the declaration position: None is 0, Ok is 3 and Custom3 is 11, so
            // reordering the constants changes these numbers.
            return ordinal();
        }

        /** Gets the array containing the names of each value of this Enum */
        public static String[] names()
        {
            return EnumUtils.getNames(values());
        }

        public static ButtonType getDefaultValue() {
            return None;
        }

        /**
         * Each of the three lookup maps starts null, is built by its getter on first use and is
         * reused after that.
         */
        private static Map<Integer, ButtonType> intToEnum;
        private static Map<String, ButtonType> lowerCaseNameToEnum;
        private static Map<String, ButtonType> nameToEnum;

        private static Map<Integer, ButtonType> getIntToEnum()
        {
            if (ButtonType.intToEnum == null)
            {
                ButtonType.intToEnum = EnumUtils.getIntToEnumValueMap(ButtonType.values());
            }
            return ButtonType.intToEnum;
        }

        private static Map<String, ButtonType> getLowerCaseNameToEnum()
        {
            if (ButtonType.lowerCaseNameToEnum == null)
            {
                ButtonType.lowerCaseNameToEnum = EnumUtils.getNameToEnumValueMap(ButtonType.values(), true);
            }
            return ButtonType.lowerCaseNameToEnum;
        }

        private static Map<String, ButtonType> getNameToEnum()
        {
            if (ButtonType.nameToEnum == null)
            {
                ButtonType.nameToEnum = EnumUtils.getNameToEnumValueMap(ButtonType.values(), false);
            }
            return ButtonType.nameToEnum;
        }

        /** Converts the given int value to a strongly typed enum value. */
        public static ButtonType valueOf(int i) {
            ButtonType result = getIntToEnum().get(i);
            if (result == null) {
                throw new IllegalArgumentException("No enum const class ButtonType with int value " + i);
            }
            return result;
        }
         /** Converts the given string to a strongly typed enum value. */
        public static ButtonType valueOf(String s, boolean ignoreCase) {
            // With ignoreCase true, the input is lowercased and then looked up in the map built
            // with the case flag set; a missing entry throws IllegalArgumentException.
            if (!ignoreCase) {
                // default behaviour when ignoreCase==false
                return valueOf(s);
            }
            ButtonType btnType = getLowerCaseNameToEnum().get(s.toLowerCase());
            if (btnType == null) {
                throw new IllegalArgumentException("No enum const class ButtonType." + s);
            }

            return btnType;
        }

        /**
         * Check if exists a inputName in the enum
         */
        public static boolean isDefined(String s) {
            return getNameToEnum().containsKey(s);
        }

        /**
         * Check if exists a inputId in the enum
         */
        public static boolean isDefined(int i) {
            return getIntToEnum().containsKey(i);
        }
    };

    public static final class Button implements Cloneable,IStructure, Serializable
    {
        
        public static final TypeInformation<Button> TypeInfo = TypeInformation.get(Button.class);
        /**
         * Stays None only when the no-arg constructor is used, and getCaption on such a button
         * with no caption throws IllegalStateException.
         */
        private ButtonType type = ButtonType.getDefaultValue();

        public ButtonType getType() {
            return this.type;
        }

        private String caption;

        public String getCaption() {
            // Example: type Close with caption "" returns "Cl_ose", while SubmitFeedback and
            // Custom1 to Custom3 return "" when no caption is set.
            if (StringUtils.isNullOrEmpty(this.caption)) {
                return this.getDefaultCaption(this.getType());
            }
            return this.caption;
        }

        private String details;

        public String getDetails() {
            return this.details;
        }

        /**
         * Readable both as a public field and through isStandard(); getButtonsString uses it to
         * decide whether details are written inside the brackets.
         */
        public boolean isStandard;

        public boolean isStandard() {
            return this.isStandard;
        }

        public Button(ButtonType type, String caption, String details, boolean isStandard) {
            this.type = type;
            this.caption = caption;
            this.details = details;
            this.isStandard = isStandard;
        }

        private String getDefaultCaption(ButtonType type) {
            switch (type) {
            case Yes:
                return "_Yes";
            case No:
                return "_No";
            case Ok:
                return "_Ok";
            case Cancel:
                return "_Cancel";
            case Close:
                return "Cl_ose";
            case Retry:
                return "_Retry";
            case Help:
                return "_Help";
            case SubmitFeedback:
            case Custom1:
            case Custom2:
            case Custom3:
                // These have no default caption; parseButtons makes them from a bare entry.
                return "";
            default:
                // Only None has no default caption and reaches this branch.
                throw new IllegalStateException(); //This should never happen
            }
        }

        @Override
        public String toString() {
            return this.getCaption();
        }

        @Override
        public Button clone() {
            try {
                // The shallow copy does not share anything that can change, because the fields are
                // an enum, two Strings and a boolean.
                return (Button) super.clone();
            } catch (CloneNotSupportedException ex) {
                throw new IllegalStateException("Unexpected CloneNotSupportedException while calling clone()");
            }
        }
                
        public Button() {}
        
        public static Button[] create(int size){
            // Each slot gets a fresh no-arg Button with type None and a null caption; size 0 gives
            // an empty array and a negative size throws NegativeArraySizeException.
            Button[] b = new Button[size];
            for(int i=0; i < size; i++)
                b[i] = new Button();
            return b;
        }
    }
}
