/*
 * Tests MessageQueueClient against an ActiveMQ broker started once for the class. The tests send
 * object messages with a log type and priority and peek them back in a batch. keepMessages puts
 * the batch back, and removeLogs takes it off the queue. ActiveMqClient gets its naming context,
 * connection factory and queue from ActiveMQ's JNDI support. Each test uses its own queue name, so
 * leftovers from one test cannot reach another, and clients are disposed in finally blocks.
 */
package ixtazo.extensibility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.Hashtable;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.jndi.ActiveMQInitialContextFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ixtazo.hubedition.util.TimeSpan;

/** MessageQueueClient against an ActiveMQ broker started in this JVM (non-persistent, no JMX). */
class MessageQueueClientTest {

    /**
     * create=false makes the vm transport connect to the running broker named mqtest instead of
     * creating an embedded one.
     */
    private static final String BROKER_URL = "vm://mqtest?create=false";
    /**
     * The wait used for peeks that should find a message. The shorter TimeSpan(0, 0, 1) is used
     * where a timeout is expected.
     */
    private static final TimeSpan WAIT = new TimeSpan(0, 0, 5);
    /**
     * Shared by all tests. It is started in startBroker, stopped in stopBroker, and asked for its
     * connected clients.
     */
    private static BrokerService broker;

    /** A plug-in's client: the broker URL comes from the configurations, the rest from ActiveMQ's JNDI. */
    static final class ActiveMqClient extends MessageQueueClient {
        /**
         * Holds the broker URL in this client's configurations, which getNamingContext reads on
         * each lookup.
         */
        static final ConfigurationParameter URL = ConfigurationParameter.create("ActiveMQ", "BrokerUrl");

        ActiveMqClient(String queuePath, String brokerUrl) {
            // Each client gets its own MapConfigurations, and the URL is stored right after
            // construction.
            super(queuePath, LogType.General, new MapConfigurations());
            getConfigurations().put(URL, brokerUrl);
        }

        @Override
        protected Context getNamingContext() throws NamingException {
            Hashtable<String, String> env = new Hashtable<>();
            env.put(Context.INITIAL_CONTEXT_FACTORY, ActiveMQInitialContextFactory.class.getName());
            env.put(Context.PROVIDER_URL, getConfigurations().get(URL));
            // ActiveMQ's JNDI factory turns queue.<name> properties into bindings, so the queue
            // named queuePath is found under logQueue.
            env.put("queue.logQueue", queuePath);
            return new InitialContext(env);
        }

        @Override
        protected ConnectionFactory getConnectionFactory(Context context) throws NamingException {
            return (ConnectionFactory) context.lookup("ConnectionFactory");
        }

        @Override
        protected Queue getQueue(Context context) throws NamingException {
            return (Queue) context.lookup("logQueue");
        }

        /** Counts with a queue browser on a connection of its own. */
        @Override
        public long getMessageCount() {
            // Browsing leaves the messages on the queue. The connection is closed in finally even
            // when browsing fails, and any exception is rethrown as IllegalStateException.
            try {
                Context context = getNamingContext();
                Connection connection = getConnectionFactory(context).createConnection();
                try {
                    connection.start();
                    Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
                    return Collections.list(session.createBrowser(getQueue(context)).getEnumeration()).size();
                } finally {
                    connection.close();
                }
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        }
    }

    @BeforeAll
    static void startBroker() throws Exception {
        // Persistence, JMX and the shutdown hook are off, so the broker lives in memory and only
        // stopBroker stops it.
        broker = new BrokerService();
        broker.setBrokerName("mqtest");
        broker.setPersistent(false);
        broker.setUseJmx(false);
        broker.setUseShutdownHook(false);
        broker.start();
        // Blocks until the broker runs, because clients connect with create=false and would
        // otherwise find nothing.
        broker.waitUntilStarted();
    }

    @AfterAll
    static void stopBroker() throws Exception {
        broker.stop();
        broker.waitUntilStopped();
    }

