package ixtazo.extensibility;

import ixtazo.hubedition.util.TypeInformation;

/**
 * Defines the most basic only type of message that is managed by the
 * <see cref="UserInteractions" /> object.
 */
public class UserMessage {

    // ......................................................................................
    // <attributes>

    private String _text;

    // </attributes>
    // ......................................................................................

    // ......................................................................................
    // <constants>

    public static final TypeInformation<UserMessage> TypeInfo = TypeInformation
	    .get(UserMessage.class);

    // </constants>
    // ......................................................................................

    // ......................................................................................
    // <properties>

    /**
     * Gets the text of the message.
     */
    public final String getText() {
	// May be null if the constructor was given null; no check is made.
	return _text;
    }

    /**
     * Sets the text of the message.
     */
    private final void setText(String value) {
	// Private, so the text is fixed once constructed and the message is immutable.
	_text = value;
    }

    // </properties>
    // ......................................................................................

    // ......................................................................................
    // <constructors>

    /**
     * Creates a new instance of the UserMessage class.
     * 
     * @param text
     *            The text of the message.
     */
    public UserMessage(String text) {
	setText(text);
    }
    // </constructors>
    // ......................................................................................
}
