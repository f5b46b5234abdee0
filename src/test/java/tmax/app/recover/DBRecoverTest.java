/*
 * Tests recovery of prepared XA branches on the PostgreSQL server given by Database. Branches are
 * deliberately left prepared, then both DBRecover's main and the recovery list must roll them all
 * back, as counted in pg_prepared_xacts. The file also covers the unreachable-server and usage
 * messages, the byte layout of XidImpl's branch qualifier, and a connection-checker plug-in. All
 * tests share one server, so a branch one test leaves prepared would change another test's counts.
 */
package tmax.app.recover;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.XAConnection;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import org.junit.Test;
import org.postgresql.xa.PGXADataSource;

import tmax.app.JeusCheckQueryImpl;
import tmax.qa.Database;
import tmax.qa.transaction.XAFacility;
import tmax.qa.transaction.XidImpl;
import tmax.qa.transaction.recovery.OracleRecoveryList;
import jeus.jdbc.connectionpool.JEUSConnectionChecker;

public class DBRecoverTest {

	/** Leaves count branches prepared, as a client that died after prepare does. */
	static void leavePrepared(int count) throws Exception {
		// Uses the same host, port, database and user as Database.dataSource, so the count query
		// sees these branches.
		PGXADataSource ds = new PGXADataSource();
		ds.setUrl("jdbc:postgresql://127.0.0.1:" + Database.PORT + "/qa");
		ds.setUser("postgres");
		for (int i = 0; i < count; i++) {
			XAConnection xa = ds.getXAConnection();
			Xid xid = XAFacility.createXID();
			// Each branch is started, does a statement of work, ends with success and is prepared.
			// The connection is then closed with no commit or rollback, which leaves the branch
			// listed in pg_prepared_xacts.
			xa.getXAResource().start(xid, XAResource.TMNOFLAGS);
			try (Statement st = xa.getConnection().createStatement()) {
				st.execute("SELECT 1");
			}
			xa.getXAResource().end(xid, XAResource.TMSUCCESS);
			xa.getXAResource().prepare(xid);
			xa.close();
		}
	}

	/**
	 * Counts prepared transactions across the whole server, not only those made by this class.
	 */
	static int prepared() throws SQLException {
		try (Connection c = Database.dataSource().getConnection();
				ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM pg_prepared_xacts")) {
			rs.next();
			return rs.getInt(1);
		}
	}

	/**
	 * Index 0 of the result holds stdout and index 1 holds stderr. Both streams are restored in
	 * finally.
	 */
	static String[] run(String... args) {
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream o = new ByteArrayOutputStream(), e = new ByteArrayOutputStream();
		System.setOut(new PrintStream(o, true));
		System.setErr(new PrintStream(e, true));
		try {
			DBRecover.main(args);
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return new String[] {o.toString(), e.toString()};
	}

	@Test
	public void dbrecoverRollsBackEveryPreparedBranch() throws Exception {
		leavePrepared(3);
		// The arguments are, in order: user, an empty password, database, host and port.
		String[] printed = run("postgres", "", "qa", "127.0.0.1", Database.PORT);
		// One "Recover : " line is expected per branch, so three branches give four pieces after
		// the split.
		assertEquals(printed[0], 3, printed[0].split("Recover : ").length - 1);
		assertEquals(0, prepared());
		// A second run finds nothing left and says so.
		assertTrue(run("postgres", "", "qa", "127.0.0.1", Database.PORT)[0].contains("There is not pending tx."));
	}

	@Test
	public void dbrecoverReportsAServerItCannotReach() throws Exception {
		int port;
		// Opening and closing a socket on port 0 yields a port with no listener. The connect
		// failure is expected on stderr, and a run with only three arguments is expected to print
		// the usage text there.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		assertTrue(run("postgres", "", "qa", "127.0.0.1", "" + port)[1].contains("Fail to connect to Oracle server."));
		assertTrue(run("postgres", "", "qa")[1].startsWith("Usage: dbrecover"));
	}

	@Test
	public void recoveryListRollsBackItsPendingList() throws Exception {
		leavePrepared(2);
		OracleRecoveryList list = new OracleRecoveryList();
		// connect is called after init and before the pending list is read. The XA connection is
		// closed by hand at the end.
		list.init("postgres", "", "qa", "127.0.0.1", Database.PORT);
		list.connect();
		assertEquals(2, list.getPendingTxList().length);
		list.recovery();
		assertEquals(0, list.getPendingTxList().length);
		list.getXAConnection().close();
	}

	@Test
	public void branchByteIIsByteIOfTheId() {
		// 32773 is 0x8005. The expected eight bytes put the low byte 5 first, then 0x80, then
		// zeros.
		assertArrayEquals(new byte[] {5, (byte) 0x80, 0, 0, 0, 0, 0, 0}, new XidImpl(32773).getBranchQualifier());
	}

	@Test
	public void poolCheckerPlugInChecksALiveConnection() throws Exception {
		JEUSConnectionChecker checker = new JeusCheckQueryImpl();
		checker.setQueryString("SELECT 1");
		checker.setQueryTimeout(5);
		PrintStream out = System.out;
		// The checker prints to stdout, so stdout is captured and checked for its marker line.
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		System.setOut(new PrintStream(o, true));
		try (Connection c = Database.dataSource().getConnection()) {
			checker.checkConnection(c);
		} finally {
			System.setOut(out);
		}
		assertTrue(o.toString().contains("Execute Check-queryImpl!!"));
	}
}
