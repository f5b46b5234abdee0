/*
 * Ant build listener that, on build start, loads the process environment into project properties,
 * requires TS_HOME and TS_ENV, and registers the task names the suite's build files use.
 * buildStarted runs defineUserEnvironment before defineAntTasks because the latter reads the
 * static jeusFlag that the former sets. Server tasks are registered only when JEUS_HOME exists,
 * and the set depends on the version string that getJeusVersion reads by reflection. The other
 * listener callbacks do nothing.
 */
package tmax.qa.ant.listener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.apache.tools.ant.BuildEvent;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.BuildListener;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.taskdefs.Property;
import org.apache.tools.ant.taskdefs.Taskdef;

import tmax.qa.util.AntLogger;

public class TSBuildListener implements BuildListener {
	/**
	 * Static and shared by every instance; each buildStarted overwrites them, and jeusFlag is true
	 * exactly when jeusEnv is non-null.
	 */
	public static String tsHome;
	public static String tsEnv;
	public static String jeusEnv;
	public static boolean jeusFlag;

	public void buildStarted(BuildEvent event) {
		Project proj = event.getProject();
		defineUserEnvironment(proj);
		defineAntTasks(proj);
	}

	/**
	 * A Property task created in code needs setProject and init before execute; the task name only
	 * labels its log output.
	 */
	private void defineUserEnvironment(Project proj) throws BuildException {
		Property propertyTask = new Property();

		propertyTask.setProject(proj);
		propertyTask.init();
		propertyTask.setTaskName("listener");
		// Prefix "env" turns each environment variable into a property such as env.TS_HOME; an
		// absent variable leaves that property null.
		propertyTask.setEnvironment("env");

		propertyTask.execute();

		tsHome = proj.getProperty("env.TS_HOME");
		if (tsHome == null) {
			throw new BuildException("TS_HOME is not set in the environment or system property.");
		}
		System.setProperty("ts.home", tsHome);

		tsEnv = proj.getProperty("env.TS_ENV");
		if (tsEnv == null) {
			throw new BuildException("TS_ENV is not set in the environment or system property.");
		}
		
		System.setProperty("ts.env", tsEnv);
		
		// JEUS_HOME is optional and only its presence matters; its value is never checked here.
		jeusEnv = proj.getProperty("env.JEUS_HOME");
		if(jeusEnv == null) {
			jeusFlag = false;
		}
		else {
			jeusFlag = true;
		}
	}

	private void defineAntTasks(Project proj) throws BuildException {
		if (jeusFlag) defineJEUSAntTasks(proj);
		defineTSAntTasks(proj);
	}

	/**
	 * The prefix of the version string picks the task set: majors 3, 4 and 5 register their own
	 * classes, major 6 registers none and only records jeus.version, and anything else throws
	 * BuildException. setNewProperty keeps jeus.version if the property already exists.
	 */
	private void defineJEUSAntTasks(Project proj) throws BuildException {
		String version = getJeusVersion();

		if (version.startsWith("JEUS 3")) {
			try {
				proj.addTaskDefinition("ejbdeploy", 
						Class.forName("jeus.util.ant.ejb.AntJeusDeploy"));
				proj.addTaskDefinition("ejbundeploy", 
						Class.forName("jeus.util.ant.ejb.AntJeusUndeploy"));
				proj.addTaskDefinition("ejbcompiler", 
						Class.forName("jeus.util.ant.ejb.AntJeusEJBCompiler"));
				proj.addTaskDefinition("jeusstart", 
						Class.forName("jeus.util.ant.AntJeusStart"));
				proj.addTaskDefinition("boot",
						Class.forName("jeus.util.ant.AntJeusBoot"));
				proj.addTaskDefinition("down", 
						Class.forName("jeus.util.ant.AntJeusDown"));
				proj.setNewProperty("jeus.version", "3");
				AntLogger.log("++ JEUS Version : 3");
			} catch(ClassNotFoundException ex) {
				AntLogger.log("Fail to load JEUS' Ant tasks.");
				throw new BuildException(ex);
			}
		} else if (version.startsWith("JEUS 4")) {
			try {
				proj.addTaskDefinition("ejbdeploy", Class.forName("jeus.util.ant.ejb.AntJeusDeploy"));
				proj.addTaskDefinition("ejbundeploy", Class.forName("jeus.util.ant.ejb.AntJeusUndeploy"));
				proj.addTaskDefinition("ejbcompiler", Class.forName("jeus.util.ant.ejb.AntJeusEJBCompiler"));
				proj.addTaskDefinition("jeusstart", Class.forName("jeus.util.ant.AntJeusStart"));
				proj.addTaskDefinition("boot", Class.forName("jeus.util.ant.AntJeusBoot"));
				proj.addTaskDefinition("down", Class.forName("jeus.util.ant.AntJeusDown"));
				proj.addTaskDefinition("ws2java", Class.forName("jeus.util.ant.webservices.Ws2JavaTask"));
				proj.setNewProperty("jeus.version", "4");
				AntLogger.log("++ JEUS Version : 4");
			} catch(ClassNotFoundException ex) {
				AntLogger.log("Fail to load JEUS' Ant tasks.");
				throw new BuildException(ex);
			}
		} else if (version.startsWith("JEUS 5")) {
			try {
				// Major 5 has no ejbdeploy, ejbundeploy or jeusstart; deployment goes through
				// distribute and modulecommand, and ws2java maps to a different class than in
				// major 4.
				proj.addTaskDefinition("ejbcompiler", Class.forName("jeus.util.ant.ejb.AntJeusEJBCompiler50"));
				proj.addTaskDefinition("distribute", Class.forName("jeus.util.ant.AntJeusDeploy50"));
				proj.addTaskDefinition("modulecommand", Class.forName("jeus.util.ant.AntJeusStatus50"));
				proj.addTaskDefinition("boot", Class.forName("jeus.util.ant.AntJeusBoot"));
				proj.addTaskDefinition("down", Class.forName("jeus.util.ant.AntJeusDown"));
				proj.addTaskDefinition("ws2java", Class.forName("jeus.util.ant.webservices.Wsdl2JavaTask"));
				proj.addTaskDefinition("java2wsdl", Class.forName("jeus.util.ant.webservices.Java2WsdlTask"));
				proj.setNewProperty("jeus.version", "5");
				AntLogger.log("++ JEUS Version : 5");
			} catch(ClassNotFoundException ex) {
				AntLogger.log("Fail to load JEUS' Ant tasks.");
				throw new BuildException(ex);
			}
		} else if (version.startsWith("JEUS 6")) {
			proj.setNewProperty("jeus.version", "6");
			AntLogger.log("++ JEUS Version : 6");
		} else {
			throw new BuildException("This JEUS version is not supported.");
		}
	}

