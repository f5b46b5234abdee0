/*
 * Exercises DAO against the test database, built either from a JNDI name bound in Server or
 * directly from a DataSource. A prepared call follows the order prepareStatment, then setters,
 * then execute or executeQuery, and DAO holds that one statement as state. Because of this,
 * execute(), executeQuery() and closeQuery() throw an SQLException when nothing is prepared. A DAO
 * built from a DataSource reuses one connection until close.
 */
package tmax.qa.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.Test;

import tmax.qa.Database;
import tmax.qa.Server;

public class DAOTest {

	@Test
	public void executesPlainAndPreparedStatements() throws Exception {
		Server.bind("jdbc/qa-old", Database.dataSource());
		DAO dao = new DAO("jdbc/qa-old");
		// As with JDBC Statement.execute, false means the statement produced no result set.
		assertFalse(dao.execute("DROP TABLE IF EXISTS dao_log"));
		dao.execute("CREATE TABLE dao_log (id INT, msg VARCHAR(20), day DATE)");
		dao.prepareStatment("INSERT INTO dao_log VALUES (?, ?, ?)");
		dao.setInt(1, 7);
		dao.setString(2, "hello");
		dao.setDate(3, Date.valueOf("2026-12-17"));
		assertFalse(dao.execute());

		dao.prepareStatment("SELECT msg, day FROM dao_log WHERE id = ?");
		dao.setInt(1, 7);
		ResultSet rs = dao.executeQuery();
		assertTrue(rs.next());
		assertEquals("hello", rs.getString(1));
		assertEquals(Date.valueOf("2026-12-17"), rs.getDate(2));
		// A plain executeQuery runs alongside the prepared statement, whose result set was already
		// read.
		ResultSet plain = dao.executeQuery("SELECT COUNT(*) FROM dao_log");
		assertTrue(plain.next());
		assertEquals(1, plain.getInt(1));
		dao.closeQuery();
		dao.close();
	}

	@Test
	public void nothingPreparedIsAnError() throws Exception {
		DAO dao = new DAO(Database.dataSource());
		for (String call : new String[] {"execute", "executeQuery", "closeQuery"}) {
			try {
				DAO.class.getMethod(call).invoke(dao);
				fail(call + " with nothing prepared");
			} catch (java.lang.reflect.InvocationTargetException expected) {
				assertTrue(expected.getCause() instanceof SQLException);
				assertEquals("PreparedStatment is not set yet.", expected.getCause().getMessage());
			}
		}
		try {
			// A null data source name fails once a connection is requested.
			new DAO((String) null).getConnection();
			fail("no datasource name");
		} catch (SQLException expected) {
		}
	}

	@Test
	public void dataSourceDAOKeepsOneConnectionAndClosesWithNothingPrepared() throws Exception {
		DAO dao = new DAO(Database.dataSource());
		Connection connection = dao.getConnection();
		assertSame(connection, dao.getConnection());
		assertTrue(dao.executeQuery("SELECT 1").next());
		// close also closes the connection even though no statement is prepared.
		dao.close();
		assertTrue(connection.isClosed());
	}
}
