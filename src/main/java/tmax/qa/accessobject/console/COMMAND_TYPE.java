/*
 * Picks whether the command's first word is resolved through jeus.home/bin first.
 */
package tmax.qa.accessobject.console;

public enum COMMAND_TYPE {
	JEUS,
	/**
	 * Runs the command exactly as given.
	 */
	OTHER
}
