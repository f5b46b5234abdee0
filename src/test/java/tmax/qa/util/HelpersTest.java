/*
 * Unit tests for small utilities: token replacement in StringFormat, control-character trimming in
 * WStrim, hex dumps in Dump and Logger, cause-chain search in TraceExceptionCause, and TestInfo's
 * reading of test.property. The only shared state is the test.property file in the working
 * directory, which one test creates and deletes in finally.
 */
package tmax.qa.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

import tmax.qa.lang.InitializeException;
import tmax.qa.validate.TraceExceptionCause;

public class HelpersTest {

	/**
	 * The replacement text in replaceThru contains the token it replaces, so the timeout turns a
	 * loop there into a failure instead of a hang.
	 */
	@Test(timeout = 5000)
	public void stringFormatReplacesEveryTokenButReplaceOnlyTheFirst() {
		StringFormat format = new StringFormat("{1}-{2}-{1}");
		format.setString(1, "a");
		// setString replaces every {1}; {2} has no value and stays as written.
		assertEquals("a-{2}-a", format.toString());
		assertEquals("[{2}]-a", new StringFormat("{2}-a").replaceThru("{2}", "[{2}]"));
		// Token 3 does not occur in the pattern, so setting it changes nothing.
		format.setString(3, "c");
		assertEquals("a-{2}-a", format.toString());
		// replace changes only the first "a".
		assertEquals("b-{2}-a", format.replace("a", "b"));
		try {
			format.replace("zz", "y");
			fail("absent text must throw");
		} catch (StringIndexOutOfBoundsException expected) {
		}
	}

	@Test
	public void wstrimTrimsControlCharactersOrUpToAGivenOne() throws Exception {
		assertEquals("a b", WStrim.atrim("\t\r\na b\n\0"));
		String untouched = "ab";
		// A string with nothing to trim comes back as the same instance.
		assertSame(untouched, WStrim.atrim(untouched));
		assertEquals("ab", WStrim.strim("  ab ", ' '));
		assertEquals("", WStrim.strim("   ", ' '));
	}

	@Test
	public void dumpsBreakLinesEvery32BytesAndLoggerToleratesNull() {
		// 40 bytes make one full line of 32 and a second line of 8. The marker bytes at both ends
		// check the first and last positions.
		byte[] bytes = new byte[40];
		bytes[0] = 0x0f;
		bytes[39] = (byte) 0xff;
		String dump = Dump.getDump(bytes);
		String[] lines = dump.split("\n");
		assertEquals(2, lines.length);
		assertTrue(lines[0].startsWith("0f 00"));
		assertEquals(8, lines[1].trim().split(" ").length);
		assertTrue(lines[1].trim().endsWith("ff"));
		assertEquals(dump, Logger.getDump(bytes));
		// The length argument limits the dump to the first two bytes.
		assertEquals("0f 00 ", Dump.getDump(bytes, 2));
		assertNull(Logger.getDump(null, 0, 4));
		assertTrue(Dump.getAsciiDump("AB".getBytes(), 0, 2).startsWith("41 42 "));
		assertTrue(Dump.getAsciiDump("AB".getBytes(), 0, 2).endsWith("\tAB"));
	}

	@Test
	public void traceExceptionCauseSearchesTheWholeTrace() {
		Exception ex = new RuntimeException("outer", new IOException("disk gone"));
		assertTrue(TraceExceptionCause.isThrowed(ex, RuntimeException.class));
		assertTrue(TraceExceptionCause.isThrowed(ex, IOException.class));
		assertFalse(TraceExceptionCause.isThrowed(ex, IllegalStateException.class));
		assertTrue(TraceExceptionCause.checkMessage(ex, "disk gone"));
		assertFalse(TraceExceptionCause.checkMessage(ex, "no such text"));
	}

	@Test
	public void testInfoReadsTestPropertyWithDefaults() throws Exception {
		// TestInfo reads test.property from the working directory, so the file is created there
		// and deleted in finally.
		File file = new File("test.property");
		try {
			try {
				new TestInfo();
				fail("a missing test.property must throw");
			} catch (InitializeException expected) {
			}
			Files.writeString(file.toPath(), "test.loopcount=x\ntest.port=7000\ntest.providerurl=h:1\n");
			TestInfo info = new TestInfo();
			// The non-numeric loop count falls back to 10, and missing keys give the default
			// context factory or null.
			assertEquals(10L, info.getLoopCount());
			assertEquals(7000, info.getPort());
			assertEquals("h:1", info.getProviderUrl());
			assertEquals("jeus.jndi.JEUSContextFactory", info.getContextFactory());
			assertNull(info.getDescription());
		} finally {
			file.delete();
		}
	}
}
