/*
 * An Ant task that sets project properties, either a single name and value pair or every entry
 * loaded from a properties file. execute first calls validate, which requires an attached project
 * and accepts only one of two forms: name and value without file, or an existing non-directory
 * file with neither name nor value. In file mode each loaded key is logged and then set on the
 * project. Any exception raised while reading the file reaches the caller wrapped in a
 * BuildException.
 */
package tmax.qa.ant.tasks;

import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class TSProperty extends Task {
	private String value = null;
	private String name = null;
	private File file = null;

	public void setValue(String value) {
		this.value = value;
	}
	
	public void setName(String property) {
		name = property;
	}
	
	public void setFile(File file) {
		this.file = file;
	}
	
	/**
	 * The file branch wins whenever a file is set, because validate has already made sure that
	 * name and value are both absent in that case.
	 */
	public void execute() {
		validate();
		
		if (file != null) {			
			try {
				FileInputStream fis = new FileInputStream(file);
			
				Properties prop = new Properties();
				prop.load(fis);
				fis.close();
				Enumeration enumeration = prop.keys();
			
				while (enumeration.hasMoreElements()) {
					String key = (String) enumeration.nextElement();
					String value = prop.getProperty(key);
					
					getProject().log(key+ "=" +value);
					
					// Keys for which getProperty yields null are logged but never set on the
					// project.
					if (value == null) {
						continue;
					}
					
					getProject().setProperty(key, value);
				}
			} catch (Exception e) {
				throw new BuildException(e);
			}
		} else {
			getProject().setProperty(name, value);
		}
	}
	
	/**
	 * The two forms are mutually exclusive, so a file combined with either attribute fails before
	 * anything is read.
	 */
	private void validate() throws BuildException {
		if (getProject() == null) {
			throw new IllegalStateException("project has not been set");
		}
		if (file == null) {
			validate_object(name,  "name"); 
			validate_object(value, "value");
		} else {
			if (name != null) {
				throw new BuildException("'file' and 'name' properties must not be used at the same time.");
			}
			if (value != null) {
				throw new BuildException("'file' and 'name' properties must not be used at the same time.");
			}
			if (!file.exists()) {
				throw new BuildException("'" + file.getAbsolutePath() + "' is absent.");
			}
			if (file.isDirectory()) {
				throw new BuildException("'" + file.getAbsolutePath() + "' is directory. 'file' attribute must be a file type.");
			}
		}
	}
	
	private void validate_object(Object obj, String name) throws BuildException {
		if (obj == null) {
			throw new BuildException("Property '" +name+ "' is not set yet.");
		}
	}
}
