package tmax.qa.accessobject.console;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import tmax.qa.accessobject.CAO;

public class ConsoleCommandInvoker implements CAO {

	private ProcessBuilder processBuilder = new ProcessBuilder();
	private Process process;
	private InputStreamReader stdout;
	private PrintStream stdin;
	
	/**
	 * {@inheritDoc}
	 */
	public String spawn(String ...command) throws NoSuchDirectoryException {
		return spawn(null, CAO.JEUS_COMMAND, command);
	}

	/**
	 * {@inheritDoc}
	 */
	public String spawn(File location, String ...command) throws NoSuchDirectoryException {
		return spawn(location, CAO.JEUS_COMMAND, command);
	}

	/**
	 * {@inheritDoc}
	 */
	public String spawn(File location, COMMAND_TYPE commandType, String ...command) throws NoSuchDirectoryException {
		// Started as invoke starts it, but not waited for: the process stays for conversation.
		prepare(location, commandType, command);
		
		try {
			process = processBuilder.start();
			stdout = new InputStreamReader(process.getInputStream());
			stdin = new PrintStream(process.getOutputStream(), true);
			return readWritten();
		} catch (IOException e) {
			return stackTraceText(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public String conversation(String input) throws NoProcessException {
		if (stdin == null)
			throw new NoProcessException("No process is spawned.");
		
		stdin.println(input);
		try {
			return readWritten();
		} catch (IOException e) {
			return stackTraceText(e);
		}
	}

	/**
	 * What the spawned process writes until it has been quiet for QUIET_MILLIS, or has ended.
	 */
	private String readWritten() throws IOException {
		StringBuilder written = new StringBuilder();
		long quietUntil = System.currentTimeMillis() + QUIET_MILLIS;
		
		while (System.currentTimeMillis() < quietUntil) {
			if (stdout.ready()) {
				written.append((char) stdout.read());
				quietUntil = System.currentTimeMillis() + QUIET_MILLIS;
			} else if (!process.isAlive()) {
				break;
			} else {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					break;
				}
			}
		}
		return written.toString();
	}

	private static final long QUIET_MILLIS = 1000;

	private String stackTraceText(IOException e) {
		Writer result = new StringWriter();
		e.printStackTrace(new PrintWriter(result));
		return result.toString();
	}

	/**
	 * {@inheritDoc}
	 */
	public String invokeMassive(String command) throws NoSuchDirectoryException{
		return invoke(command.split(" "));
	}

	/**
	 * {@inheritDoc}
	 */
	public String invoke(String ...command) throws NoSuchDirectoryException {
		// A lone argument containing a space is taken as a whole command line and split on each
		// space. invokeMassive then calls back here with several elements, so this branch is not
		// taken a second time.
		if (command.length == 1 && command[0].split(" ").length > 1)
			return invokeMassive(command[0]);
		else
			return invoke(null, CAO.JEUS_COMMAND, command);
	}

	/**
	 * {@inheritDoc}
	 */
	public String invoke(File location, String ...command) throws NoSuchDirectoryException{
		return invoke(location, CAO.JEUS_COMMAND, command);
	}

	public String invoke(File location, COMMAND_TYPE commandType, String ...command) throws NoSuchDirectoryException{
		StringBuilder toReturn = new StringBuilder();
		InputStreamReader isr = null;
		InputStream is = null;
	
		prepare(location, commandType, command);
		
		try {
			// Local streams: a process kept by spawn stays in the fields for conversation.
			is = processBuilder.start().getInputStream();
			isr = new InputStreamReader(is);
			BufferedReader reader = new BufferedReader(isr);
			String tmp = null;
			while((tmp = reader.readLine()) != null) {
				// Every line is ended with "\n" whatever the platform's own line separator is.
				toReturn.append(tmp);
				toReturn.append("\n");
			}
		} catch (IOException e) {
			// On an I/O failure the stack trace text is returned instead of thrown, so callers
			// receive it as ordinary output.
			return stackTraceText(e);
		} finally {
			if (is != null)
				try { is.close(); } catch (IOException e) {}
		}
		return toReturn.toString();
	}
	
	/**
	 * Sets the builder up for invoke and spawn alike.
	 */
	private void prepare(File location, COMMAND_TYPE commandType, String ...command) throws NoSuchDirectoryException {
		if (commandType == COMMAND_TYPE.JEUS) {
			// Only the program name is resolved, and the caller's array is changed in place.
			command[0] = settleJEUSCommand(command[0]);
		}
		// The builder is a field that persists between calls. When location is null, the directory
		// set by an earlier call stays in effect.
		processBuilder = processBuilder.command(command);
		// With stderr merged into stdout, reading stdout drains both streams. The returned text
		// therefore includes error output.
		processBuilder.redirectErrorStream(true);
		
		if (location != null) {
			if (!location.isDirectory())
				throw new NoSuchDirectoryException("[" + location + "] is not a directory.");
			
			processBuilder.directory(location);
		}
	}

	boolean isNTSystem() {
		// Windows uses ';' as its path separator, and that is what marks an NT system here.
		return System.getProperty("path.separator").trim().equals(";");
	}
	
	/**
	 * Looks in ${jeus.home}/bin for a file named exactly like the command and gives its path. On
	 * Windows it also tries the name with ".cmd" added, e.g. "start" becomes ".../bin/start.cmd".
	 * With no match the command comes back unchanged.
	 */
	String settleJEUSCommand(String command) {
		File binDirectory = new File(System.getProperty("jeus.home") + System.getProperty("file.separator") + "bin");
		File[] subFiles = binDirectory.listFiles();
		String commandName = null;
		
		// No jeus.home, or no bin/ in it: nothing to match.
		if (subFiles == null)
			return command;
		
		for (File tmp : subFiles) {
			if (tmp.isFile()) {
				commandName = tmp.getName();
				if (commandName.equals(command))
					return tmp.getPath();
				
				if (isNTSystem() && !command.endsWith(".cmd")) {
					if (commandName.equals(command + ".cmd"))
						return tmp.getPath();
				}
			}
		}
		
		return command;
	}
}
