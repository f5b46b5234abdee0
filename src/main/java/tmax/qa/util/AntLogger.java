package tmax.qa.util;

/**
 * Log of the suite's Ant tasks and build listener, printed to the console.
 */
public class AntLogger {
	public static void log(String msg) {
		System.out.println("[TS] " + msg);
	}

	public static void warn(String msg) {
		System.out.println("[TS WARNING] " + msg);
	}

	public static void error(String msg) {
		System.err.println("[TS ERROR] " + msg);
	}
}
