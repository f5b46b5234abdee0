/*
 * Command-line tool that lists pending XA transaction branches on an Oracle database and rolls
 * each one back. main initializes an OracleRecoveryList from id, password, SID, IP and an optional
 * port, then connects. It stores the list's XAResource in the static xaResource field and fetches
 * the pending Xids. A failure in any of these steps prints a message and returns, as does an empty
 * list. recovery then dumps each Xid's format id, global transaction id and branch qualifier
 * before rolling it back.
 */
package tmax.app.recover;

import java.sql.SQLException;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import tmax.qa.transaction.recovery.OracleRecoveryList;
import tmax.qa.util.Logger;

public class DBRecover {
  String username;
  String password;
  String orasid;
  String oraip;
  /**
   * recovery uses this for every rollback, so main must assign it before recovery runs.
   */
  static XAResource xaResource;

  
  public static void main(String args[]) {
    if (args.length < 4) {
      System.err.println("Usage: dbrecover <id> <pwd> <sid> <ip> [port]\n");
      return;
    }

    OracleRecoveryList list = new OracleRecoveryList();
     
    String port = null;
    try {
      // With exactly four arguments the listener port defaults to 1521.
      port = (args.length > 4) ? args[4] : "1521";
      
      list.init(args[0],  // id
          args[1],  // password
          args[2],  // oraclesid
          args[3],  // oracleip
          port);
    } catch (SQLException e) {
      System.err.println("Fail to initialize");
      e.printStackTrace();
      return;
    }
    
    try {
      list.connect();
      xaResource = list.getXAResource();
    } catch (SQLException e) {
      System.err.println("Fail to connect to Oracle server.");
      e.printStackTrace();
      return;
    }
    
    Xid[] xids = null;
    try {
      xids = list.getPendingTxList();
      
      if (xids.length == 0)  {
        System.out.println("There is not pending tx.");
        return;
      }
    } catch (XAException e) {
      System.err.println("Fail to get pending tx list.");
      e.printStackTrace();
      return;
    } catch (Throwable th) {
      System.err.println("Unknown error occurs.");
      th.printStackTrace();
      return;
    }
    
    try {
      recovery(xids);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void recovery(Xid[] xids) throws Exception
  {
    Xid[] pendingXids = xids;
    // The counter runs from 1 to length and reads element i-1, so each Xid is visited once, in
    // array order.
    for(int i = 1; i <= pendingXids.length; i++)  {
      System.out.println("Recover : " + pendingXids[i-1]);
      System.out.println("  " + pendingXids[i-1].getFormatId());
      System.out.println("  " + Logger.getDump(pendingXids[i-1].getGlobalTransactionId()));
      System.out.println("  " + Logger.getDump(pendingXids[i-1].getBranchQualifier()));
      System.out.println("");
      
      // A failed rollback is reported and the loop moves on to the next Xid. Only XA_HEURRB gets a
      // label; other error codes print an empty one.
      try  {
        xaResource.rollback(pendingXids[i-1]);  // rollback
      } catch (XAException e)  {
          System.err.println("Reason   : " + e.getMessage());
          System.err.print("XA error: ");
          if(e.errorCode == XAException.XA_HEURRB)
            System.err.println("XA_HEURRB");
          else
            System.err.println("");
      }
    }
  }
}
