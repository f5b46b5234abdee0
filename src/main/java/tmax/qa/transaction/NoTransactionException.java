/*
 * Checked exception with no state of its own, optionally carrying a message.
 */
package tmax.qa.transaction;

public class NoTransactionException extends Exception {
    public NoTransactionException() {
        super();
    }

    public NoTransactionException(String message) {
        super(message);
    }
}
