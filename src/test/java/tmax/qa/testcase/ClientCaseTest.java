/*
 * Tests ClientCase together with the lookup helpers of CTKJUnit, EJBWrapper and NamingService.
 * ClientCase reads test.properties from the directory named by the test.path system property when
 * it is constructed, so that property must be set before new ClientCase. deploy binds a greeter
 * home and starts transactions once for the class, and every lookup here resolves ejb/greeter to
 * that same home.
 */
package tmax.qa.testcase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.transaction.Status;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tmax.qa.CTKRuntimeException;
import tmax.qa.Server;
import tmax.qa.common.CTKJUnit;
import tmax.qa.naming.NamingService;

public class ClientCaseTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void deploy() throws Exception {
		Server.bind("ejb/greeter", Server.ejb(Server.GreeterHome.class, new Server.GreeterHomeBean()));
		Server.transactions();
	}

	@Test
	public void clientCaseReadsTestPropertiesLooksUpAndRunsTransactions() throws Exception {
		// test.arg.4 is never read because test.arg.3 is missing: argument reading stops at the
		// first gap, leaving two arguments.
		Files.writeString(new File(tmp.getRoot(), "test.properties").toPath(),
				"test.loopcount=3\ntest.arg.1=alpha\ntest.arg.2=beta\ntest.arg.4=skipped\n");
		System.setProperty("test.path", tmp.getRoot().getPath());
		ClientCase test = new ClientCase("case");
		assertEquals(3, test.getIntLoopCount());
		assertEquals(3L, test.getLongLoopCount());
		assertArrayEquals(new String[] {"alpha", "beta"}, test.getArguments());
		assertEquals("beta", test.getArgument(1));
		try {
			test.getArgument(2);
			fail("past the last argument");
		} catch (IndexOutOfBoundsException expected) {
			// The index is 0-based but the message counts from 1, so index 2 is reported as the
			// 3th.
			assertEquals("Argument length is 2, but you try to do with 3th index.", expected.getMessage());
		}
		assertEquals(tmp.getRoot().getPath(), test.getWorkDir());

		Server.GreeterHome home = (Server.GreeterHome) test.lookup("ejb/greeter", Server.GreeterHome.class);
		assertEquals("Hello, z", home.create().greeting("z"));
		test.bind("case.value", "v");
		assertEquals("v", test.lookup("case.value"));
		test.unbind("case.value");
		try {
			test.lookup("case.value");
			fail("unbound");
		} catch (NameNotFoundException expected) {
		}

		// Each begin/commit and begin/rollback pair ends its transaction, leaving
		// STATUS_NO_TRANSACTION.
		test.txBegin();
		assertEquals(Status.STATUS_ACTIVE, test.getUserTransaction().getStatus());
		test.txCommit();
		test.txBegin();
		test.txRollback();
		assertEquals(Status.STATUS_NO_TRANSACTION, test.getUserTransaction().getStatus());
	}

	@Test
	public void assertionHelpersFailOnlyWhenTheyShould() {
		// The IOException is only the cause, so these helpers pass only by searching the cause
		// chain.
		Exception ex = new IllegalStateException("wrapped", new IOException("disk gone"));
		ClientCase.assertException(ex, IOException.class);
		ClientCase.assertException(ex, "disk gone");
		ClientCase.assertContain("a long result", "long");
		ClientCase.assertStatusOk(200);
		for (Runnable failing : new Runnable[] {
				() -> ClientCase.assertException(ex, ArithmeticException.class),
				() -> ClientCase.assertException(ex, "not there"),
				() -> ClientCase.assertContain("a long result", "short"),
				() -> ClientCase.assertStatusOk(204)}) {
			try {
				failing.run();
				fail("must fail");
			} catch (AssertionError expected) {
				// fail("must fail") also throws an AssertionError, so it is picked out by its
				// message and rethrown; any other AssertionError is an expected failure.
				if (expected.getMessage() != null && expected.getMessage().equals("must fail"))
					throw expected;
			}
		}
		try {
			new ClientCase().error("Broken.");
			fail("error stops the test");
		} catch (CTKRuntimeException expected) {
			assertEquals("Broken. Test is terminated.", expected.getMessage());
		}
	}

	@Test
	public void otherLookupsNarrowThroughTheNamingStandIn() throws Exception {
		// A lookup with a class checks the bound object against it. null skips the check and
		// returns the same object, and an unrelated interface raises NamingException.
		Object home = new NamingService().lookup("ejb/greeter", Server.GreeterHome.class);
		assertEquals("home-1", ((Server.GreeterHome) home).version());
		assertSame(home, new NamingService().lookup("ejb/greeter", null));
		try {
			new NamingService().lookup("ejb/greeter", Runnable.class);
			fail("not a Runnable");
		} catch (NamingException expected) {
		}
		CTKJUnit junit = new CTKJUnit("lookup");
		assertSame(home, junit.lookup("ejb/greeter", Server.GreeterHome.class));
		// An empty anonymous subclass is enough to reach EJBWrapper's lookup and initial context.
		EJBWrapper wrapper = new EJBWrapper() { };
		assertSame(home, wrapper.lookup("ejb/greeter", Server.GreeterHome.class));
		assertSame(home, wrapper.getInitialContext().lookup("ejb/greeter"));
	}
}
