package tmax.qa.lang;

/**
 * Thrown when an object cannot be initialized.
 */
public class InitializeException extends RuntimeException {
	public InitializeException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
