/*
 * Tests the SQL DAO against Database's PostgreSQL, with the DAO built from a DataSource or looked
 * up by JNDI name. It checks plain and prepared updates and queries, and reading rows by column
 * name and by index. It also checks that one connection is kept and shared with the statements,
 * and the error messages. Tables live in the shared qa database; sqldao_emp is dropped first so a
 * rerun starts empty.
 */
package tmax.qa.accessobject.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.Test;

import tmax.qa.Database;
import tmax.qa.Server;
import tmax.qa.accessobject.AccessObjectFactory;
import tmax.qa.accessobject.DAO;

public class SQLDAOTest {

	@Test
	public void dataSourceDAOUpdatesQueriesAndReadsThroughItself() throws Exception {
		DAO dao = AccessObjectFactory.createSQLDAO(Database.dataSource());
		dao.executeUpdate("DROP TABLE IF EXISTS sqldao_emp");
		dao.executeUpdate("CREATE TABLE sqldao_emp (id INT, name VARCHAR(20), salary BIGINT)");
		// The prepared statement stays set for the following setX and executeUpdate calls.
		// Parameter indexes start at 1, and each insert reports one row.
		dao.prepareStatement("INSERT INTO sqldao_emp VALUES (?, ?, ?)");
		for (int i = 1; i <= 3; i++) {
			dao.setInt(1, i);
			dao.setString(2, "emp" + i);
			dao.setLong(3, 1000L * i);
			assertEquals(1, dao.executeUpdate());
		}
		// Counts the rows of the named table: three after the loop.
		assertEquals(3, dao.getTableRowCount("sqldao_emp"));

		dao.executeQuery("SELECT id, name FROM sqldao_emp ORDER BY id");
		assertTrue(dao.next());
		assertEquals(1, dao.getInt("id"));
		// Columns can be read by name or by 1-based index; index 2 is the name column.
		assertEquals("emp1", dao.getString(2));

		dao.prepareStatement("SELECT salary FROM sqldao_emp WHERE name = ?");
		dao.setString(1, "emp3");
		// With no argument, executeQuery runs the prepared statement.
		dao.executeQuery();
		assertTrue(dao.next());
		assertEquals(3000L, dao.getLong(1));
		// The filter matches one row, so the second next returns false.
		assertFalse(dao.next());
		dao.closeQuery();
		dao.close();
	}

	@Test
	public void jndiDAOLooksItsDataSourceUp() throws Exception {
		// Binds the data source so the DAO created by name can look it up through the default
		// context.
		Server.bind("jdbc/qa", Database.dataSource());
		DAO dao = AccessObjectFactory.createSQLDAO("jdbc/qa");
		dao.executeQuery("SELECT 41 + 1 AS answer");
		assertTrue(dao.next());
		assertEquals(42, dao.getInt("answer"));
		dao.close();
	}

	@Test
	public void dataSourceDAOKeepsOneConnectionAndRenewsAClosedStatement() throws Exception {
		DAO dao = AccessObjectFactory.createSQLDAO(Database.dataSource());
		Connection connection = dao.getConnection();
		// Turns autocommit off on the connection the DAO hands out. The CREATE TABLE then runs
		// inside a transaction that the rollback undoes, since PostgreSQL DDL is transactional. A
		// count of 0 proves the statement used this same connection, and it also means no
		// sqldao_tx table is left for a rerun.
		connection.setAutoCommit(false);
		dao.executeUpdate("CREATE TABLE sqldao_tx (id INT)");
		dao.getConnection().rollback();
		dao.executeQuery("SELECT COUNT(*) FROM pg_tables WHERE tablename = 'sqldao_tx'");
		// closeQuery closes the statement, so the next executeQuery must create a new one.
		dao.closeQuery();
		dao.executeQuery("SELECT COUNT(*) FROM pg_tables WHERE tablename = 'sqldao_tx'");
		assertTrue(dao.next());
		assertEquals("the rollback reached the statement's connection", 0, dao.getInt(1));
		dao.close();
		// close also closes the kept connection.
		assertTrue(connection.isClosed());
	}

	@Test
	public void errorPaths() throws Exception {
		try {
			// An empty name fails at getConnection with this exact message.
			AccessObjectFactory.createSQLDAO("").getConnection();
			fail("no datasource name");
		} catch (SQLException expected) {
			assertEquals("There is not a datasource name", expected.getMessage());
		}
		try {
			AccessObjectFactory.createSQLDAO("jdbc/none").getConnection();
			fail("an unbound name");
		} catch (SQLException expected) {
		}
		DAO dao = AccessObjectFactory.createSQLDAO(Database.dataSource());
		try {
			dao.executeQuery();
			fail("nothing prepared");
		} catch (SQLException expected) {
			assertEquals("PreparedStatement is not set yet.", expected.getMessage());
		}
		try {
			dao.executeUpdate();
			fail("nothing prepared");
		} catch (SQLException expected) {
		}
		ResultSet first = dao.executeQuery("SELECT 1");
		// Running the second query closes the first result set, and next then reads from the
		// second.
		dao.executeQuery("SELECT 2");
		assertTrue("the next query closes the earlier result set", first.isClosed());
		assertTrue(dao.next());
		assertEquals(2, dao.getInt(1));
		dao.close();
	}
}
