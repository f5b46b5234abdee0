/*
 * Sets up the server side for the tests. A static initializer makes FACTORY the JVM's default
 * InitialContext factory, so every InitialContext created without an explicit factory reaches the
 * same naming implementation. bind creates intermediate subcontexts and then rebinds. ejb turns a
 * plain bean into an EJB interface through a dynamic proxy. jms and transactions bind messaging
 * and JTA objects at fixed names. The nested Greeter and Account types are sample remote session
 * and local entity beans. Server must be loaded, for example by calling bind, before code relies
 * on the default factory.
 */
package tmax.qa;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.command.ActiveMQQueue;
import org.apache.activemq.command.ActiveMQTopic;

/**
 * Plays the application server for the tests: binds EJB homes, JMS objects and transactions into
 * the naming stand-in, which the JVM's clients reach through java.naming.factory.initial.
 */
public class Server {
	public static final String FACTORY = "jeus.jndi.JEUSContextFactory";
	static {
		// Runs once, when Server is loaded, so the default only holds from that point on.
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, FACTORY);
		// Sets JBoss logging to use the JDK's java.util.logging provider.
		System.setProperty("org.jboss.logging.provider", "jdk");
	}

	public static void bind(String name, Object object) throws NamingException {
		Context ctx = new InitialContext();
		// Creates each parent level in turn: "a/b/c" creates "a" and then "a/b". For
		// "java:/TransactionManager" the first slash is at index 5, so "java:" is created. A slash
		// at index 0 creates nothing. Contexts that already exist are skipped.
		for (int slash = name.indexOf('/'); slash > 0; slash = name.indexOf('/', slash + 1)) {
			try {
				ctx.createSubcontext(name.substring(0, slash));
			} catch (javax.naming.NameAlreadyBoundException exists) {
			}
		}
		// rebind replaces any earlier object under the name, so tests can bind names such as
		// snmp_slb or jdbc/qa again.
		ctx.rebind(name, object);
		ctx.close();
	}

	/** An EJB view whose calls go to the method of the same signature on impl. */
	public static <T> T ejb(Class<T> view, Object impl) {
		// Each call looks up impl's public method with the same name and parameter types at the
		// moment of the call. impl therefore needs no EJB interface, and an interface method that
		// impl lacks fails only when it is called.
		return view.cast(Proxy.newProxyInstance(view.getClassLoader(), new Class[] {view},
				(proxy, m, args) -> impl.getClass().getMethod(m.getName(), m.getParameterTypes()).invoke(impl, args)));
	}

	/** Binds the connection factory at jms/factory, a queue at jms/queue and a topic at jms/topic. */
	public static void jms() throws NamingException {
		bind("jms/factory", new ActiveMQConnectionFactory("vm://localhost?broker.persistent=false"));
		bind("jms/queue", new ActiveMQQueue("qa.queue"));
		bind("jms/topic", new ActiveMQTopic("qa.topic"));
	}

	/** Binds a JTA manager's UserTransaction and TransactionManager where the server has them. */
	public static void transactions() throws NamingException {
		// Both objects come from the static accessors of the JTA implementation on the classpath.
		bind("java:comp/UserTransaction", com.arjuna.ats.jta.UserTransaction.userTransaction());
		bind("java:/TransactionManager", com.arjuna.ats.jta.TransactionManager.transactionManager());
	}

	// A remote session EJB
	public interface GreeterHome extends EJBHome {
		Greeter create();
		Greeter create(String greeting);
		String version();
	}

	public interface Greeter extends EJBObject {
		String greeting(String name);
		void sleep(int ms);
		String types(long l, double d, float f, boolean b, String s);
		String greet(int n, String s);
		String greet(String s, int n);
	}

	public static class GreeterHomeBean {
		/**
		 * With no argument the greeting is "Hello", so greeting("x") returns "Hello, x".
		 */
		public Greeter create() {
			return create("Hello");
		}

		public Greeter create(String greeting) {
			// Each create wraps a new bean, so the returned view is a different object from any
			// earlier one.
			return ejb(Greeter.class, new GreeterBean(greeting));
		}

		public String version() {
			return "home-1";
		}
	}

	public static class GreeterBean {
		/**
		 * Records each requested sleep instead of sleeping, so the call returns at once.
		 */
		public final List<Integer> slept = new ArrayList<Integer>();
		private final String greeting;

		GreeterBean(String greeting) {
			this.greeting = greeting;
		}

		public String greeting(String name) {
			return greeting + ", " + name;
		}

		public void sleep(int ms) {
			slept.add(ms);
		}

		public String types(long l, double d, float f, boolean b, String s) {
			// Concatenation shows how each value was converted; a 2 passed as a double prints as
			// "2.0".
			return l + "|" + d + "|" + f + "|" + b + "|" + s;
		}

		public String greet(int n, String s) {
			return n + s;
		}

		public String greet(String s, int n) {
			return s + n;
		}
	}

	// A local entity EJB
	public interface AccountHome extends EJBLocalHome {
		Account findByPrimaryKey(String key);
		Account create(String key, int balance);
	}

	public interface Account extends EJBLocalObject {
		int deposit(int amount);
	}

	public static class AccountHomeBean {
		/**
		 * Any key gives a new account with balance 100, and the key is not kept. A deposit of 50
		 * then returns 150.
		 */
		public Account findByPrimaryKey(String key) {
			return create(key, 100);
		}

		public Account create(String key, int balance) {
			return ejb(Account.class, new AccountBean(balance));
		}
	}

	public static class AccountBean {
		private int balance;

		AccountBean(int balance) {
			this.balance = balance;
		}

		public int deposit(int amount) {
			// Returns the balance after adding the amount: 100 + 50 = 150.
			return balance += amount;
		}
	}
}
