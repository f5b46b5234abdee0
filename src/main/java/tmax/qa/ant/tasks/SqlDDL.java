/*
 * Runs the DDL statements held in a properties file: command "create" runs the createSQL keys,
 * "drop" the deleteSQL keys and "dropcreate" runs drops first, then creates. processSQL loads the
 * file, splits each matching value with CommandParser into SQL and an optional data source name,
 * opens a connection through getConnection, executes the statement and closes both before the next
 * key. getConnection looks up data sources over JNDI using the project's java.naming properties
 * and otherwise falls back to a DriverManager connection configured from jeus.properties under
 * ts.home/ts/set/ts.env. A failing statement is only logged, while an error while getting a
 * connection ends the task.
 */
package tmax.qa.ant.tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.tools.ant.BuildException;

import tmax.qa.util.AntLogger;
import tmax.qa.util.OSEnv;

/**
 * Ant task that runs the createSQL / deleteSQL statements of a properties file.
 */

public class SqlDDL extends CustomermizedTaskBase
{
  private File ddlFile;
  private String command;
  private static final String DROPCREATE = "dropcreate";
  private static final String DROP = "drop";
  private static final String CREATE = "create";

  public void setFile(File filename)
  {
    ddlFile = filename;
  }

  public void setCommand(String command)
  {
    this.command = command;
  }

  public void execute()
  {
    validate();
    // Comparison ignores case, and validate has already limited command to three values, so the
    // final else means drop.
    if (command.compareToIgnoreCase(DROPCREATE) == 0)
    {
      deleteTable();
      createTable();
    }
    else
      if (command.compareToIgnoreCase(CREATE) == 0)
        createTable();
      else
        deleteTable();
  }

  protected void validate() throws BuildException
  {
    validate_object(ddlFile, "file");
    validate_object(command, "command");
    // A file that does not exist passes this check; processSQL handles it with a warning.
    if (ddlFile.isDirectory())
      throw new BuildException(ddlFile.getAbsolutePath() + " is a directory.");
    if ((command.compareToIgnoreCase(DROPCREATE) != 0)
    	&&  (command.compareToIgnoreCase(CREATE) != 0)
        &&  (command.compareToIgnoreCase(DROP) != 0))
      throw new BuildException("command attirbute value is not valid. Valid values are 'dropcreate', 'create' and 'drop'.");
  }

  private void createTable() throws BuildException
  {
    processSQL("createSQL");
  }

  private void deleteTable() throws BuildException
  {
    processSQL("deleteSQL");
  }

  private void processSQL(String commandKey) throws BuildException
  {
    Connection conn = null;
    Statement stmt = null;
    FileInputStream fis = null;
    Properties prop;
    try
    {
      fis = new FileInputStream(getTestPropertiesPath());
      prop = new Properties();
      prop.load(fis);
      fis.close();
    }
    catch (FileNotFoundException ex)
    {
      AntLogger.warn(ex.getMessage());
      // A missing or unreadable file only warns and returns, so the task finishes without running
      // anything.
      return;
    }
    catch (IOException ex)
    {
      AntLogger.warn(ex.getMessage());
      return;
    }

    try
    {
      // Every key starting with commandKey runs in the order of its number, e.g. createSQL2
      // before createSQL10: shorter keys first, keys of one length in text order.
      List<String> keys = new ArrayList<String>(prop.stringPropertyNames());
      keys.sort(Comparator.comparing(String::length).thenComparing(Comparator.naturalOrder()));
      Iterator<String> key_enum = keys.iterator();
      String key = "";
      while (key_enum.hasNext())
      {
        key = key_enum.next();
        if (!key.startsWith(commandKey))
          continue;
        String sql = prop.getProperty(key);
        if (sql != null)
        {
          AntLogger.log("Parsing statement '" + sql + "'");
          CommandParser parser = new CommandParser(sql);
          AntLogger.log((parser.getDataSource() == null) ? "Default datsource is used." :
        	  "Datasource ' " + parser.getDataSource() + "' is used.");
          AntLogger.log("SQL is '" + parser.getSQL() + "'");
          try
          {
            // Each statement gets a fresh connection, closed in the finally below before the next
            // key.
            conn = getConnection(parser.getDataSource());
            stmt = conn.createStatement();
          }
          catch (SQLException e)
          {
            e.printStackTrace();
            throw new BuildException(e.getMessage());
          }
          // query
          try
          {
            AntLogger.log("Querying ...");
            stmt.execute(parser.getSQL());
            AntLogger.log("Done.");
          }
          catch (SQLException ex)
          {
            // SQL errors are only logged, so a dropcreate still reaches the create step when a
            // drop statement fails.
            AntLogger.log(ex.getMessage());
          }
          finally
          {
            try
            {
              stmt.close();
              // Nulling both references lets the outer finally skip objects already closed here.
              stmt = null;
            }
            catch (Exception e)
            {}
            try
            {
              conn.close();
              conn = null;
            }
            catch (Exception e)
            {}
          }
        }
        else
          return;
      }
    }
    finally
    {
      // Covers an exit between the two finally blocks, e.g. createStatement throwing after conn
      // was opened, which leaves conn to be closed here.
      try
      {
        if (stmt != null)
          stmt.close();
      }
      catch (Exception e)
      {}
      try
      {
        if (conn != null)
          conn.close();
      }
      catch (Exception e)
      {}
    }
  }

