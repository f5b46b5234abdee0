package tmax.qa.util;

/**
 * Settings of the operating system the suite runs on.
 */
public class OSEnv {
	public static final String FILE_SEPARATOR = System.getProperty("file.separator");
}
