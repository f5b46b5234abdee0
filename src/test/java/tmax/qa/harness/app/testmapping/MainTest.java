/*
 * Runs the test-mapping tool's main on a temporary suite home that holds two test.properties
 * files, one with test.code and one without, and captures standard output. The tool must write
 * test-mappings.xml in EUC-KR into the env directory, with one mapping keyed by the code and named
 * by the dotted package path, and with the non-ASCII description intact. The printed list of files
 * lacking a code must name only the unmapped one.
 */
package tmax.qa.harness.app.testmapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writesMappingsAndListsFilesWithoutTestCode() throws Exception {
		File env = new File(tmp.getRoot(), "ts/set/auto");
		File mapped = new File(env, "ejb/session/test.properties");
		File unmapped = new File(env, "web/test.properties");
		mapped.getParentFile().mkdirs();
		unmapped.getParentFile().mkdirs();
		Files.writeString(mapped.toPath(), "test.code=EJB-001\ntest.description=세션 빈 테스트\n");
		Files.writeString(unmapped.toPath(), "test.description=no code\n");

		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// System.out is replaced for the call and restored in finally, so a failing main does not
		// leave later output going into the buffer.
		System.setOut(new PrintStream(out, true));
		try {
			Main.main(new String[] {"-home", tmp.getRoot().getPath(), "-env", "auto"});
		} finally {
			System.setOut(old);
		}

		String xml = Files.readString(new File(env, "test-mappings.xml").toPath(), Charset.forName("EUC-KR"));
		assertEquals(1, xml.split("<mapping>").length - 1);
		assertTrue(xml, xml.contains("<scenario>EJB-001</scenario>"));
		assertTrue(xml, xml.contains("<test>ejb.session</test>"));
		assertTrue(xml, xml.contains("세션 빈 테스트"));
		String listed = out.toString();
		// Only the text between the test.code header and the "Writing to" line is the list of
		// unmapped files.
		listed = listed.substring(listed.indexOf("test.code ==="), listed.indexOf("Writing to"));
		assertTrue(listed, listed.contains("web" + File.separator + "test.properties"));
		assertTrue(listed, !listed.contains("ejb"));
	}
}
