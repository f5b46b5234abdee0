package tmax.qa.ant.tasks;

/**
 * Names of the ant properties shared by the test suite tasks.
 */
public interface TSAntProperties
{
  /**
   * Ant properties set for JEUS tests.
   */

  public final static String TS_HOME = "ts.home";
  /**
   * ts.home and ts.env together locate ts.home/ts/set/ts.env, from which ScanTestCase and SqlDDL
   * read.
   */
  public final static String TS_ENV = "ts.env";
  public final static String JEUS_VERSION = "jeus.version";

  // for pkg dir
  public final static String PKG_DIR_PROPERTY = "pkg.dir";
  public final static String PKG_NAME_PROPERTY = "pkg.name";

  /**
   * The *.target keys and the jeus.target.* deployment names are separate properties.
   */
  public final static String EJB_TARGET_KEY = "ejb.target";
  public final static String WEB_TARGET_KEY = "web.target";
  public final static String APP_TARGET_KEY = "app.target";
  public final static String DEPLOYMENT_APP_TARGET = "jeus.target.app";
  public final static String DEPLOYMENT_EJB_TARGET = "jeus.target.ejb";
  public final static String DEPLOYMENT_WEB_TARGET = "jeus.target.web";
  public final static String DEPLOYMENT_TARGET = "jeus.target";
}
