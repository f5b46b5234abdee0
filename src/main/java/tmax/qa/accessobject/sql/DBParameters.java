/*
 * Holds the settings for reaching a database: vendor, user name, password, database name, server,
 * URL and data source name. Each value is written by its own setter and read back unchanged by its
 * getter, and stays null until set. setOracle fills five of them in one call, and the static
 * strings name the vendors.
 */
package tmax.qa.accessobject.sql;

public class DBParameters {
    private String dbVendor;
    private String dbUserName = null;
    private String dbPassword = null;
    private String dbName;
    private String dbServer;
    private String dbURL;
    private String dbDatasourceName = null;
    private String dbJDBCClass = null;


    /**
     * Name, server and URL start null like the credentials and data source name; isDirect starts
     * true and nothing in this class changes it.
     */
    public DBParameters() {
        this.dbName = null;
        this.dbServer = null;
        this.dbURL = null;
        isDirect = true;
    }

    /**
     * Only the data source name is stored, and the direct settings are left as they are, so both
     * kinds of setting can be held at once.
     */
    public void useDatasource(String export_name) {
        dbDatasourceName = export_name;
    }

    public String getDatasourceName() {
        return dbDatasourceName;
    }

    public void setPassword(String pwd) {
        this.dbPassword = pwd;
    }

    public String getPassword() {
        return dbPassword;
    }

    public void setUserName(String user) {
        this.dbUserName = user;
    }

    public String getUserName() {
        return dbUserName;
    }

    public String getDBURL() {
        return dbURL;
    }

    public void setDBURL(String URL) {
        this.dbURL = URL;
    }

    /**
     * Returns dbURL unchanged, the same value as getDBURL; server and database name are not added
     * to it.
     */
    public String getCompleteURL() {
        return dbURL;
    }

    public void setServer(String server) {
        this.dbServer = server;
    }

    public String getServer() {
        return dbServer;
    }

    public void setDBName(String dbName) {
        this.dbName = dbName;
    }

    public String getDBName() {
        return dbName;
    }

    public void setVendor(String vendor) {
        this.dbVendor = vendor;
    }

    public String getVendor() {
        return dbVendor;
    }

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
     * The sid is stored as the database name, while the URL and data source name are left
     * untouched; later setters can still overwrite any of the five values.
     */
    public void setOracle(String server, String sid, String user, String pwd) {

        setVendor(VENDOR_ORACLE);
        setServer(server);
        setDBName(sid);
        setUserName(user);
        setPassword(pwd);

    }
}
