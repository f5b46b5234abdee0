/*
 * Drives the suite's Ant build file end to end. Each test starts a separate JVM through Ant.run or
 * Ant.java inside a fresh temporary suite home, then checks the text the build prints and the
 * trailing EXIT code. suiteHome runs before every test: it creates ts/set/auto under the temporary
 * root and puts TS_HOME and TS_ENV into vars, which every launch passes as the child's
 * environment. Tests steer what the listener sees by adding or removing entries in vars. write
 * places fixture files relative to that home, so the build reads them through the same paths a
 * user's suite would have.
 */
package tmax.qa.ant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tmax.qa.Database;

public class AntTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * home is the temporary root given as TS_HOME; env is its ts/set/auto directory, which matches
	 * TS_ENV=auto and is where test.properties trees are scanned.
	 */
	File home, env;
	/**
	 * Environment for every launched JVM. Ant.java removes the inherited TS_HOME, TS_ENV and
	 * JEUS_HOME before applying this map, so a variable removed here is absent in the child.
	 */
	Map<String, String> vars = new HashMap<String, String>();

	@Before
	public void suiteHome() {
		home = tmp.getRoot();
		env = new File(home, "ts/set/auto");
		// The env directory exists even for tests that write nothing into it.
		env.mkdirs();
		vars.put("TS_HOME", home.getPath());
		vars.put("TS_ENV", "auto");
	}

	static void assertHas(String out, String expected) {
		// The whole build output is the failure message, so a failing check shows everything the
		// build printed.
		assertTrue(out, out.contains(expected));
	}

	File write(String path, String text) throws Exception {
		File file = new File(home, path);
		// Missing parent directories are created, so nested paths such as
		// ts/set/auto/a/one/test.properties need no setup.
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
		return file;
	}

	String run(String... options) throws Exception {
		// Runs from home with no server version, so -Djeus.server.version is never passed to the
		// build.
		return Ant.run(home, vars, null, options);
	}

	@Test
	public void listenerChecksTheEnvironmentAndRegistersTasksPerServerVersion() throws Exception {
		// With no JEUS_HOME and no version, jeus.version stays the unexpanded ${jeus.version}
		// literal. contrib and styling are still registered, while distribute and ws2java are not.
		String out = run("listener");
		assertHas(out, "jeus.version=${jeus.version} contrib=yes styling=yes distribute=no ws2java=no ts.home=" + home.getPath());
		assertHas(out, "EXIT=0");

		vars.put("JEUS_HOME", home.getPath());
		// Each version string yields its major number and a set of optional tasks: only 5 gets
		// distribute, 4 and 5 get ws2java, and 3 and 6 get neither.
		String[][] versions = {{"JEUS 3.2", "jeus.version=3 contrib=yes styling=yes distribute=no ws2java=no"},
				{"JEUS 4.2", "jeus.version=4 contrib=yes styling=yes distribute=no ws2java=yes"},
				{"JEUS 5.0", "jeus.version=5 contrib=yes styling=yes distribute=yes ws2java=yes"},
				{"JEUS 6.0", "jeus.version=6 contrib=yes styling=yes distribute=no ws2java=no"}};
		for (String[] version : versions)
			assertHas(Ant.run(home, vars, version[0], "listener"), version[1]);
		// 7.0 is not among the accepted versions, so the listener stops the build with exit code
		// 1.
		out = Ant.run(home, vars, "JEUS 7.0", "listener");
		assertHas(out, "This JEUS version is not supported.");
		assertHas(out, "EXIT=1");

		// TS_ENV is removed first and TS_HOME second, so each message is checked on its own; with
		// both missing, the TS_HOME message is the one expected.
		vars.remove("TS_ENV");
		assertHas(run("listener"), "TS_ENV is not set");
		vars.remove("TS_HOME");
		assertHas(run("listener"), "TS_HOME is not set");
	}

	@Test
	public void targetInitializeNumbersTargetsAndNamesThePackage() throws Exception {
		// pkg is ts/set/auto/ejb/session and serves as the build's working directory. Its path
		// relative to the env directory becomes pkg.dir, and the same path with slashes turned
		// into dots becomes pkg.name.
		File pkg = write("ts/set/auto/ejb/session/test.properties", "test.level=1\n").getParentFile();
		// Under version 5, the single deploy.target plus a number names every target, for example
		// node1 and node9.
		String out = Ant.run(pkg, vars, null, "-Djeus.version=5", "-Ddeploy.target=node", "target-initialize");
		assertHas(out, "target1=node1 ejb9=node9 app1=node1 pkg.dir=ejb/session pkg.name=ejb.session");
		// Under version 4, ejb and web targets are given separately. ejb9 becomes ejbnode9, while
		// target1 and app1 stay unexpanded because no property feeds them.
		out = Ant.run(pkg, vars, null, "-Djeus.version=4", "-Djeus4.target.ejb=ejbnode", "-Djeus4.target.web=webnode",
				"target-initialize");
		assertHas(out, "target1=${jeus.target1} ejb9=ejbnode9 app1=${jeus.target.app1} pkg.dir=ejb/session");
		// Run from home without -Djeus.version, the target refuses to run and says why.
		assertHas(run("target-initialize"), "jeus.version property is not set.");
	}

	@Test
	public void propertyTasksSetByNameOrFileAndOverride() throws Exception {
		File props = write("p.properties", "p.fromfile=two\n");
		// The file named by props.file supplies p.fromfile. The expected line shows one property
		// set by name, one read from the file and one set later.
		String out = run("-Dprops.file=" + props, "properties");
		assertHas(out, "single=one fromfile=two dynamic=after");
		// e1 to e3 and the directory message are the errors the property tasks report: a value
		// read before it is set, name and file given together, a missing file, and a directory
		// passed as the file.
		assertHas(out, "e1=Property 'value' is not set yet.");
		assertHas(out, "e2='file' and 'name' properties must not be used at the same time.");
		assertHas(out, "e3='" + props + ".absent' is absent.");
		assertHas(out, "is directory.");
	}

	@Test
	public void separationTasksSplitLists() throws Exception {
		// The expected line fixes each split result exactly: an empty result prints as [], and a
		// property the build never set stays as ${unresolved}.
		assertHas(run("separation"),
				"headers=ejb,web,app part=shop=1 nopart=[] unresolved=${unresolved} parts=acct,shop=1,lone same=[]");
	}

	@Test
	public void scanTestCaseFiltersByLevel() throws Exception {
		// These fixtures cover numeric levels 1 to 3, the lettered levels L and p, a file with no
		// level and the malformed 2a. Only 2a is reported as invalid.
		write("ts/set/auto/a/one/test.properties", "test.level=1\n");
		write("ts/set/auto/a/two/test.properties", "test.level=2\n");
		write("ts/set/auto/a/three/test.properties", "test.level=3\n");
		write("ts/set/auto/a/lic/test.properties", "test.level=L\n");
		write("ts/set/auto/a/perf/test.properties", "test.level=p\n");
		write("ts/set/auto/a/none/test.properties", "x=1\n");
		write("ts/set/auto/a/bad/test.properties", "test.level=2a\n");
		String dir = "-Dscan.dir=" + new File(env, "a");
		// scan.level=2 keeps levels up to 2, so a/one and a/two are listed and a/three is not. The
		// trailing space in "a/three " matches it as a list entry.
		String out = run(dir, "-Dscan.level=2", "scantestcase");
		assertTrue(out, out.contains("a/one") && out.contains("a/two") && !out.contains("a/three "));
		assertHas(out, "is not valid value[2a].");
		// test.level.only takes precedence over scan.level: with scan.level=2 and only=3, a/three
		// is the sole entry.
		assertHas(run(dir, "-Dscan.level=2", "-Dtest.level.only=3", "scantestcase"), "tests=[a/three ]");
		// With scan.level=0, test.level.over=1 keeps levels above 1, so a/two and a/three are
		// listed and a/one is not.
		out = run(dir, "-Dscan.level=0", "-Dtest.level.over=1", "scantestcase");
		assertTrue(out, !out.contains("a/one") && out.contains("a/two") && out.contains("a/three "));
		// test.level.under=1 narrows scan.level=3 down to level 1, so a/one is the only entry.
		assertHas(run(dir, "-Dscan.level=3", "-Dtest.level.under=1", "scantestcase"), "tests=[a/one ]");
		// The target list is split on ';' and each dotted name is read as a path. a.missing has no
		// directory and is dropped, leaving a/two.
		assertHas(run(dir, "-Dscan.level=0", "-Dtarget=a.two;a.missing", "-Dtarget.separator=;", "scantestcase"),
				"tests=[a/two ]");
		// A directory outside the env tree is listed by its absolute path rather than a relative
		// one.
		File outside = write("other/x/test.properties", "test.level=1\n").getParentFile();
		assertHas(run("-Dscan.dir=" + outside.getParent(), "-Dscan.level=1", "scantestcase"), "tests=[" + outside + " ]");
	}

	@Test
	public void genApplicationDDWritesTheModules() throws Exception {
		File dd = new File(home, "application.xml");
		// gen-applicationdd writes the modules defined in the build file into dd.file; the ejb
		// jars, the war and its context root are checked in the XML.
		run("-Ddd.file=" + dd, "gen-applicationdd");
		String xml = Files.readString(dd.toPath());
		assertHas(xml, "<ejb>acct.jar</ejb>");
		assertHas(xml, "<ejb>order.jar</ejb>");
		assertHas(xml, "<web-uri>shop.war</web-uri>");
		assertHas(xml, "<context-root>shop</context-root>");
		// A parent directory that does not exist is not created; the write fails with exit code 1.
		String out = run("-Ddd.file=" + new File(home, "absent/application.xml"), "gen-applicationdd");
		assertHas(out, "Can't make file");
		assertHas(out, "EXIT=1");
	}

	@Test
	public void checkTestPossibilityComparesVersions() throws Exception {
		// The target compares fixed version pairs inside the build. Lower and exact pass; higher
		// and a different version do not; an unparsable version counts as passing.
		String out = run("check-test-possibility");
		assertHas(out, "lower=true higher=false exact=true other=false unparsed=true");
		// A malformed jeusVersion and a missing result attribute are each reported by message.
		assertHas(out, "bad=value of 'jeusVersion' is not valid.");
		assertHas(out, "noresult=Property 'result' is not set yet.");
	}

	@Test
	public void sqlDDLRunsTheStatementsThroughTheJdbcFallback() throws Exception {
		// jeus.properties in the env directory supplies the JDBC URL, driver and login the sql-ddl
		// task falls back to when naming gives no data source.
		write("ts/set/auto/jeus.properties", "url=jdbc:postgresql://127.0.0.1:" + Database.PORT
				+ "/qa\nclass=org.postgresql.Driver\nuser=postgres\npassword=\n");
		// The drop runs first and names dependent tables first. The creates must run in numeric
		// key order (1, 2, 3, 10, not 1, 10, 2, 3) because each table references the one before.
		// createSQL4 is not SQL, yet the run exits 0, so one failing statement does not stop the
		// rest.
		File ddl = write("ddl.properties", "deleteSQL1=DROP TABLE IF EXISTS ant_ddl10, ant_ddl3, ant_ddl2, ant_ddl\n"
				+ "createSQL1=CREATE TABLE ant_ddl (id INT PRIMARY KEY)\ncreateSQL4=NOT SQL AT ALL\n"
				+ "createSQL2=CREATE TABLE ant_ddl2 (id INT PRIMARY KEY REFERENCES ant_ddl)\n"
				+ "createSQL3=CREATE TABLE ant_ddl3 (id INT PRIMARY KEY REFERENCES ant_ddl2)\n"
				+ "createSQL10=CREATE TABLE ant_ddl10 (id INT REFERENCES ant_ddl3)\n");
		String naming = "-Djava.naming.factory.initial=jeus.jndi.JEUSContextFactory";
		String out = run(naming, "-Djava.naming.provider.url=127.0.0.1", "-Dddl.file=" + ddl, "-Dddl.command=dropcreate", "sql-ddl");
		assertHas(out, "EXIT=0");
		// This query succeeds only if ant_ddl10 was created, which needs ant_ddl3 to exist first.
		try (Connection c = Database.dataSource().getConnection();
				ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM ant_ddl10")) {
			assertTrue(rs.next());
		}
		// An unknown ddl.command is rejected by message.
		assertHas(run(naming, "-Djava.naming.provider.url=127.0.0.1", "-Dddl.file=" + ddl, "-Dddl.command=purge", "sql-ddl"),
				"command attirbute value is not valid.");
	}

	@Test
	public void execTaskRunsMyprogOnEachFile() throws Exception {
		File log = new File(home, "myprog.log");
		// The script appends its arguments to the log and exits 3 when its second argument ends in
		// b.txt. b.txt therefore counts as a failure, and c.dat is not picked up, giving 1 out of
		// 2.
		File myprog = write("bin/myprog", "#!/bin/sh\necho \"$@\" >> " + log + "\ncase \"$2\" in *b.txt) exit 3;; esac\n");
		myprog.setExecutable(true);
		write("files/a.txt", "a");
		write("files/b.txt", "b");
		write("files/c.dat", "c");
		// Putting bin first on PATH lets the build find myprog by name.
		vars.put("PATH", myprog.getParent() + File.pathSeparator + System.getenv("PATH"));
		assertHas(run("-Dexec.dir=" + new File(home, "files"), "exec"), "1 out of 2 files processed successfully");
		String ran = Files.readString(log.toPath());
		// Both .txt files are passed after -flag, including the one whose run failed.
		assertHas(ran, "-flag " + new File(home, "files/a.txt"));
		assertHas(ran, "-flag " + new File(home, "files/b.txt"));
	}

	@Test
	public void forkClientRunsEachClientThroughClientProxy() throws Exception {
		File reports = new File(home, "reports");
		reports.mkdirs();
		String out = run("-Dreport.dir=" + reports, "fork-client");
		// Splitting on the banner and subtracting one counts its occurrences: it must appear
		// exactly twice.
		assertEquals(out, 2, out.split("Program name : SampleClient").length - 1);
		String report = Files.readString(new File(reports, "TEST-tmax.qa.ant.client.SampleClient.xml").toPath());
		assertHas(report, "tests=\"1\"");
		assertHas(report, "failures=\"0\"");
		assertHas(report, "errors=\"0\"");
	}

	@Test
	public void clientProxyRunsTheNamedTestFromItsArguments() throws Exception {
		File reports = new File(home, "direct");
		reports.mkdirs();
		String out = Ant.java(home, vars, "tmax.qa.ant.tasks.ClientProxy", "SampleClient", reports.getPath(),
				"127.0.0.1", "jeus.jndi.JEUSContextFactory", "localhost:8088", "jeus.jndi.JEUSContextFactory", "9736",
				"qa", "secret", home.getPath(), "auto", home.getPath(), "tmax.qa.ant.client");
		assertHas(out, "args 8 : ****");
		assertHas(out, "Tests run: 1, Failures: 0, Errors: 0");
		assertTrue(out, !out.contains("secret"));
		assertHas(Files.readString(new File(reports, "TEST-tmax.qa.ant.client.SampleClient.xml").toPath()), "failures=\"0\"");
	}
}
