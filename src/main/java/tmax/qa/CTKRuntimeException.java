package tmax.qa;

/**
 * Unchecked exception of the QA library.
 */
public class CTKRuntimeException extends RuntimeException {
	public CTKRuntimeException(String msg) {
		super(msg);
	}

	public CTKRuntimeException(Throwable cause) {
		super(cause);
	}
}
