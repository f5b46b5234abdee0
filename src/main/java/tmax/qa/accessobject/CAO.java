/*
 * Contract for console access objects. invoke and spawn take command arguments, optionally with a
 * directory File and a COMMAND_TYPE. conversation takes a single string and may throw
 * NoProcessException. JEUS_COMMAND and OTHER_COMMAND alias the two COMMAND_TYPE values.
 */
package tmax.qa.accessobject;

import java.io.File;

import tmax.qa.accessobject.console.COMMAND_TYPE;
import tmax.qa.accessobject.console.NoProcessException;
import tmax.qa.accessobject.console.NoSuchDirectoryException;

public interface CAO
{
	public static final COMMAND_TYPE JEUS_COMMAND = COMMAND_TYPE.JEUS;
	public static final COMMAND_TYPE OTHER_COMMAND = COMMAND_TYPE.OTHER;
	String invoke(File readDir, COMMAND_TYPE type, String... args) throws NoSuchDirectoryException;
	String invoke(File readDir, String... args) throws NoSuchDirectoryException;
	String invoke(String... args) throws NoSuchDirectoryException;
	String invokeMassive(String args) throws NoSuchDirectoryException;
	
	String spawn(String... cmd) throws NoSuchDirectoryException;
	String spawn(File readDir, String... cmd) throws NoSuchDirectoryException;
	String spawn(File readDir, COMMAND_TYPE type, String... cmd) throws NoSuchDirectoryException;
	
	String conversation(String arg) throws NoProcessException;
}
