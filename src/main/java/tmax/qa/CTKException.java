package tmax.qa;

/**
 * Checked exception of the QA library.
 */
public class CTKException extends Exception {
	public CTKException(String msg) {
		super(msg);
	}

	public CTKException(Throwable cause) {
		super(cause);
	}
}
