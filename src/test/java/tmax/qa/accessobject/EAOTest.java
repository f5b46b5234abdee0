/*
 * Exercises the EAO built by AccessObjectFactory against two homes bound in deploy: a remote
 * greeter session home and a local account entity home, both served by Server's proxies. The tests
 * cover create by JNDI name with optional create arguments, and invoke by name with either a
 * Parameters object or a comma-separated string. They also check how that string is typed, and
 * that calls go to the home until an instance exists. The default environment and the sample main
 * that calls snmp_slb are covered too.
 */
package tmax.qa.accessobject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Hashtable;

import javax.naming.Context;

import org.junit.BeforeClass;
import org.junit.Test;

import tmax.qa.Server;
import tmax.qa.accessobject.ejb.EJBInvoker;
import tmax.qa.lang.Parameters;

public class EAOTest {

	/**
	 * Runs once before the tests. Calling Server here also loads it, which sets the default naming
	 * factory.
	 */
	@BeforeClass
	public static void deploy() throws Exception {
		Server.bind("ejb/greeter", Server.ejb(Server.GreeterHome.class, new Server.GreeterHomeBean()));
		Server.bind("ejb/account", Server.ejb(Server.AccountHome.class, new Server.AccountHomeBean()));
	}

	static EAO eao() {
		// Names the same factory explicitly, so this EAO does not depend on the system property.
		Hashtable<String, String> env = new Hashtable<String, String>();
		env.put(Context.INITIAL_CONTEXT_FACTORY, Server.FACTORY);
		env.put(Context.PROVIDER_URL, "127.0.0.1");
		return AccessObjectFactory.createEAO(env);
	}

	@Test
	public void remoteSessionEJBIsCreatedAndInvokedByName() throws Exception {
		EAO eao = eao().create("ejb/greeter");
		assertNotNull(eao.getEJBObject());
		Parameters params = new Parameters();
		params.setParam("Jordan");
		assertEquals("Hello, Jordan", eao.invoke("greeting", params));
		assertEquals("Hello, Mia", eao.invoke("greeting", "Mia"));
		// invokeHome calls the home instead of the instance, and null means no arguments.
		assertEquals("home-1", ((EJBInvoker) eao).invokeHome("version", null));

		// The second string is passed as create arguments, so the new instance greets with "Hi".
		eao.create("ejb/greeter", "Hi");
		assertEquals("Hi, Mia", eao.invoke("greeting", "Mia"));
		eao.close();
	}

	@Test
	public void localEntityEJBIsFoundThroughItsHome() throws Exception {
		EAO eao = eao().create("ejb/account");
		assertNotNull(eao.getEJBLocalHome());
		// As the assertion states, an entity home yields no instance at create; the finder call
		// supplies one.
		assertNull("an entity home gets no instance at create", eao.getEJBLocalObject());
		assertNotNull(eao.invoke("findByPrimaryKey", "acct-1"));
		// The finder made an account holding 100. "50" is parsed as an int and brings it to 150,
		// and "25" to 175, which shows that later calls reach that one instance.
		assertEquals(150, eao.invoke("deposit", "50"));
		assertEquals(175, eao.invoke("deposit", "25"));
		eao.create("ejb/account");
		assertNull("a new create drops the instance found before", eao.getEJBLocalObject());

		// "acct-2,10" becomes a String key and an int balance of 10, so depositing "1" returns 11.
		eao.create("ejb/account", "acct-2,10");
		assertEquals(11, eao.invoke("deposit", "1"));
		try {
			((EJBInvoker) eao).invokeHome("findByPrimaryKey", null);
			fail("invokeHome takes the remote home only");
		} catch (IllegalAccessException expected) {
		}
	}

	@Test
	public void typedStringsAreParsedByTheirForm() throws Exception {
		EAO eao = AccessObjectFactory.createEAO().create("ejb/greeter");
		// The expected results show how each token is typed. An L or l suffix gives a long, a
		// decimal point or d a double, f or F a float, and TRUE or false a boolean in any case. A
		// plain number too large for an int, such as 99999999999, stays a String.
		assertEquals("7|2.5|1.5|true|99999999999", eao.invoke("types", "7L,2.5,1.5f,TRUE,99999999999"));
		assertEquals("7|2.0|3.0|false|name", eao.invoke("types", "7l,2d,3F,false,name"));
		// each overload is compared from the first parameter, whichever is tried first
		assertEquals("x5", eao.invoke("greet", "x,5"));
		assertEquals("5x", eao.invoke("greet", "5,x"));
		try {
			// The leading space keeps " 5" a String, which fits the last parameter.
			eao.invoke("types", "7L,2.5,1.5f,true, 5");
		} catch (NoSuchMethodException unexpected) {
			fail("' 5' stays a String");
		}
		try {
			// "7" is typed as an int, which does not fit the long first parameter, so no method
			// matches.
			eao.invoke("types", "7,2.5,1.5f,true,x");
			fail("an int is no long");
		} catch (NoSuchMethodException expected) {
		}
		try {
			eao.invoke("greeting", (String) null);
			fail("a null parameter string is refused");
		} catch (IllegalAccessException expected) {
		}
	}

	@Test
	public void callsGoToTheHomeUntilThereIsAnInstance() throws Exception {
		try {
			// Nothing has been looked up yet, so there is no home, and the call is refused.
			AccessObjectFactory.createEAO().invoke("greeting", "x");
			fail("nothing was looked up");
		} catch (IllegalAccessException expected) {
		}
		EAO eao = AccessObjectFactory.createEAO().create("ejb/greeter");
		Object first = eao.getEJBObject();
		// A call named "create" goes to the home and replaces the held instance with one that
		// greets with "Hey".
		eao.invoke("create", "Hey");
		assertTrue(first != eao.getEJBObject());
		assertEquals("Hey, you", eao.invoke("greeting", "you"));
		// Later reads return the same held instance.
		assertSame(eao.getEJBObject(), eao.getEJBObject());
	}

	@Test
	public void environmentWithoutUrlPackagesUsesTheDefaults() throws Exception {
		Hashtable<String, String> env = new Hashtable<String, String>();
		EAO eao = AccessObjectFactory.createEAO(env);
		// With an empty environment the defaults apply, and the expected base port is 9736.
		assertEquals(9736, eao.getJeusBasePort());
		assertEquals("Hello, x", eao.create("ejb/greeter").invoke("greeting", "x"));
		assertNotNull(AccessObjectFactory.createQueue(env));
		assertNotNull(AccessObjectFactory.creatTopic(env));
	}

	@Test
	public void sampleMainCallsSnmpSlb() throws Exception {
		Server.GreeterHomeBean home = new Server.GreeterHomeBean();
		// Binds a greeter home under the name the sample main looks up. main must print nothing to
		// stderr.
		Server.bind("snmp_slb", Server.ejb(Server.GreeterHome.class, home));
		PrintStream old = System.out, oldErr = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream(), err = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		System.setErr(new PrintStream(err, true));
		try {
			EJBInvoker.main(new String[0]);
		} finally {
			System.setOut(old);
			System.setErr(oldErr);
		}
		assertEquals("", err.toString());
		assertTrue(out.toString(), out.toString().contains("Output: Hello, Jordan"));
		assertTrue(out.toString(), out.toString().contains("Call sleep method"));
	}
}
