/*
 * Tests JMS access objects over the in-memory broker that Server.jms binds. Both a queue and a
 * topic send a text message and receive it directly, then receive another through a listener. The
 * factory forms that take a Hashtable are covered, as are the errors raised before a JAO is ready.
 * The listener is set only after a receive, because the test expects setMessageListener to fail
 * before one.
 */
package tmax.qa.accessobject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Hashtable;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jms.Message;
import javax.jms.TextMessage;

import org.junit.BeforeClass;
import org.junit.Test;

import tmax.qa.CTKException;
import tmax.qa.Server;

public class JAOTest {

	@BeforeClass
	public static void deploy() throws Exception {
		Server.jms();
	}

	static String text(Object message) throws Exception {
		return ((TextMessage) message).getText();
	}

	/**
	 * The order matters: a plain receive comes first, then the listener, matching the rule that no
	 * listener can be set before a receive.
	 */
	static void roundTrip(JAO jao) throws Exception {
		jao.createTextMessage("first");
		jao.send();
		assertEquals("first", text(jao.receive()));

		// Capacity one is enough for the single expected message. poll waits up to ten seconds and
		// returns null on timeout, which then fails the text cast.
		BlockingQueue<Message> heard = new ArrayBlockingQueue<Message>(1);
		// add on the queue serves as the listener, handing each message to the waiting poll.
		jao.setMessageListener(heard::add);
		jao.createTextMessage("second");
		jao.send();
		assertEquals("second", text(heard.poll(10, TimeUnit.SECONDS)));
		jao.close();
	}

	@Test
	public void queueSendsReceivesAndListens() throws Exception {
		roundTrip(AccessObjectFactory.createQueueJAO("jms/factory", "jms/queue"));
	}

	@Test
	public void topicPublishesReceivesListensAndCloses() throws Exception {
		roundTrip(AccessObjectFactory.createTopicJAO("jms/factory", "jms/topic"));
	}

	@Test
	public void hashtableFormsCreateByName() throws Exception {
		JAO queue = AccessObjectFactory.createQueue(new Hashtable<String, String>());
		queue.create("jms/factory", "jms/queue");
		JAO topic = AccessObjectFactory.creatTopic(new Hashtable<String, String>());
		topic.create("jms/factory", "jms/topic");
		topic.createTextMessage("t");
		topic.send();
		// The topic created through the Hashtable form by name delivers its own message to a
		// receive.
		assertEquals("t", text(topic.receive()));
		topic.close();
		queue.close();
	}

	@Test
	public void errorsBeforeTheJAOIsReady() throws Exception {
		JAO queue = AccessObjectFactory.createQueueJAO("jms/factory", "jms/queue");
		try {
			queue.setMessageListener(m -> { });
			fail("no receiver before the first receive");
		} catch (CTKException expected) {
		}
		try {
			queue.send();
			fail("no message yet");
		} catch (CTKException expected) {
			// The send failure carries a cause whose message contains "not initialized".
			assertTrue(expected.getCause().getMessage().contains("not initialized"));
		}
		queue.close();
		try {
			// Looking up an unbound destination makes creation throw the checked CTKException.
			AccessObjectFactory.createQueueJAO("jms/factory", "jms/none");
			fail("an unbound destination");
		} catch (CTKException expected) {
		}
	}
}
