package ixtazo.extensibility;

import com.allatori.annotations.DoNotRename;

import java.io.Serializable;
import java.net.ConnectException;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.DeliveryMode;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.Session;
import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.NamingException;

import ixtazo.hubedition.util.ExceptionUtils;
import ixtazo.hubedition.util.LogUtils;
import ixtazo.runtimecommon.log.EventLogger;
import ixtazo.hubedition.util.ThreadUtils;
import ixtazo.hubedition.util.TimeSpan;
import ixtazo.runtimecommon.utils.LogThrottle;

/**
 * Implements the base functionality to use <a target="_blank"
 * href="http://docs.oracle.com/javaee/7/tutorial/doc/jms-concepts.htm">JMS
 * Message Queues</a>.
 */
public abstract class MessageQueueClient implements JmsMessageQueue {

    /** The queue path. */
    protected String queuePath = null;
    /** The log type. */
    protected LogType logType;

    // Related with the queue
    private Queue queue = null;
    private Connection connection = null;
    private MessageConsumer receiver = null;
    private MessageProducer producer = null;
    private Session sessionQueue = null;
    private Session sessionSend = null;
    private Configurations configurations = null;
    private LogThrottle logger = null;

    /**
     * Gets the queue path.
     *
     * @return the queue path
     */
    public String getQueuePath() {
        return queuePath;
    }

    /**
     * Gets the log type.
     *
     * @return the log type
     */
    public int getLogType() {
        return logType.getIntValue();
    }

    /**
     * Gets the name of the queue.
     *
     * @return the queue name
     * @throws JMSException the jMS exception
     */
    public String getQueueName() throws JMSException {
        return queue.getQueueName();
    }

    // Creates a QueueSession for this QueueSender
    private void initSession() throws JMSException {
        if (connection == null) {
            throw new
                    javax.jms.IllegalStateException("Unable to create QueueSession because " +
                            "connection not initialized");
        } else {
            // Sends have a transacted session of their own, so committing a send does not also
            // acknowledge messages peeked but not yet removed or kept.
            sessionSend = connection.createSession(true, Session.AUTO_ACKNOWLEDGE);
            // Transacted session: receives take effect only on commit, so removeLogs
            // commits what was peeked and keepMessages rolls it back for redelivery.
            sessionQueue = connection.createSession(true, Session.AUTO_ACKNOWLEDGE);
            // A consumer belongs to the session that created it, so any old one is dropped here
            // and getReceiver builds a fresh one on the new session.
            if (receiver != null) {
                receiver.close();
                receiver = null;
            }
        }
        // Defensive check; the JMS contract does not let createSession return null, but a null
        // session would only surface later as a NullPointerException.
        if (sessionQueue == null) {
            throw new javax.jms.IllegalStateException("Unable to create QueueSession");
        }
    }

    // Used to restart the queue and initialize again
    private void internalRestart() throws JMSException {
        // Closing first rolls back any uncommitted work, so messages received but not yet
        // committed go back to the queue and are not lost.
        closeSession();
        initSession();
    }

    // Close the different conections
    private void closeSession() {
        // Each close step has its own try block, so one failure still lets the rest run and the
        // fields still end up null.
        try {
            if (sessionQueue != null) {
                // Rollback before close, so peeked but uncommitted messages return to the queue.
                sessionQueue.rollback();
            }
        } catch (Exception ex) {
        }

        try {
            if (receiver != null) {
                receiver.close();
            }
        } catch (Exception ex) {
        }

        try {
            if (producer != null) {
                producer.close();
            }
        } catch (Exception ex) {
        }

        try {
            if (sessionQueue != null) {
                sessionQueue.close();
            }
        } catch (Exception ex) {
        }

        try {
            if (sessionSend != null) {
                sessionSend.close();
            }
        } catch (Exception ex) {
        }

        receiver = null;
        producer = null;
        sessionQueue = null;
        sessionSend = null;
    }

    /**
     * Gets the receiver.
     *
     * @return the receiver
     * @throws JMSException the jMS exception
     */
    private MessageConsumer getReceiver() throws JMSException {
        internalFullInit();

        // Reused across calls; it is only cleared when the session is rebuilt or closed.
        if (receiver == null) {
            receiver = sessionQueue.createConsumer(queue);
        }

        return receiver;
    }

    /**
     * Gets the sender.
     *
     * @return the sender
     * @throws JMSException the jMS exception
     */
    private MessageProducer getSender() throws JMSException {
        internalFullInit();

        if (producer == null) {
            producer = sessionSend.createProducer(queue);
        }

        return producer;
    }

