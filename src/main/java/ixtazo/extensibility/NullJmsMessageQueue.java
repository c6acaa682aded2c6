package ixtazo.extensibility;

import com.allatori.annotations.DoNotRename;

import java.io.Serializable;

import javax.jms.JMSException;
import javax.jms.Message;

import ixtazo.hubedition.util.TimeSpan;

/**
 * Serves as a null message queue.
 */
public class NullJmsMessageQueue implements JmsMessageQueue {

    /**
     * {@inheritDoc}.
     */
    @Override
    public void createObjectMessageAndSend(
	    Serializable obj,
	    LogType type,
	    MessagePriority priority) {
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public Message peekLog(TimeSpan timeout) throws JMSException {
	try {
	    // Sleeps for the full timeout so that polling loops behave like an empty real queue
	    // instead of spinning. An interrupt ends the wait early and the interrupt flag is
	    // restored for the caller.
	    Thread.sleep((long) timeout.getTotalMilliseconds());
	} catch (InterruptedException ex) {
	    Thread.currentThread().interrupt();
	}

	throw new PeekTimeoutException();
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void keepMessages() throws JMSException { }

    /**
     * {@inheritDoc}.
     */
    @Override
    public boolean removeLogs() throws JMSException {
	return true;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public long getMessageCount() {
	// INVALID_MESSAGE_COUNT marks that there is no real count; it is returned whatever the error
	// value is.
	return INVALID_MESSAGE_COUNT;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public long getMessageCount(long errorReturnValue) {
	return INVALID_MESSAGE_COUNT;
    }

    /**
     * No real queue to dispose.
     */
    public void dispose() {
    }

    /**
     * A private copy, so callers cannot tell it apart from the queue client's own timeout
     * exception by type, only by the JMSException message.
     */
    @DoNotRename
    private static final class PeekTimeoutException extends JMSException {
	/** long serialVersionUID */
	private static final long serialVersionUID = 2935121395179905954L;

	public PeekTimeoutException() {
	    super("Reached timeout");
	}
    }
}
