/*
 * Abstract base for the suite's tasks that requires execute and validate and supplies a null check
 * for attributes.
 */
package tmax.qa.ant.tasks;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.MatchingTask;

public abstract class CustomermizedTaskBase extends MatchingTask {

	public CustomermizedTaskBase() {
		super();
	}

	public abstract void execute();
	
	protected abstract void validate() throws BuildException;

	/**
	 * Only null fails; empty strings pass.
	 */
	protected void validate_object(Object obj, String name) throws BuildException{
		if (obj == null)
			throw new BuildException("Property '"+name+"' is not set yet.");
	}

}