    /**
     * The JMS priority each MessagePriority should produce: anything below Normal gives 0, Normal
     * gives 4 and anything above gives 9. For example, Lowest gives 0 and Highest gives 9.
     */
    private static int jmsPriority(MessagePriority priority) {
        return priority.ordinal() < MessagePriority.Normal.ordinal() ? 0
                : priority == MessagePriority.Normal ? 4 : 9;
    }

    @Test
    void sendsEveryTypeAndPriorityAndPeeksThemBack() throws Exception {
        JmsMessageQueue client = new ActiveMqClient("logs.send", BROKER_URL);
        try {
            LogType[] types = LogType.values();
            for (int i = 0; i < types.length; i++) {
                // Priorities cycle with i % 8, so log type 9 is sent with the priority at index 1.
                client.createObjectMessageAndSend("log " + i, types[i], MessagePriority.values()[i % 8]);
            }
            // Every sent message is on the queue before any peek takes place.
            assertEquals(types.length, client.getMessageCount());

            for (int i = 0; i < types.length; i++) {
                // Messages come back in send order even though their priorities differ, and each
                // carries its log type name as the JMS type.
                ObjectMessage message = (ObjectMessage) client.peekLog(WAIT);
                assertEquals("log " + i, message.getObject());
                assertEquals(types[i].name(), message.getJMSType());
                assertEquals(jmsPriority(MessagePriority.values()[i % 8]), message.getJMSPriority(), types[i].name());
            }
            // removeLogs takes off everything peeked and reports true.
            assertTrue(client.removeLogs());
            assertEquals(0, client.getMessageCount());
        } finally {
            client.dispose();
        }
    }

    @Test
    void keepPutsBackRemoveTakesOffAndEmptyPeekTimesOut() throws Exception {
        JmsMessageQueue client = new ActiveMqClient("logs.keep", BROKER_URL);
        try {
            client.createObjectMessageAndSend("first", LogType.Error, MessagePriority.High);
            client.createObjectMessageAndSend("second", LogType.Error, MessagePriority.High);

            // A first delivery is not flagged as redelivered. keepMessages returns it, so the
            // count stays at 2.
            Message peeked = client.peekLog(WAIT);
            assertFalse(peeked.getJMSRedelivered());
            client.keepMessages();
            assertEquals(2, client.getMessageCount());

            peeked = client.peekLog(WAIT);
            assertEquals("first", ((ObjectMessage) peeked).getObject());
            // After a keep, the same message comes back first, flagged as redelivered.
            assertTrue(peeked.getJMSRedelivered());
            // Removing takes off only the one message peeked since the keep, so one message is
            // left.
            assertTrue(client.removeLogs());
            assertEquals(1, client.getMessageCount());

            // The empty poll after "second" reports the timeout and commits nothing.
            assertEquals("second", ((ObjectMessage) client.peekLog(WAIT)).getObject());
            JMSException timeout = assertThrows(JMSException.class, () -> client.peekLog(new TimeSpan(0, 0, 1)));
            assertEquals("Reached timeout", timeout.getMessage());
            // The count is still 1 because "second" has been peeked but not removed, and the
            // following removeLogs takes it off.
            assertEquals(1, client.getMessageCount());
            assertTrue(client.removeLogs());
            assertEquals(0, client.getMessageCount());
        } finally {
            client.dispose();
        }
    }

    @Test
    void timedOutPeekAfterABatchLetsKeepPutTheBatchBack() throws Exception {
        JmsMessageQueue client = new ActiveMqClient("logs.batch", BROKER_URL);
        try {
            client.createObjectMessageAndSend("first", LogType.Error, MessagePriority.Normal);
            client.createObjectMessageAndSend("second", LogType.Error, MessagePriority.Normal);
            client.peekLog(WAIT);
            client.peekLog(WAIT);
            // The timed-out peek does not discard the batch. keepMessages afterwards returns both
            // messages in their original order.
            assertThrows(JMSException.class, () -> client.peekLog(new TimeSpan(0, 0, 1)));
            client.keepMessages();
            assertEquals(2, client.getMessageCount());
            assertEquals("first", ((ObjectMessage) client.peekLog(WAIT)).getObject());
            assertEquals("second", ((ObjectMessage) client.peekLog(WAIT)).getObject());
            assertTrue(client.removeLogs());
            assertEquals(0, client.getMessageCount());
        } finally {
            client.dispose();
        }
    }

