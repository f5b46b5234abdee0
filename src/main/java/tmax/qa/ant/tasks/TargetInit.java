/*
 * An Ant task that fills in numbered deployment target properties and package properties for the
 * current test directory. execute caches the project, runs an empty validate, then calls
 * executeTargets and then executeGenPkgInfo. executeTargets writes properties suffixed 1 to 9,
 * choosing their base values by jeus.version. executeGenPkgInfo sets ts.current.dir and derives
 * pkg.dir and pkg.name from the working directory's position under ts.home/ts/set/ts.env. A pkgDir
 * attribute that is set and non-empty overwrites both derived values.
 */
package tmax.qa.ant.tasks;

import java.io.File;
import java.util.StringTokenizer;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;

public class TargetInit extends  CustomermizedTaskBase {

	Project proj;
	String pkgDir = null;

	/*
	 * Package directory used instead of the one derived from the current directory.
	 */
	public void setPkgDir(String dir) {
		pkgDir = dir;
	}
	
	public void execute() {
		
		proj = getProject();

		validate();
		
		executeTargets();
		
		executeGenPkgInfo();
	}

	private void executeTargets() throws BuildException {

		String jeusVersion = getProject().getProperty("jeus.version");
		if(jeusVersion == null)
			throw new BuildException("jeus.version property is not set.");
		
		String jeus4EjbTarget = getProject().getProperty("jeus4.target.ejb");  
		String jeus4WebTarget = getProject().getProperty("jeus4.target.web");
		String jeusTarget = getProject().getProperty("deploy.target");

		// Suffixes run from 1 to 9. For example, a jeus.version of "4.1" sets jeus.target.ejb3 to
		// jeus4.target.ejb plus "3". Any other version sets all four names to deploy.target plus
		// the suffix.
		for(int i=1;i<10;i++){
			if(jeusVersion.startsWith("4")){
				getProject().setProperty("jeus.target.ejb"+i, jeus4EjbTarget+i );
				getProject().setProperty("jeus.target.web"+i, jeus4WebTarget+i );
			}else{
				getProject().setProperty("jeus.target.ejb"+i, jeusTarget+i );
				getProject().setProperty("jeus.target.web"+i, jeusTarget+i );
				getProject().setProperty("jeus.target.app"+i, jeusTarget+i );
				getProject().setProperty("jeus.target"+i, jeusTarget+i );
			}
		}

	}

	private void executeGenPkgInfo() throws BuildException {
		
		String currentDir = System.getProperty("user.dir");

		String tsHome = proj.getProperty("ts.home");
		String tsEnv = proj.getProperty("ts.env");

		// convert '/' in the environment path to the platform separator
		String envPath;
		
		// A slash-separated environment such as "auto/sub" is rebuilt as "auto" + separator +
		// "sub" + separator, so envPath ends with a separator in both branches.
		if(tsEnv.indexOf("/") != -1){			
			StringTokenizer st = new StringTokenizer(tsEnv, "/");
			
			String tmpEnv = "";
	
			while(st.hasMoreTokens()){
				tmpEnv += st.nextToken("/");
				tmpEnv += File.separator;
			}

			tsEnv = tmpEnv;
			
			envPath = tsHome
					+ File.separator + "ts" + File.separator + "set"
					+ File.separator + tsEnv;
			
		} else {
			
			envPath = tsHome
				+ File.separator + "ts" + File.separator + "set"
				+ File.separator + tsEnv + File.separator;
			
		}

		getProject().setProperty("ts.current.dir", currentDir);

		try {

			if (new File(currentDir + File.separator + "test.properties")
					.exists()) {

				// With envPath "/h/ts/set/auto/" and user.dir "/h/ts/set/auto/a/b", the
				// case-insensitive prefix matches, pkg.dir becomes "a/b" and pkg.name becomes
				// "a.b". A working directory shorter than envPath throws the exception caught
				// below.
				String compareTmp = currentDir.substring(0, envPath.length());

				if (envPath.equalsIgnoreCase(compareTmp)) {

					// This local variable shadows the pkgDir field, so the check after the try
					// block still sees only the attribute value.
					String pkgDir = currentDir.substring(envPath.length());

					getProject().setProperty("pkg.dir", pkgDir);

					String pkgName = pkgDir.replace(File.separatorChar, '.');

					// When the working directory equals envPath exactly, pkg.dir is set to an
					// empty string and pkg.name is left unset.
					if (pkgName != null && pkgName.length() > 0)
						getProject().setProperty("pkg.name", pkgName);

				}

			}

		} catch (StringIndexOutOfBoundsException e) {
			// current directory lies outside the environment path
		}
				
		// An explicit attribute value is applied last, so it overrides anything derived from the
		// working directory.
		if( pkgDir != null && pkgDir.length()>0 ){

			String pkgName = pkgDir.replace(File.separatorChar, '.');
			
			getProject().setProperty("pkg.dir" , pkgDir);
			
			if (pkgName != null && pkgName.length() > 0)
				getProject().setProperty("pkg.name", pkgName);
		}

	}
	
	protected void validate() throws BuildException {
		
		
	}
}