	/**
	 * Reads a field named version from a new instance of the version class, and falls back to a
	 * static getVersion method only when that field does not exist; every failure ends as a
	 * BuildException.
	 */
	private String getJeusVersion() throws BuildException {
		Class jeusVersionClass;
		try {
			jeusVersionClass = Class.forName("jeus.server.manager.JeusVersion");
		} catch(ClassNotFoundException e) {
			AntLogger.error("Fail to load jeus.server.manager.JeusVersion");
			throw new BuildException(e);
		}

		String version;

		// BuildExceptions thrown in the nested handlers below pass through the outer catch, since
		// a catch clause never covers exceptions from a sibling clause.
		try {
			Field fieldVersion = jeusVersionClass.getDeclaredField("version");
			if (!fieldVersion.isAccessible()) fieldVersion.setAccessible(true);
			// newInstance needs a no-argument constructor; a failure here, or a field value that
			// is not a String, is wrapped by the general catch below.
			version = (String) fieldVersion.get(jeusVersionClass.newInstance());
		} catch(NoSuchFieldException ex) {
			try {
				// no version field; fall back to the static getVersion() method

				Method method = jeusVersionClass.getDeclaredMethod("getVersion");
				// invoke with a null target works only for a static method; otherwise the
				// exception lands in the catch just below.
				version = (String) method.invoke(null);
			} catch(NoSuchMethodException ex2) {
				ex2.printStackTrace();
				AntLogger.error("Fail to get JEUS version method.");

						throw new BuildException("Fail to get JEUS version.");
			} catch(Exception ex2) {
				ex2.printStackTrace();
				throw new BuildException("Fail to get JEUS version.");
			}
		} catch(Exception ex) {
			ex.printStackTrace();
			throw new BuildException(ex);
		}

		return version;
	}

	/**
	 * Class names are resolved in order, so a missing class throws BuildException after the
	 * earlier names are already defined; tsproperty and dProperty name the same class.
	 */
	private void defineTSAntTasks(Project proj) throws BuildException {

		try {
			proj.addTaskDefinition("ant",
					Class.forName("org.apache.tools.ant.taskdefs.Ant"));
			proj.addTaskDefinition("property",
					Class.forName("org.apache.tools.ant.taskdefs.Property"));
			proj.addTaskDefinition("target-initialize",
					Class.forName("tmax.qa.ant.tasks.TargetInit"));
			proj.addTaskDefinition("testcase-initialize",
					Class.forName("tmax.qa.ant.tasks.TestCaseInit"));
			proj.addTaskDefinition("tsproperty", 
					Class.forName("tmax.qa.ant.tasks.TSProperty"));
			proj.addTaskDefinition("header-separation",
					Class.forName("tmax.qa.ant.tasks.HeaderSeparation"));
			proj.addTaskDefinition("part-separation",
					Class.forName("tmax.qa.ant.tasks.PartSeparation"));
			proj.addTaskDefinition("all-part-separation",
					Class.forName("tmax.qa.ant.tasks.AllPartSeparation"));
			proj.addTaskDefinition("scantestcase",
					Class.forName("tmax.qa.ant.tasks.ScanTestCase"));
			proj.addTaskDefinition("gen-applicationdd",
					Class.forName("tmax.qa.ant.tasks.ApplicationDDGenerator"));
			proj.addTaskDefinition("sql-ddl",
					Class.forName("tmax.qa.ant.tasks.SqlDDL"));
			proj.addTaskDefinition("fork-client",
					Class.forName("tmax.qa.ant.tasks.ForkClient"));
			proj.addTaskDefinition("check-test-possibility",
					Class.forName("tmax.qa.ant.tasks.CheckTestPossibility"));
			proj.addTaskDefinition("code-styling",
					Class.forName("de.hunsicker.jalopy.plugin.ant.AntPlugin"));
			proj.addTaskDefinition("dProperty",
					Class.forName("tmax.qa.ant.tasks.TSProperty"));

			// Loads every task listed in the antcontrib.properties resource; like the Property
			// task above, it needs setProject and init first.
			Taskdef taskdef = new Taskdef();
			taskdef.setProject(proj);
			taskdef.init();
			taskdef.setResource("net/sf/antcontrib/antcontrib.properties");
			taskdef.execute();
		} catch(ClassNotFoundException ex) {
			AntLogger.log("Fail to load Test Suite's Ant tasks.");
			throw new BuildException(ex);
		}
	}

	public void buildFinished(BuildEvent event) {
	}

	public void targetStarted(BuildEvent event) {
	}

	public void targetFinished(BuildEvent event) {
	}

	public void taskStarted(BuildEvent event) {
	}

	public void taskFinished(BuildEvent event) {
	}

	public void messageLogged(BuildEvent event) {
	}
}
