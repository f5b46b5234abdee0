/*
 * Runs SQL through one JDBC connection that comes either from a DataSource handed to the
 * constructor or from a JNDI name resolved by NamingService. The first connection obtained is
 * cached and shared by plain statements and by a single prepared statement. The prepared statement
 * has a fixed call order: prepareStatment, then the set methods to bind parameters, then execute
 * or executeQuery. close releases the statement, then the connection, then the naming service.
 */
package tmax.qa.sql;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.util.Calendar;

import javax.naming.NamingException;
import javax.sql.DataSource;

import tmax.qa.naming.NamingService;

/**
 * This class is useful to make DAO based on CTK or Tmax Application Server(JEUS).
 */
public class DAO {
    /**
     * Used only when resolving jndiDataSource, and closed by close().
     */
    private NamingService naming ;
    /**
     * Null when built from a DataSource object; then it is never consulted.
     */
    private String jndiDataSource ; //JNDI name of datasource.
    /**
     * When non-null it wins over jndiDataSource in getConnection.
     */
    private DataSource datasource ;
    /**
     * Cached connection shared by every statement this object creates; it is reset to null only by
     * close().
     */
    private Connection connectionPrivate ;
    
    /**
     * The one prepared statement the set methods and the no-argument execute methods work on.
     */
    private PreparedStatement preStmt ;
    
    /**
     * Set datasource by JNDI name.
     */
    public DAO(String ds_jndi_name){
        // With datasource null, getConnection takes the JNDI route and needs a non-empty name
        // here.
        jndiDataSource = ds_jndi_name ;
        datasource = null ;
        connectionPrivate = null ;
        preStmt = null ;
        
        naming = new NamingService();
    }
    /**
     * Set datasource by passing a datasource object.
     */
    public DAO(DataSource ds){
        // A null ds leaves getConnection with neither source, so it throws "There is not a
        // datasource name".
        datasource = ds ;
        connectionPrivate = null ;
        preStmt = null ;
        
        jndiDataSource = null ;
        
        naming = new NamingService();
    }

    /**
     * The first connection, from the DataSource or the JNDI name, is cached and returned until
     * close() clears it.
     */
    public Connection getConnection() throws SQLException {
        try {
            if ( connectionPrivate != null ){
               return connectionPrivate ;
            }
            //by datasource
            if ( datasource != null ){
                // The connection is cached only after getConnection succeeds, so a failure leaves
                // the field null and the next call tries again.
                connectionPrivate = datasource.getConnection();
                return connectionPrivate ;
            }
            //by JNDI name.
            if ( jndiDataSource == null || jndiDataSource.length() == 0 ){
                throw new SQLException("There is not a datasource name");
            }
            // The bound object must be a DataSource, or the cast throws ClassCastException.
            DataSource ds = (DataSource)naming.lookup(jndiDataSource);
            connectionPrivate = ds.getConnection();
            return connectionPrivate;
            
        } catch (NamingException ex ){
            // Only the message of the NamingException is carried into the SQLException.
            throw new SQLException(ex.getMessage());
        }
    }

    /**
     * Returns a fresh, uncached connection. The caller owns it and must close it, because close()
     * only closes the cached one.
     */
    public Connection getConnection(String datasource_name) throws SQLException {
        try {
            DataSource ds = (DataSource)naming.lookup(datasource_name);
            return ds.getConnection();
            
        } catch (NamingException ex ){
            throw new SQLException(ex.getMessage());
        }
    }

    public ResultSet executeQuery(String sql) throws SQLException {
        // The statement is left open so that the returned ResultSet stays readable.
        Statement stmt = getConnection().createStatement();
        return stmt.executeQuery(sql);
    }

    public boolean execute(String sql) throws SQLException {
        // The statement is closed in finally because only a boolean leaves this method.
        Statement stmt = getConnection().createStatement();
        try {
            return stmt.execute(sql);
        } finally {
            stmt.close();
        }
    }
    
    /**
     * set sql command and set parameters after. It is implemented to use PreparedStatement.
     *
     */
    public void prepareStatment(String sql) throws SQLException {
        // Only one prepared statement is held, so the previous one is closed before it is
        // replaced.
        if ( preStmt != null ){
            preStmt.close();
        }
        preStmt = getConnection().prepareStatement(sql);
    }

    /**
     * num is the JDBC parameter index, starting at 1. Calling any set method before
     * prepareStatment throws NullPointerException.
     */
    public void setInt(int num, int data) throws SQLException{
        preStmt.setInt(num,data);
    }

    public void setString(int num, String data) throws SQLException {
        preStmt.setString(num, data);
    }

    public void setLong(int num, long data) throws SQLException {
        preStmt.setLong(num,data);
    }

    public void setDate(int num, Date data) throws SQLException {
        preStmt.setDate(num,data) ;
    }

    public void setDate(int num, Date data, Calendar cal) throws SQLException {
        preStmt.setDate(num,data, cal);
    }

    public void setTime(int num, Time data) throws SQLException {
        preStmt.setTime(num,data);
    }

    public boolean execute() throws SQLException {
        if ( preStmt == null ){
            throw new SQLException("PreparedStatment is not set yet.");
        }
        // Runs with the values bound so far. JDBC keeps bound values across executions until they
        // are replaced.
        return preStmt.execute();
    }

    public ResultSet executeQuery() throws SQLException {
        if ( preStmt == null ){
            throw new SQLException("PreparedStatment is not set yet.");
        }
        return preStmt.executeQuery();
    }

    public void closeQuery() throws SQLException {
        if ( preStmt == null ){
            throw new SQLException("PreparedStatment is not set yet.");
        }
        // Only the statement is closed. The cached connection stays open for another
        // prepareStatment.
        preStmt.close();
    }

    /**
     * Closes in this order: statement (where one was prepared), connection, naming.
     */
    public void close() throws SQLException {
        //close PreparedStatement
        if ( preStmt != null ){
            // The field is not cleared here, only closed.
            preStmt.close();
        }
        
        //close Connection
        if ( connectionPrivate != null ){
            connectionPrivate.close();
            // Clearing the field lets a later getConnection open a new connection instead of
            // returning the closed one.
            connectionPrivate = null ;
        }
        
        //close JNDI
        naming.close();
    }
}
