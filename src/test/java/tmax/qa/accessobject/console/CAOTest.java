/*
 * Tests the console access object using a scripted jeusinfo command in a temporary bin folder,
 * whose parent is set as the jeus.home property before each test. The tests cover one-shot invoke
 * in a chosen directory, spawn with a kept process driven through conversation, and how command
 * names are resolved. They need a POSIX shell, since the fake command is an sh script and the
 * tests run pwd, echo and sh.
 */
package tmax.qa.accessobject.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tmax.qa.accessobject.AccessObjectFactory;
import tmax.qa.accessobject.CAO;

public class CAOTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	File work;

	@Before
	public void jeusHome() throws Exception {
		// The property points at the parent of bin, so a command name resolves to home/bin/name.
		File bin = tmp.newFolder("jeus", "bin");
		File command = new File(bin, "jeusinfo");
		// The script echoes its arguments, so its output shows exactly what reached it.
		Files.writeString(command.toPath(), "#!/bin/sh\necho \"jeus bin says $*\"\n");
		command.setExecutable(true);
		System.setProperty("jeus.home", bin.getParent());
		work = tmp.newFolder("work");
	}

	@Test
	public void invokeRunsJeusAndOtherCommandsInADirectory() throws Exception {
		CAO cao = AccessObjectFactory.createCAO();
		// A single string is split at spaces into the command and its arguments. The trailing
		// newline comes from echo.
		assertEquals("jeus bin says a b\n", cao.invoke("jeusinfo a b"));
		assertEquals("jeus bin says c\n", cao.invoke("jeusinfo", "c"));
		assertEquals("jeus bin says d\n", cao.invokeMassive("jeusinfo d"));
		// OTHER_COMMAND runs pwd from PATH inside work. The result is compared with work's
		// canonical path.
		assertEquals(work.getCanonicalPath() + "\n", cao.invoke(work, CAO.OTHER_COMMAND, "pwd"));
		assertEquals("x y\n", cao.invoke(work, "echo", "x", "y"));
		try {
			// Passing a plain file as the directory raises NoSuchDirectoryException.
			cao.invoke(tmp.newFile("plain"), CAO.OTHER_COMMAND, "pwd");
			fail("a file is no directory");
		} catch (NoSuchDirectoryException expected) {
		}
	}

	@Test
	public void spawnKeepsTheProcessForConversation() throws Exception {
		CAO cao = AccessObjectFactory.createCAO();
		try {
			cao.conversation("hello");
			fail("nothing spawned");
		} catch (NoProcessException expected) {
		}
		// The script prints a first line, then reads one line per conversation and answers it. The
		// second answer goes to stderr and is still expected in that conversation's reply.
		String started = cao.spawn(work, CAO.OTHER_COMMAND, "sh", "-c",
				"echo ready in $(pwd); read a; echo got $a; read b; echo got $b >&2");
		assertEquals("ready in " + work.getCanonicalPath() + "\n", started);
		assertEquals("got one\n", cao.conversation("one"));
		// An invoke run between two conversations leaves the spawned process in place.
		assertEquals("an invoke between", "between\n", cao.invoke(work, CAO.OTHER_COMMAND, "echo", "between"));
		assertEquals("got two\n", cao.conversation("two"));

		// Spawning a command from bin returns its first output.
		assertEquals("jeus bin says spawned\n", cao.spawn("jeusinfo", "spawned"));
		try {
			cao.spawn(new File(work, "absent"), "jeusinfo");
			fail("an absent directory");
		} catch (NoSuchDirectoryException expected) {
		}
	}

	@Test
	public void jeusCommandsResolveAgainstTheBinDirectoryOnly() throws Exception {
		ConsoleCommandInvoker cao = new ConsoleCommandInvoker();
		// A name found in bin resolves to its full path there; other names, such as echo, pass
		// through unchanged.
		assertEquals(new File(System.getProperty("jeus.home"), "bin/jeusinfo").getPath(), cao.settleJEUSCommand("jeusinfo"));
		assertEquals("echo", cao.settleJEUSCommand("echo"));
		// Under OTHER_COMMAND, jeusinfo is looked up on PATH and not found. The reply carries the
		// IOException text instead of throwing.
		assertTrue(cao.invoke(work, CAO.OTHER_COMMAND, "jeusinfo").contains("IOException"));
		// With the property cleared, the plain command must still run.
		System.clearProperty("jeus.home");
		assertEquals("a plain command runs without jeus.home", "x\n", cao.invoke("echo x"));
	}
}
