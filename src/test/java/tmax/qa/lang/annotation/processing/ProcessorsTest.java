/*
 * Checks the annotation processors that fill a test object's fields from a naming service. Each
 * processor receives an environment pointing at Server.FACTORY, then init, process and shutdown
 * are called on it in that order. deploy runs once for the class: it binds a greeter EJB home
 * under a plain name and under its interface's class name, and sets up JMS and transactions. The
 * tests cover access objects, EJB fields and resource fields, including refusals of incomplete
 * annotations and of instance fields.
 */
package tmax.qa.lang.annotation.processing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Hashtable;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.jms.Queue;
import javax.naming.Context;
import javax.transaction.Status;
import javax.transaction.TransactionManager;
import javax.transaction.UserTransaction;

import org.junit.BeforeClass;
import org.junit.Test;

import tmax.qa.Server;
import tmax.qa.accessobject.AccessObject;
import tmax.qa.accessobject.CAO;
import tmax.qa.accessobject.EAO;
import tmax.qa.accessobject.JAO;
import tmax.qa.accessobject.WAO;
import tmax.qa.lang.annotation.processing.accessobject.AccessObjectProcessor;
import tmax.qa.lang.annotation.processing.javaee.EJBProcessor;
import tmax.qa.lang.annotation.processing.javaee.ResourceProcessor;

public class ProcessorsTest {

	@BeforeClass
	public static void deploy() throws Exception {
		Server.bind("ejb/greeter", Server.ejb(Server.GreeterHome.class, new Server.GreeterHomeBean()));
		// Binding under the class name is what lets an @EJB field without mappedName find the home
		// by its type.
		Server.bind(Server.GreeterHome.class.getName(), Server.ejb(Server.GreeterHome.class, new Server.GreeterHomeBean()));
		Server.jms();
		Server.transactions();
	}

	static ProcessorEnvironment environment() {
		Hashtable<String, String> env = new Hashtable<String, String>();
		env.put(Context.INITIAL_CONTEXT_FACTORY, Server.FACTORY);
		env.put(Context.PROVIDER_URL, "127.0.0.1");
		return new ProcessorEnvironment(env);
	}

	static void process(Processor processor, Object test) {
		processor.setProcessEnvironment(environment());
		processor.init();
		processor.process(null, test);
		processor.shutdown();
	}

	static class AccessObjects {
		@AccessObject(host = "localhost:18080") WAO wao;
		@AccessObject CAO cao;
		@AccessObject(mappedName = "ejb/greeter") EAO eao;
		/**
		 * The queue and the topic use the same factory, and each JAO sends and then receives its
		 * own message.
		 */
		@AccessObject(connectionFactory = "jms/factory", destination = "jms/queue") JAO queue;
		@AccessObject(connectionFactory = "jms/factory", destination = "jms/topic") JAO topic;
	}

	@Test
	public void accessObjectFieldsAreSet() throws Exception {
		AccessObjects test = new AccessObjects();
		process(new AccessObjectProcessor(), test);
		assertNotNull(test.wao);
		assertNotNull(test.cao);
		assertEquals("Hello, x", test.eao.invoke("greeting", "x"));
		test.queue.createTextMessage("q");
		test.queue.send();
		assertNotNull(test.queue.receive());
		test.topic.createTextMessage("t");
		test.topic.send();
		assertNotNull(test.topic.receive());
		test.queue.close();
		test.topic.close();
	}

	static class NoMappedName {
		@AccessObject EAO eao;
	}

	static class NoDestination {
		@AccessObject(connectionFactory = "jms/factory") JAO jao;
	}

	@Test
	public void accessObjectProcessorRefusesIncompleteAnnotations() {
		try {
			// Each refusal is an IllegalArgumentException whose message names the missing
			// attribute.
			process(new AccessObjectProcessor(), new NoMappedName());
			fail("an EAO needs mappedName");
		} catch (IllegalArgumentException expected) {
			assertTrue(expected.getMessage().contains("mappedName"));
		}
		try {
			process(new AccessObjectProcessor(), new NoDestination());
			fail("a JAO needs a destination");
		} catch (IllegalArgumentException expected) {
			assertTrue(expected.getMessage().contains("destination"));
		}
	}

	static class Ejbs {
		@EJB(mappedName = "ejb/greeter") static Server.GreeterHome byName;
		@EJB static Server.GreeterHome byType;
		@EJB Server.GreeterHome notStatic;
	}

	@Test
	public void ejbFieldsAreLookedUpByMappedNameOrType() {
		try {
			// The instance field makes process throw, yet the test expects the static fields
			// checked below to have been set anyway.
			process(new EJBProcessor(), new Ejbs());
			fail("instance fields are refused");
		} catch (AnnotationProcessException expected) {
		}
		assertEquals("Hello, y", Ejbs.byName.create().greeting("y"));
		assertEquals("home-1", Ejbs.byType.version());
	}

	static class Resources {
		@Resource static Context context;
		@Resource static UserTransaction userTransaction;
		@Resource static TransactionManager transactionManager;
		@Resource(name = "jms/queue") static Queue queue;
		/**
		 * A Queue with no name is left null, while the context and the two transaction objects are
		 * found by their type alone.
		 */
		@Resource static Queue unnamed;
	}

	@Test
	public void resourcesAreSetByTypeOrName() throws Exception {
		process(new ResourceProcessor(), new Resources());
		assertNotNull(Resources.context.lookup("jms/queue"));
		Resources.userTransaction.begin();
		// A transaction begun through UserTransaction shows as active in TransactionManager, so
		// both use one transaction service. The rollback leaves no transaction open for later
		// tests.
		assertEquals(Status.STATUS_ACTIVE, Resources.transactionManager.getStatus());
		Resources.userTransaction.rollback();
		assertEquals("qa.queue", Resources.queue.getQueueName());
		assertNull(Resources.unnamed);
	}
}
