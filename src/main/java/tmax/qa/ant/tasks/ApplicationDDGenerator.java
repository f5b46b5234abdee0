/*
 * Ant task that writes an application.xml deployment descriptor for an application named
 * TestSuite, with one module entry per name in the ejbmodules and webmodules attributes. execute
 * checks that all three attributes are set, builds the whole document in memory, optionally logs
 * it, and then writes it to destfile.
 */
package tmax.qa.ant.tasks;

import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

import org.apache.tools.ant.BuildException;

import tmax.qa.util.AntLogger;

public class ApplicationDDGenerator extends CustomermizedTaskBase{
	private String ejbModules = null;
	private String webModules = null;
	private String destfile = null;
	
	private boolean verbose = false;
	
	public ApplicationDDGenerator(){
		super();
	}

	public void setEjbmodules(String modules){
		ejbModules = modules;
	}
	public void setWebmodules(String modules){
		webModules = modules;
	}
	public void setDestfile(String file) {
		destfile = file;
	}
	
	public void setVerbose(boolean flag){
		verbose = flag;
	}
	
	protected void validate() throws BuildException {
		// input variables
		validate_object(ejbModules, "ejbmodules");
		validate_object(webModules, "webmodules");
		validate_object(destfile, "destfile");
	}
	public void execute(){
		StringBuffer appDD = new StringBuffer();

		validate();
		// Names split on either ';' or ','; an empty string gives no module entries but still
		// passes validation, since only null is rejected.
		StringTokenizer ejbToken = new StringTokenizer(ejbModules,";,");
		StringTokenizer webToken = new StringTokenizer(webModules,";,");
		
		appDD.append("<!DOCTYPE application PUBLIC '-//Sun Microsystems, Inc.//DTD J2EE Application 1.3//EN' 'http://java.sun.com/dtd/application_1_3.dtd'>\n");
		appDD.append("<application>\n");
		appDD.append("  <display-name>TestSuite</display-name>\n");
		if(ejbToken.hasMoreTokens()!=false){
			while(ejbToken.hasMoreTokens()){
				appDD.append("  <module>\n");
				appDD.append("    <ejb>").append(ejbToken.nextToken()).append(".jar</ejb>\n");
				appDD.append("  </module>\n");
			}
		}
	
		if(webToken.hasMoreTokens()!=false){
			while(webToken.hasMoreTokens()){
				// Each web name is used twice: webmodules "shop" gives web-uri shop.war and
				// context-root shop, while ejbmodules "a;b" gives a.jar and b.jar.
				String token = webToken.nextToken();
				appDD.append("  <module>\n");
				appDD.append("    <web>\n");
				appDD.append("      <web-uri>").append(token).append(".war</web-uri>\n");
				appDD.append("      <context-root>").append(token).append("</context-root>\n");
				appDD.append("    </web>\n");
				appDD.append("  </module>\n");
			}
		}
		appDD.append("</application>\n");
		if(verbose)  AntLogger.log("  < Generated application.xml >\n"+appDD.toString());

		// try-with-resources closes the writer on both paths; an existing destfile is overwritten.
		try(FileWriter fd = new FileWriter(destfile)){
			fd.write(appDD.toString());
		}catch(IOException ex){
		    // A write failure fails the build.
		    AntLogger.error("Can't make file "+destfile);
		    throw new BuildException("Can't make file "+destfile, ex);
		}
	}//end of execute()
}
