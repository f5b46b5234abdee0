/*
 * Ant task that turns a semicolon-separated list of name=value entries into a comma-separated list
 * of just the values and stores it in the named property.
 */
package tmax.qa.ant.tasks;

import java.util.StringTokenizer;

import org.apache.tools.ant.BuildException;

/**
 * SYNOPSIS : all-part-separation property="" list=""
 * 
 */
public class AllPartSeparation extends CustomermizedTaskBase {

	/**
	 * input variables
	 */
	private String list = null;

	/**
	 * output variables
	 */
	private String property = null;

	private static final String PART_DELIMITER = "=";
	private static final String LIST_SEPERATOR = ";";
	private static final String DELIMITER = ",";

	public AllPartSeparation() {
		super();
	}

	public void setList(String list) {
		this.list = list;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public void execute(){
		validate();

		// an unresolved property reference yields an empty result
		if (list.startsWith("${")) {
			getProject().setProperty(property, "");
			return;
		}

		StringBuffer result = new StringBuffer();
		StringTokenizer st = new StringTokenizer(list, LIST_SEPERATOR);
		
		// Reached when list is empty or holds only semicolons; the property then gets list
		// unchanged.
		if(!st.hasMoreTokens()){
			getProject().setProperty(property, list);
			return;
		}
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			// A token with no "=" gives -1, so substring(0) keeps it whole; e.g. "x=1;y=2" becomes
			// "1,2".
			int pos = token.indexOf(PART_DELIMITER);
			result.append(token.substring(pos+1));
			if(st.hasMoreTokens())
				result.append(DELIMITER);
		}
		// A result identical to the input, as for a single token without "=" such as "abc", sets
		// the property to empty.
		if(list.compareTo(result.toString()) == 0)
		    getProject().setProperty(property, "");
        else
		    getProject().setProperty(property, result.toString());
	}

	protected void validate() throws BuildException {
		// output variables
		validate_object(property, "property");

		// input variables
		validate_object(list, "list");
	}

}