    @Test
    void sendLeavesPeekedMessagesToKeep() throws Exception {
        JmsMessageQueue client = new ActiveMqClient("logs.sendpeeked", BROKER_URL);
        try {
            client.createObjectMessageAndSend("peeked", LogType.Error, MessagePriority.Normal);
            assertEquals("peeked", ((ObjectMessage) client.peekLog(WAIT)).getObject());
            // Sending while a peeked message is held does not commit it. After keep, "peeked" is
            // on the queue again and "sent" is counted too.
            client.createObjectMessageAndSend("sent", LogType.Error, MessagePriority.Normal);
            client.keepMessages();
            assertEquals(2, client.getMessageCount());
            Message again = client.peekLog(WAIT);
            assertEquals("peeked", ((ObjectMessage) again).getObject());
            assertTrue(again.getJMSRedelivered());
        } finally {
            client.dispose();
        }
    }

    @Test
    void disposeClosesTheConnectionAndReturnsPeekedMessages() throws Exception {
        JmsMessageQueue client = new ActiveMqClient("logs.dispose", BROKER_URL);
        client.createObjectMessageAndSend("kept", LogType.Screen, MessagePriority.Low);
        client.peekLog(WAIT);
        // Dispose closes the connection, leaving no clients on the broker, and the peeked message
        // returns to the queue.
        client.dispose();
        assertEquals(0, broker.getBroker().getClients().length);
        assertEquals(1, client.getMessageCount());

        // A disposed client connects again on its next call.
        assertEquals("kept", ((ObjectMessage) client.peekLog(WAIT)).getObject());
        // Removing before disposing makes the removal final, so the count is 0 afterwards.
        client.removeLogs();
        client.dispose();
        assertEquals(0, client.getMessageCount());
    }

    @Test
    void brokerDownGivesTheSessionError() {
        // No broker named nobroker exists, and create=false forbids making one, so no connection
        // can be set up.
        JmsMessageQueue client = new ActiveMqClient("logs.down", "vm://nobroker?create=false");
        JMSException send = assertThrows(javax.jms.IllegalStateException.class,
                () -> client.createObjectMessageAndSend("lost", LogType.Error, MessagePriority.Highest));
        // Send, peek and remove each fail with javax.jms.IllegalStateException. getMessageCount
        // returns the value passed to it when it cannot count.
        assertEquals("Unable to create QueueSession because connection not initialized", send.getMessage());
        assertThrows(javax.jms.IllegalStateException.class, () -> client.peekLog(WAIT));
        assertThrows(javax.jms.IllegalStateException.class, client::removeLogs);
        assertEquals(-7, client.getMessageCount(-7));
        client.dispose();
    }

    @Test
    void nullQueueIsAlwaysEmpty() throws Exception {
        // NullJmsMessageQueue drops sends and throws on peek only after the full timeout. It
        // accepts remove and keep, and reports INVALID_MESSAGE_COUNT even when a value is passed
        // in.
        JmsMessageQueue queue = new NullJmsMessageQueue();
        queue.createObjectMessageAndSend("dropped", LogType.Error, MessagePriority.Normal);
        long start = System.nanoTime();
        JMSException timeout = assertThrows(JMSException.class, () -> queue.peekLog(new TimeSpan(0, 0, 1)));
        assertEquals("Reached timeout", timeout.getMessage());
        // At least one full second must pass, so the peek waits out its timeout instead of failing
        // at once.
        assertTrue(System.nanoTime() - start >= 1_000_000_000L);
        assertTrue(queue.removeLogs());
        queue.keepMessages();
        assertEquals(JmsMessageQueue.INVALID_MESSAGE_COUNT, queue.getMessageCount());
        assertEquals(JmsMessageQueue.INVALID_MESSAGE_COUNT, queue.getMessageCount(5));
    }
}
