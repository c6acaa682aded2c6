package ixtazo.extensibility;

import ixtazo.hubedition.util.TypeInformation;

/** JMS queue provider.
 */
public abstract class AsynchronousMessage extends IxtaZoExtensionPoint
{
	/**
	 * Lookup key passed to the extension point loader so implementations of this provider can be
	 * found.
	 */
	public static final TypeInformation<AsynchronousMessage> TypeInfo = TypeInformation.get(AsynchronousMessage.class);

	/** Provides the message queue for the given queue name and log type.
	 */
	public abstract JmsMessageQueue getMessageQueue(String queueName, LogType logType);
	


}
