/*
 * Command-line program that runs one JUnit test class through Ant's junit task inside a project it
 * builds itself, and passes server connection settings to the test as system properties. runClient
 * reads thirteen positional arguments, echoes them with the password masked, configures the task
 * with a brief console formatter and an XML file formatter, and executes it. main then exits with
 * status 0 whenever runClient returns.
 */
package tmax.qa.ant.tasks;

import java.io.File;

import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Target;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.optional.junit.FormatterElement;
import org.apache.tools.ant.taskdefs.optional.junit.JUnitTask;
import org.apache.tools.ant.taskdefs.optional.junit.JUnitTest;
import org.apache.tools.ant.types.Environment;

public class ClientProxy extends Task {

	private String client; 
	private String classpath; 
	private File todir;
	
	private String java_naming_provider_url; 
	private String java_naming_factory_initial; 
	private String jeus_web_url; 
	private String jeus_naming_factory_initial; 
	private String jeus_baseport; 
	private String jeus_username; 
	private String jeus_password;
	private String test_path; 
	private String ts_home; 
	private String ts_env; 
	private String pkg_dir;

	public static void main(String args[]) {

		ClientProxy cp = new ClientProxy();
		cp.runClient(args);
		System.exit(0);
	}
	
	public void runClient(String args[]) {
		
			
		// args[8] holds the password and is not echoed
		for ( int i=0; i<args.length; ++i )
			System.out.println("args "+i+" : "+(i == 8 ? "****" : args[i]));
		
		
		// A fresh Project with a DefaultLogger at info level sends task output to System.out and
		// System.err; init loads the default task definitions that createTask("junit") relies on.
		Project pj = new Project();
		Target target = new Target();
		// The project logs to the console, where the brief formatter below writes.
		DefaultLogger logger = new DefaultLogger();
		logger.setOutputPrintStream(System.out);
		logger.setErrorPrintStream(System.err);
		logger.setMessageOutputLevel(Project.MSG_INFO);
		pj.addBuildListener(logger);
		pj.init();
		pj.addTarget("junit-test",target);
		setProject(pj);
		
		JUnitTask junitTask =
			(JUnitTask)getProject().createTask("junit");
	
		
		// Index 12 is the package and index 0 the class, so "tests.ejb" and "Client1" give
		// tests.ejb.Client1; fewer than 13 arguments throws ArrayIndexOutOfBoundsException here.
		client = args[12]+"." + args[0];
		todir = new File(args[1]);
		
		java_naming_provider_url = args[2]; 
		java_naming_factory_initial = args[3]; 
		jeus_web_url = args[4]; 
		jeus_naming_factory_initial = args[5]; 
		jeus_baseport = args[6]; 
		jeus_username = args[7]; 
		jeus_password = args[8];
		test_path = args[9]; 
		ts_env = args[10]; 
		ts_home = args[11]; 
		

System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		
		
		
		junitTask.setShowOutput(false);
		junitTask.setNewenvironment(true);
		
		// The provider URL joins args[2] and args[6] with a colon, so "myhost" and "9736" give
		// myhost:9736.
		junitTask.addSysproperty(
				getSysProperty("java.naming.provider.url", java_naming_provider_url+":"+jeus_baseport)
				);
		junitTask.addSysproperty(
				getSysProperty("java.naming.factory.initial", java_naming_factory_initial)
				);
		junitTask.addSysproperty(
				getSysProperty("java.naming.factory.url.pkgs", "jeus.jndi.jns.url")
				);
		junitTask.addSysproperty(
				getSysProperty("java.security.policy", "policy")
				);
		
		junitTask.addSysproperty(
				getSysProperty("jeus.web.url", jeus_web_url)
				);
		junitTask.addSysproperty(
				getSysProperty("jeus.naming.factory.initial", jeus_naming_factory_initial)
				);
		junitTask.addSysproperty(
				getSysProperty("jeus.baseport", jeus_baseport)
				);
		junitTask.addSysproperty(
				getSysProperty("jeus.username", jeus_username)
				);
		// Unlike the echo above, the real password is passed to the test.
		junitTask.addSysproperty(
				getSysProperty("jeus.password", jeus_password)
				);
		junitTask.addSysproperty(
				getSysProperty("test.path", test_path)
				);
		
		
		
		// classpath: the one this JVM was started with
		classpath = System.getProperty("java.class.path");
		// The test inherits this JVM's classpath, so the test class must already be loadable from
		// it.
		junitTask.createClasspath().setPath(classpath);
		
		
		FormatterElement fe1 = 
					new FormatterElement();
		
		FormatterElement.TypeAttribute 
						ta1 = new FormatterElement.TypeAttribute();
		ta1.setValue("brief");
		
		fe1.setType(ta1);
		fe1.setUseFile(false);		
		junitTask.addFormatter(fe1);

		
		
		FormatterElement fe2 = 
			new FormatterElement();
		
		FormatterElement.TypeAttribute 
						ta2 = new FormatterElement.TypeAttribute();
		
		ta2.setValue("xml");
		fe2.setType(ta2);
		// Writes the XML report to a file in the todir set on the test below, while the brief
		// formatter prints to the console.
		fe2.setUseFile(true);		
		junitTask.addFormatter(fe2);
		
		
		
		
		
		JUnitTest jt = 
			new JUnitTest();
		
		jt.setTodir(todir);
		jt.setName(client);
		junitTask.addTest(jt);
		
		
		junitTask.execute();

		
	}
	
	/**
	 * Builds the key/value pair form that addSysproperty takes.
	 */
	public Environment.Variable getSysProperty(String key, String value) {
		 Environment.Variable sysp = new Environment.Variable();
		 sysp.setKey(key);
		 sysp.setValue(value);
		 return sysp;
	}
	
	

	
}
