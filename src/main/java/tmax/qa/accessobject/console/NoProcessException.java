package tmax.qa.accessobject.console;

/**
 * Declared by conversation(String); it carries only a detail message.
 */
public class NoProcessException extends Exception {

	/**
	 * Constructs a NoProcessException with the specified detail message.
	 */
	public NoProcessException(String message) {
		super(message);
	}
}
