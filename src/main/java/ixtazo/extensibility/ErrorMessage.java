package ixtazo.extensibility;

import ixtazo.hubedition.util.TypeInformation;

/** Error message passed to the {@link UserInteractions} to communicate with the user.
*/
public class ErrorMessage extends UserMessage
{
	/**
	 * Kind of UserMessage used to report errors to the user.
	 */
	public static final TypeInformation<ErrorMessage> TypeInfo = TypeInformation.get(ErrorMessage.class);

	public ErrorMessage(String msg)
	{
		super(msg);
	}
	
}
