/*
 * Stand-in for Oracle's XA data source, which needs an Oracle server: it hands on to PostgreSQL's
 * XA data source. A thin URL jdbc:oracle:thin:@host:port:sid names the PostgreSQL database sid at
 * host:port, and recover(TMNOFLAGS) lists every prepared branch, as Oracle's driver does.
 */
package oracle.jdbc.xa.client;

import java.sql.SQLException;

import javax.sql.XAConnection;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import org.postgresql.core.BaseConnection;
import org.postgresql.xa.PGXAConnection;
import org.postgresql.xa.PGXADataSource;

public class OracleXADataSource extends PGXADataSource {

	public OracleXADataSource() throws SQLException {
	}

	public void setURL(String url) {
		String[] hostPortSid = url.substring(url.indexOf('@') + 1).split(":");
		setUrl("jdbc:postgresql://" + hostPortSid[0] + ":" + hostPortSid[1] + "/" + hostPortSid[2]);
	}

	@Override
	public XAConnection getXAConnection() throws SQLException {
		return new PGXAConnection((BaseConnection) getConnection()) {
			@Override
			public Xid[] recover(int flag) throws XAException {
				return super.recover(flag | XAResource.TMSTARTRSCAN);
			}
		};
	}
}
