/*
 * Mutable holder for database connection settings: vendor, server, database name, URL, user,
 * password and datasource name. Each field is set and read independently through its own accessor;
 * nothing here validates values or builds a connection. setOracle fills vendor, server, database
 * name and credentials in one call, leaving the URL and datasource name untouched. The public
 * vendor strings are the names setVendor is meant to receive, though setVendor stores any string
 * as given.
 */
package tmax.qa.sql;

/**
 *  This class is a vessel of DB connection parameters.
 */
public class DBParameters {
	/**
	 * Left null by the constructor until setVendor or setOracle runs.
	 */
	private String dbVendor;
	private String dbUserName = null;
	private String dbPassword = null;
	/**
	 * All three start null and are filled only by their setters. dbName holds the Oracle SID when
	 * setOracle is used.
	 */
	private String dbName, dbServer, dbURL;
	private String dbDatasourceName = null;
	private String dbJDBCClass = null;

	/**
	 * Vendor identifiers; setOracle stores VENDOR_ORACLE through setVendor.
	 */
	public static final String VENDOR_ORACLE = "oracle";
	public static final String VENDOR_SYBASE = "sybase";
	public static final String VENDOR_DB2 = "db2";
	public static final String VENDOR_CLOUDSCAPE = "cloudscape";
	public static final String VENDOR_POINTBASE = "pointbase";
	public static final String VENDOR_HSQL = "hsql";
	public static final String VENDOR_MYSQL = "mysql";

	public static final String ORACLE_URL = "oracle:jdbc:@?";
	public static final String DB2_URL = "oracle:jdbc:@?";
	public static final String SYBASE_URL = "oracle:jdbc:@?";
	public static final String CLOUDSCAPE_URL = "oracle:jdbc:@?";
	public static final String POINTBASE_URL = "oracle:jdbc:@?";
	public static final String HSQL_URL = "oracle:jdbc:@?";
	public static final String MYSQL_URL = "oracle:jdbc:@?";

	public static final String ORACLE_CLASS = "oracle:jdbc:@?";
	public static final String DB2_CLASS = "oracle:jdbc:@?";
	public static final String SYBASE_CLASS = "oracle:jdbc:@?";
	public static final String CLOUDSCAPE_CLASS = "oracle:jdbc:@?";
	public static final String POINTBASE_CLASS = "oracle:jdbc:@?";
	public static final String HSQL_CLASS = "oracle:jdbc:@?";
	public static final String MYSQL_CLASS = "oracle:jdbc:@?";

	private boolean isDirect;

	/**
	 * Only the name, server and URL fields and isDirect are assigned here; every other field keeps
	 * its declared default.
	 */
	public DBParameters() {
		dbName = null;
		dbServer = null;
		dbURL = null;
		isDirect = true;
	}

	public void useDatasource(String export_name) {
		// Only records the name for getDatasourceName; no other field changes.
		dbDatasourceName = export_name;
	}

	public String getDatasourceName() {
		return dbDatasourceName;
	}

	public void setPassword(String pwd) {
		dbPassword = pwd;
	}

	public String getPassword() {
		return dbPassword;
	}

	public void setUserName(String name) {
		dbUserName = name;
	}

	public String getUserName() {
		return dbUserName;
	}

	public String getDBURL() {
		return dbURL;
	}

	public void setDBURL(String dbURL) {
		this.dbURL = dbURL;
	}

	public String getCompleteURL() {
		// Returns exactly the value given to setDBURL; server and database name are not combined
		// into it.
		return dbURL;
	}

	public void setServer(String server) {
		dbServer = server;
	}

	public String getServer() {
		return dbServer;
	}

	public void setDBName(String dbname) {
		dbName = dbname;
	}

	public String getDBName() {
		return dbName;
	}

	public void setVendor(String vendor) {
		dbVendor = vendor;
	}

	public String getVendor() {
		return dbVendor;
	}

	public void setOracle(String server, String sid, String user, String pwd) {
		setVendor(VENDOR_ORACLE);
		setServer(server);
		// The SID goes into the database name field, so getDBName returns it.
		setDBName(sid);
		setUserName(user);
		setPassword(pwd);
	}
}
