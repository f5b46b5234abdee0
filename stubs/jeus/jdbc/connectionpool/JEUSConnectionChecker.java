/*
 * Stand-in for the application server's connection-pool checker interface: the server's pool calls
 * a plug-in of this type to check its connections. Only the three methods the plug-in implements.
 */
package jeus.jdbc.connectionpool;

import java.sql.Connection;
import java.sql.SQLException;

public interface JEUSConnectionChecker {
	void checkConnection(Connection vcon) throws SQLException;

	void setQueryString(String vqueryString);

	void setQueryTimeout(int vtimeout);
}