  /**
   * Splits a value at its first ';': "DROP TABLE t; myds" gives SQL "DROP TABLE t" and data source
   * "myds"; without ';' the whole untrimmed value is the SQL and the data source stays null.
   */
  public class CommandParser
  {
    private String dataSource = null;
    private String sql = null;

    public CommandParser(String statement)
    {
      // A null statement leaves both SQL and data source null.
      if (statement == null)
        return;
      int pos = statement.indexOf(";");
      if (pos != -1)
      {
        sql = statement.substring(0, pos).trim();
        dataSource = statement.substring(pos + 1).trim();
      }
      else
        sql = statement;
    }

    public String getDataSource()
    {
      return dataSource;
    }

    public String getSQL()
    {
      return sql;
    }
  }

  /**
   * Looks up the given data source, falling back to testsuite_datasource and
   * datasource1, and finally to a plain JDBC connection.
   * @param dataSourceName data source named in the properties file, or null
   */
  private Connection getConnection(String dataSourceName) throws SQLException, IllegalArgumentException
  {
    Connection conn = null;
    DataSource ds = null;
    InitialContext ctx = null;
    Hashtable ht = new Hashtable();
    // Hashtable rejects null values with NullPointerException, so both naming properties must be
    // set in the project.
    ht.put("java.naming.factory.initial", getProject().getProperty("java.naming.factory.initial"));
    ht.put("java.naming.provider.url", getProject().getProperty("java.naming.provider.url"));

    try
    {
      ctx = new InitialContext(ht);
    }
    catch (NamingException e)
    {
      AntLogger.error(e.getMessage());
      throw new BuildException(e.getMessage());
    }
    if (dataSourceName != null)
    {
      try
      {
        // A named data source whose lookup throws fails with IllegalArgumentException; the
        // fallbacks below apply only when no name was given.
        ds = (DataSource)ctx.lookup(dataSourceName);
      }
      catch (NamingException e)
      {
        AntLogger.error("Can't find the data source you specified '" + dataSourceName + "'");
        e.printStackTrace();
        throw new IllegalArgumentException(e);
      }
    }
    if (ds == null)
    {
      try
      {
        // Any exception, including a ClassCastException for an object that is not a DataSource,
        // moves on to the next fallback.
        ds = (DataSource)ctx.lookup("testsuite_datasource");
      }
      catch (Exception ex)
      {
        AntLogger.warn("There is not datasource called 'testsuite_datasource'");
        ds = null;
      }
    }
    if (ds == null)
    {
      try
      {
        ds = (DataSource)ctx.lookup("datasource1");
      }
      catch (NamingException e)
      {
        AntLogger.warn("There is not datasource called 'datasource1' too.");
        ds = null;
      }
    }
    if (ds == null)
      conn = getConnectionJDBC();
    else
      conn = ds.getConnection();
    return conn;
  }

  private Connection getConnectionJDBC()
  {
    Connection conn = null;
    // url, class, user and password must all be present; each missing one throws a BuildException
    // that the catch below rethrows with only its message.
    Properties prop = new Properties();
    FileInputStream fis = null;
    String file_path = getJeusPropertiesPath();
    try
    {
      fis = new FileInputStream(file_path);
      prop.load(fis);
      fis.close();
      String url = prop.getProperty("url");
      String class_name;
      String user;
      String password;
      if (url == null)
        throw new BuildException("JDBC url is not set in " + file_path);
      class_name = prop.getProperty("class");
      if (class_name == null)
        throw new BuildException("JDBC class is not set in " + file_path);
      user = prop.getProperty("user");
      if (user == null)
        throw new BuildException("JDBC user is not set in " + file_path);
      password = prop.getProperty("password");
      if (password == null)
        throw new BuildException("JDBC password is not set in " + file_path);
      // Loading the driver class lets DriverManager find the driver for the url.
      Class.forName(class_name);
      conn = DriverManager.getConnection(url, user, password);
      return conn;
    }
    catch (Exception ex)
    {
      // Every failure here, including a missing file or driver class, becomes a BuildException
      // carrying only the original message.
      throw new BuildException(ex.getMessage());
    }
  }

  private String getJeusPropertiesPath()
  {
    // E.g. ts.home "/opt/ts" and ts.env "dev" give "/opt/ts/ts/set/dev/jeus.properties" on a '/'
    // system.
    StringBuffer file_path = new StringBuffer();
    file_path.append(getProject().getProperty("ts.home"));
    file_path.append(OSEnv.FILE_SEPARATOR);
    file_path.append("ts");
    file_path.append(OSEnv.FILE_SEPARATOR);
    file_path.append("set");
    file_path.append(OSEnv.FILE_SEPARATOR);
    file_path.append(getProject().getProperty("ts.env"));
    file_path.append(OSEnv.FILE_SEPARATOR);
    file_path.append("jeus.properties");
    return file_path.toString();
  }

  private String getTestPropertiesPath()
  {
    return ddlFile.getAbsolutePath();
  }
}
