package ixtazo.extensibility;

import java.io.IOException;

/**
 * Defines the required interface to perform a simple exchange of questions and
 * answers with a user, as well as the general interface to display information
 * to the user in any interface.
 */
public interface UserInteractions {

    /**
     * Prompts the user for a choice between default and custom settings.
     *
     * @return True if the user wishes to use default settings, false otherwise.
     * @throws IOException
     */
    boolean useDefaultSettings() throws IOException;

    /**
     * Prompts the user for a numeric input.
     *
     * @param question
     *            The question to present to the user.
     * @param defaultAnswer
     *            The default answer to present to the user.
     * @return A positive non-zero integer.
     */
    int requestForPositiveInteger(UserMessage question, int defaultAnswer) throws IOException;

    /**
     * Prompts the user for a text input.
     *
     * @param question
     *            The question to present to the user.
     * @param defaultAnswer
     *            The default answer to present to the user.
     * @return The text input.
     * @throws IOException
     */
    String requestForText(UserMessage question, String defaultAnswer) throws IOException;

    /**
     * Prompts the user for a password.
     *
     * @param question
     *            The question to present to the user.
     * @param defaultAnswer
     *            The default answer to present to the user.
     * @return The input as text.
     */
    String requestForSecret(UserMessage question, String defaultAnswer) throws IOException;

    /**
     * Asks a yes/no question, and returns the result.
     *
     * @param question
     *            The question to present to the user.
     * @param defaultAnswer
     *            The default answer to present to the user.
     * @return The result.
     */
    boolean requestForBoolean(UserMessage question, boolean defaultAnswer) throws IOException;

    /**
     * Asks a question presenting a list of choices to the user, and returns the result.
     *
     * @param question
     *            The question to present to the user.
     * @param choices
     *            The choices to present to the user.
     * @param defaultAnswer
     *            The default answer to present to the user.
     * @return The result.
     */
    String requestForChoice(UserMessage question, String[] choices, String defaultAnswer) throws IOException;

    /**
     * Writes to the default output.
     *
     * @param message
     *            The message to print.
     */
    void write(UserMessage message);
}
