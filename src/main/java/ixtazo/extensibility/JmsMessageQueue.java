/*
 * Declares a disposable JMS-backed queue that sends serializable log objects with a priority,
 * peeks them with a timeout, and reports how many messages it holds.
 */
package ixtazo.extensibility;

import java.io.Serializable;

import javax.jms.JMSException;
import javax.jms.Message;

public interface JmsMessageQueue extends ixtazo.hubedition.util.IDisposable {


	void createObjectMessageAndSend(Serializable obj,
			LogType logType, MessagePriority priority) throws JMSException;
	Message peekLog(ixtazo.hubedition.util.TimeSpan timeout) throws JMSException;
	void keepMessages() throws JMSException;
	boolean removeLogs() throws JMSException;
	long getMessageCount();
	/**
	 * Since -1 cannot be a real message count, it can be passed as errorReturnValue and still be
	 * told apart from any valid result.
	 */
	int INVALID_MESSAGE_COUNT = -1;
	/**
	 * The errorReturnValue argument is returned when the count fails.
	 */
	long getMessageCount(long errorReturnValue);

	
}