    /**
     * Creates a message of type Object and sends it to the queue.
     *
     * @param object The object to send
     * @param type The type of the message
     * @param priority The priority of the message
     * @throws JMSException the jMS exception
     */
    @Override
    public synchronized void createObjectMessageAndSend(Serializable object,
                                                        LogType type,
                                                        MessagePriority priority) throws JMSException {
        // Initialises first so that sessionSend is not null when the message is created.
        internalFullInit();
        ObjectMessage message = sessionSend.createObjectMessage(object);
        message.setJMSType(type.name());
        message.setJMSPriority(getJmsPriority(priority));

        try {
            // The default time to live, 0, means the message never expires. It is persistent so it
            // survives a broker restart once committed.
            getSender().send(message, DeliveryMode.PERSISTENT, message.getJMSPriority(), Message.DEFAULT_TIME_TO_LIVE);
            sessionSend.commit();
        } catch (JMSException ex) {
            // Send failures are only logged (throttled), not rethrown, so the caller cannot tell
            // that the message was lost.
            logger.writeErrorWithThrottle(EventLogger::writeError, ex);
        }
    }

    // Transform normal MessagePriority value to JMS value
    private int getJmsPriority(MessagePriority priority) {
        // Maps eight levels onto the JMS range 0 to 9 using only three values: 0 for the low
        // levels, 4 (the JMS default) for Normal and 9 for the high levels.
        switch (priority) {
            case Lowest:
            case VeryLow:
            case Low:
                return 0;

            case Normal:
                return Message.DEFAULT_PRIORITY;

            case AboveNormal:
            case High:
            case VeryHigh:
            case Highest:
                return 9;

            default:
                break;
        }

        // Reached only if the enum gains a value not listed above; it falls back to the JMS
        // default priority.
        return Message.DEFAULT_PRIORITY;
    }

    // Initializes all if not yet and refresh some items
    private void internalFullInit() throws JMSException {
        // restart may fail and leave connection null; internalRestart then throws
        // IllegalStateException from initSession.
        if (connection == null) {
            restart();
            internalRestart();
        } else if (sessionQueue == null) {
            initSession();
        }
    }

    /**
     * Instantiates a new message queue client.
     *
     * @param queuePath The queue path
     * @param logType The log type
     * @param configurations The configurations
     */
    public MessageQueueClient(String queuePath, LogType logType, Configurations configurations) {
        this.queuePath = queuePath;
        this.logType = logType;
        this.configurations = configurations;

        // LogThrottle(2) wraps every error log of this client so a failing broker does not flood
        // the server log.
        logger = new LogThrottle(2);
    }

    /**
     * Gets the configurations.
     *
     * @return the configurations
     */
    protected Configurations getConfigurations() {
        return this.configurations;
    }

    // Stop all the connections
    private synchronized void stopLogger() {
        // Closes once before stopping the connection and again after, because the exception
        // listener or a restart can race with this teardown.
        closeSession();

        if (connection != null) {
            try {
                // The listener is removed first so that stopping the connection does not call back
                // into stopLogger.
                connection.setExceptionListener(null);
                connection.stop();
            } catch (JMSException e) {
            }

            closeSession();

            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (Exception e) {
            }

            queue = null;
            connection = null;
        }
    }

    // Used to restart all
    private synchronized void restart() {
        // A live connection that was stopped is simply restarted; if that fails, everything is
        // torn down and rebuilt with setup.
        if (connection == null) {
            setup();
        } else {
            try {
                connection.start();
            } catch (JMSException e) {
                stopLogger();
                setup();
            }
        }
    }

    /**
     * Gets the message count of this queue.
     *
     * @return the message count
     */
    @Override
    public abstract long getMessageCount();

    /**
     * Gets the naming context.
     *
     * @return the naming context
     * @throws NamingException the naming exception
     */
    protected abstract Context getNamingContext() throws NamingException;

    /**
     * Gets the connection factory.
     *
     * @param context The context
     * @return the connection factory
     * @throws NamingException the naming exception
     */
    protected abstract ConnectionFactory getConnectionFactory(Context context) throws NamingException;

    /**
     * Gets the queue.
     *
     * @param context The context
     * @return the queue
     * @throws NamingException the naming exception
     */
    protected abstract Queue getQueue(Context context) throws NamingException;

    /**
     * Gets the total number of messages.
     *
     * @param errorReturnValue The error return value
     * @return the message count
     */
    @Override
    public long getMessageCount(long errorReturnValue) {
        try {
            // Any failure, including a runtime exception from a subclass, yields errorReturnValue
            // instead of propagating.
            return getMessageCount();
        } catch (Exception ex) {
            logger.writeErrorWithThrottle(EventLogger::writeError,
                    "Error on Message Queue Count: " + queuePath + "\nException: " + ex.toString());
        }

        return errorReturnValue;
    }


