/*
 * Rolls back every in-doubt XA transaction branch that an Oracle database reports, and prints each
 * one. The caller must run init(), then connect(), then recovery() or getPendingTxList(), in that
 * order. init() only configures the OracleXADataSource. connect() opens the XAConnection and takes
 * its XAResource. The listing and rollback calls then use that shared XAResource. Each step prints
 * its failure details to standard error and rethrows, so a failed step stops the sequence.
 */
package tmax.qa.transaction.recovery;

import java.sql.SQLException;

import javax.sql.XAConnection;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import oracle.jdbc.xa.client.OracleXADataSource;

import tmax.qa.util.Logger;

public class OracleRecoveryList {
    String              username;
    String              password;
    String              orasid;
    String              oraip;
    /**
     * Created in init(); connect() uses it and throws a NullPointerException if init() was never
     * called.
     */
    OracleXADataSource  oracleXADS;
    /**
     * Opened by connect(). Nothing in this class closes it; getXAConnection() hands it out.
     */
    XAConnection        xaConnection;
    /**
     * Set by connect(); the listing and rollback calls use it and fail with a NullPointerException
     * until connect() has run.
     */
    XAResource          xaResource;
    
    /***************************************************************************
     * 
     * @param name
     * @param pwd
     * @param sid
     * @param ip
     * @throws SQLException
     **************************************************************************/
    public void init( String name, String pwd, String sid, String ip ) throws SQLException {
        // Uses the default Oracle listener port 1521.
        init( name, pwd, sid, ip, "1521" );
    }
    
    /***************************************************************************
     * 
     * @param name
     * @param pwd
     * @param sid
     * @param ip
     * @param port
     * @throws SQLException
     **************************************************************************/
    public void init( String name, String pwd, String sid, String ip, String port ) 
        throws SQLException {
        username  = name;
        password  = pwd;
        orasid    = sid;
        oraip     = ip;
        
        try {
            oracleXADS = new OracleXADataSource();
        } catch ( SQLException e ) {
            System.err.println( "Fail to create datasource." );
            System.err.println( "Reason    : " + e.getMessage() );
            System.err.println( "SQL state : " + e.getSQLState() );
            System.err.println( "Error code: " + e.getErrorCode() );
            throw e;
        }
        // Builds the thin-driver URL as host, port, then SID. For example, host h, port 1521 and
        // SID s give jdbc:oracle:thin:@h:1521:s.
        oracleXADS.setURL( "jdbc:oracle:thin:@" + oraip + ":" + port + ":" + orasid );
        oracleXADS.setUser( username );
        oracleXADS.setPassword( password );
    }
    
    /***************************************************************************
     * 
     * @throws SQLException
     **************************************************************************/
    public void connect() throws SQLException {
        try {
            // This call opens the physical connection with the URL and credentials set in init().
            xaConnection = oracleXADS.getXAConnection();
        } catch ( SQLException e ) {
            System.err.println( "Fail to create datasource." );
            System.err.println( "Reason    : " + e.getMessage() );
            System.err.println( "SQL state : " + e.getSQLState() );
            System.err.println( "Error code: " + e.getErrorCode() );
            throw e;
        }
        try {
            xaResource = xaConnection.getXAResource();
        } catch ( SQLException e ) {
            System.err.println( "Fail to get XAResource." );
            System.err.println( "Reason    : " + e.getMessage() );
            System.err.println( "SQL state : " + e.getSQLState() );
            System.err.println( "Error code: " + e.getErrorCode() );
            throw e;
        }
    }
    
    /***************************************************************************
     * 
     * @return
     **************************************************************************/
    public XAConnection getXAConnection() {
        return xaConnection;
    }
    
    /***************************************************************************
     * 
     * @return
     **************************************************************************/
    public XAResource getXAResource() {
        return xaResource;
    }
    
    /***************************************************************************
     * 
     * @return
     * @throws XAException
     **************************************************************************/
    public Xid[] getPendingTxList() throws XAException {
        // Asks the resource manager for the Xids of branches it still holds as prepared or
        // otherwise unresolved; an empty array means there is nothing to recover.
        return xaResource.recover( XAResource.TMNOFLAGS );
    }
    
    /***************************************************************************
     * 
     * @throws Exception
     **************************************************************************/
    public void recovery() throws Exception {
        Xid[]   pendingXids = null;
        
        try {
            pendingXids = getPendingTxList();            
        } catch ( XAException e ) {
            System.err.println( "Fail to get pending transaction." );
            System.err.println( "Message   : "+ e.getMessage() );
            System.err.print  ( "Error code: " );
            // Only the four listed resource-manager error codes are printed by name; any other
            // code prints nothing after the label, and the exception is rethrown either way.
            switch ( e.errorCode ) {
                case XAException.XAER_RMFAIL:
                    System.err.println( "XAER_RMFAIL" );
                    break;
                case XAException.XAER_PROTO:
                    System.err.println( "XAER_PROTO" );
                    break;
                case XAException.XAER_INVAL:
                    System.err.println( "XAER_INVAL" );
                    break;
                case XAException.XAER_RMERR:
                    System.err.println( "XAER_RMERR" );
                    break;
                default:
            }
            throw  e;
        }
        
        // Visits every pending Xid in the order returned, printing its format id, global
        // transaction id and branch qualifier as hex before rolling it back.
        for( int i=1 ; i<=pendingXids.length ; i++ ){
            System.out.println( " Recover : " + pendingXids[i-1] );
            System.out.println( "  " + pendingXids[i-1].getFormatId() );
            System.out.println( "  " + Logger.getDump(
				pendingXids[i-1].getGlobalTransactionId() ) );
            System.out.println( "  " + Logger.getDump(
				pendingXids[i-1].getBranchQualifier() ) );
            System.out.println( "" );
 
            try {
                // Each branch is rolled back regardless of its state. A failure is reported and
                // the loop goes on with the next Xid, so one bad branch does not block the rest.
                xaResource.rollback( pendingXids[i-1] );
            } catch ( XAException e ) {
                System.err.println( "Reason   : "+ e.getMessage() );
                System.err.print  ( "XA error: " );
                // XA_HEURRB, a heuristic rollback, is the only code named; other codes print a
                // blank label.
                if ( e.errorCode == XAException.XA_HEURRB ) {
                    System.err.println( "XA_HEURRB" );
                } else {
                    System.err.println( "" );
                }
            }
        }
    }    
    
}
