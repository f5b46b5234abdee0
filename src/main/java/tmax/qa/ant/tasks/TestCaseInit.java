/*
 * An Ant task whose execute and validate methods both do nothing.
 */
package tmax.qa.ant.tasks;

import org.apache.tools.ant.BuildException;

public class TestCaseInit extends CustomermizedTaskBase {

	public void execute() {
		
	}
	
	protected void validate() throws BuildException {
		
		
	}

}