    // Initialize the connection creation the JMS's
    private synchronized void setup() {
        // Guards against double setup, since restart and internalFullInit can both reach here.
        if (connection != null) {
            return;
        }

        Context namingContext;
        try {
            namingContext = getNamingContext();
        } catch (Exception ex) {
            logger.writeErrorWithThrottle(EventLogger::writeError, "Error on Message Queue setup: " + queuePath + "\nException: " + ex.toString());
            stopLogger();
            return;
        }

        ConnectionFactory connectionFactory;
        try {
            connectionFactory = getConnectionFactory(namingContext);
            queue = getQueue(namingContext);
        } catch (CommunicationException ex) {
            ConnectException cause = (ConnectException) ExceptionUtils.findCauseOfType(ConnectException.class, ex);
            logger.writeErrorWithThrottle(EventLogger::writeError, "Error on Message Queue setup: " + queuePath + "\nException: " + ex.toString());
            // For a refused connection the broker is assumed down for now: sleep 2 s to slow the
            // retry loop, and keep the partial state for the next attempt.
            if (cause != null) {
                ThreadUtils.sleep(2000);
            } else {
                stopLogger();
            }
            return;
        } catch (Exception ex) {
            logger.writeErrorWithThrottle(EventLogger::writeError, "Error on Message Queue setup: " + queuePath + "\nException: " + ex.toString());
            stopLogger();
            return;
        }

        try {
            // The listener is set before start so that errors during start reach stopLogger.
            connection = connectionFactory.createConnection();
            connection.setExceptionListener(new ConnectionExceptionListener());
            connection.start();

            internalRestart();
        } catch (Exception ex) {
            Throwable e = ex;
            // Logs the cause when there is one, since JMS providers often wrap the real failure.
            if (ex.getCause() != null) {
                e = ex.getCause();
            }
            logger.writeErrorWithThrottle(EventLogger::writeError, "Error on Message Queue setup: " + queuePath + "\nException: " + e);

            stopLogger();
            return;
        }

    }

    /**
     * Peeks the log.
     *
     * @param timeout The wait timeout
     * @return the message
     * @throws JMSException the jMS exception
     */
    @Override
    public synchronized Message peekLog(TimeSpan timeout) throws JMSException {
        return peekLog((long) timeout.getTotalMilliseconds());
    }

    /**
     * Peek the log in milliseconds.
     *
     * @param milliseconds The wait timeout
     * @return The Messages of log
     * @throws JMSException the jMS exception
     */
    public synchronized Message peekLog(long milliseconds) throws JMSException {
        Message msg = null;

        try {
            // A timeout of 0 polls without waiting; JMS receive(0) would instead block forever.
            if (milliseconds == 0) {
                msg = getReceiver().receiveNoWait();
            } else {
                msg = getReceiver().receive(milliseconds);
            }
        } catch (JMSException ex) {
            // Any receive error drops the whole connection so the next call rebuilds it from
            // scratch.
            stopLogger();
            ConnectException cause = (ConnectException) ExceptionUtils.findCauseOfType(ConnectException.class, ex);
            // Refused connections are expected while the broker is down and are not logged, to
            // avoid noise.
            if (cause == null) {
                logger.writeErrorWithThrottle(EventLogger::writeDebug,
                        "\nError on using Message Queue (PeekLog): \nException: " + ex.toString() + "\n" + LogUtils.getStackTrace(ex));
            }
            throw ex;
        }

        // An empty poll commits nothing, so messages peeked before it can still be removed or
        // kept; it signals the timeout by throwing PeekTimeoutException rather than returning null.
        if (msg == null) {
            throw new PeekTimeoutException();
        }

        return msg;
    }

    /**
     * Removes all messages.
     *
     * @return true, if successful
     * @throws JMSException the jMS exception
     */
    @Override
    public synchronized boolean removeLogs() throws JMSException {
        try {
            internalFullInit();
            // Commit acknowledges every message peeked since the last commit or rollback, removing
            // them from the queue.
            sessionQueue.commit();
            return true;
        } catch (JMSException ex) {
            stopLogger();
            logger.writeErrorWithThrottle(EventLogger::writeError, "\nError on using Message Queue " + queuePath + " (RemoveLog): " +
                    "\nException: " + ex.toString() + "\n" + LogUtils.getStackTrace(ex));
            throw ex;
        }
    }

    /**
     * Keep Messages.
     *
     * @throws JMSException the jMS exception
     */
    @Override
    public synchronized void keepMessages() throws JMSException {
        try {
            internalFullInit();
            // Rollback returns the peeked messages to the queue for redelivery.
            sessionQueue.rollback();
        } catch (JMSException ex) {
            stopLogger();
            logger.writeErrorWithThrottle(EventLogger::writeError,
                    "\nError on using Message Queue (RemoveLog): \nException: " + ex.toString() + "\n" + LogUtils.getStackTrace(ex));
            throw ex;
        }
    }

    /**
     * Dispose.
     */
    public void dispose() {
        stopLogger();
    }

    /**
     * Stops the client when the connection reports an error.
     */
    class ConnectionExceptionListener implements ExceptionListener {

        /**
         * {@inheritDoc}.
         */
        public void onException(JMSException ex) {
            // Called on a provider thread; stopLogger is synchronized, so it waits for any
            // in-progress call to finish.
            stopLogger();
        }
    }

    /**
     * The peek timeout exception.
     */
    @DoNotRename
    private static final class PeekTimeoutException extends JMSException {

        /** long serialVersionUID */
        private static final long serialVersionUID = 2935121395179905954L;

        /**
         * Instantiates a new peek timeout exception.
         */
        public PeekTimeoutException() {
            super("Reached timeout");
        }
    }
}
