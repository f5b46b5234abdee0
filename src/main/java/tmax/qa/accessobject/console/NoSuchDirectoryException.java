package tmax.qa.accessobject.console;

/** 
 * The Exception is to notify there is no such directory exists.<br>
 *
 * No valid location will throws this.
 */
public class NoSuchDirectoryException extends Exception {
	
	/**
	 * Constructs a NoSuchDirectoryException with the specified detail message.
	 */
	public NoSuchDirectoryException(String message) {
		// Only the message is kept; no cause is attached.
		super(message);
	}
}
