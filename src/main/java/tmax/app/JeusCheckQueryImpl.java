/*
 * JEUS connection-pool checker that only logs a marker between two blank lines; it never touches
 * the connection, and both setters discard their values.
 */
package tmax.app;

import java.sql.Connection;
import java.sql.SQLException;

import jeus.jdbc.connectionpool.JEUSConnectionChecker;

import tmax.qa.util.Logger;

public class JeusCheckQueryImpl implements JEUSConnectionChecker {

    public void checkConnection(Connection vcon)  throws SQLException {
    	System.out.println("");
    	Logger.log("Execute Check-queryImpl!!");
    	System.out.println("");
	}
	
	public void setQueryString(String vqueryString) {
	}

	public void setQueryTimeout(int vtimeout) {
	}


}
