/*
 * Runs HealthCheck.main in the same JVM with one output stream captured. It checks three cases: a
 * port with a listener, a port that was just freed, and too few arguments.
 */
package tmax.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;

import org.junit.Test;

public class HealthCheckTest {

	/**
	 * Swaps only the chosen stream, then puts it back in finally, so a throwing main still
	 * restores the console before the captured text is returned.
	 */
	static String run(boolean err, String... args) {
		PrintStream old = err ? System.err : System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (err) System.setErr(new PrintStream(out, true)); else System.setOut(new PrintStream(out, true));
		try {
			HealthCheck.main(args);
		} finally {
			if (err) System.setErr(old); else System.setOut(old);
		}
		return out.toString();
	}

	@Test
	public void listeningPortIsAliveFiveTimesThenExits() throws Exception {
		// Port 0 lets the system pick a free port, and it keeps listening for the whole run.
		// Splitting on "is alive" gives one more piece than there are matches, so five reports
		// leave six pieces, hence the minus one.
		try (ServerSocket server = new ServerSocket(0)) {
			String out = run(false, "127.0.0.1", "" + server.getLocalPort(), "1");
			assertEquals(5, out.split("is alive").length - 1);
			assertTrue(out, out.contains("is alive [5]"));
			assertTrue(out, out.trim().endsWith("Health Check Program is exit."));
		}
	}

	@Test
	public void closedPortCannotConnect() throws Exception {
		int port;
		// The socket is closed before main runs, so nothing listens on the port. Five numbered
		// attempts are still expected.
		try (ServerSocket server = new ServerSocket(0)) {
			port = server.getLocalPort();
		}
		String out = run(false, "127.0.0.1", "" + port, "1");
		assertTrue(out, out.contains("Cannot connect to server("));
		assertTrue(out, out.contains("[5]"));
	}

	@Test
	public void fewerThanThreeArgumentsPrintUsage() {
		assertTrue(run(true, "127.0.0.1", "80").startsWith("Usage: HealthCheck"));
	}
}
