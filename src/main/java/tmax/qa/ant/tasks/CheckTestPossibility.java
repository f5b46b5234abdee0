/*
 * Ant task that decides whether a test applies to the current server major version and stores
 * "true" or "false" in the property named by result. destVersion is a number with an optional
 * suffix: "+" means that version or later, "-" means that version or earlier, and no suffix means
 * exactly that version.
 */
package tmax.qa.ant.tasks;

import org.apache.tools.ant.BuildException;

import tmax.qa.util.AntLogger;

public class CheckTestPossibility extends CustomermizedTaskBase {

	/**
	 * input variables
	 */
	private boolean possibility = false;
	private String jeusVersion;
	private String destVersion;
	private String resultName;

	private static final String HIGHER_VERSION = "+";
	private static final String LOWER_VERSION = "-";
	private static final String EXACT_VERSION = "";
	private static final int HIGHER_STATE = 1;
	private static final int LOWER_STATE = 2;
	private static final int EXACT_STATE = 3;

	public CheckTestPossibility() {
		super();
	}

	public void setResult(String result) {
		resultName = result;
	}

	public void setDestVersion(String destVersion) {
		this.destVersion = destVersion;
	}

	public void setJeusVersion(String jeusVersion) {
		this.jeusVersion = jeusVersion;
	}

	public void execute() {
		int versionState = 0;
		validate();

		AntLogger.log("destVersion = "+destVersion);
		// analyze the version
		int destVersionNum;
		try {
			if (destVersion.endsWith(LOWER_VERSION)) {
				versionState = LOWER_STATE;
				destVersionNum = Integer.parseInt(destVersion.substring(0, destVersion.length() - 1));
			} else if (destVersion.endsWith(HIGHER_VERSION)) {
				versionState = HIGHER_STATE;
				destVersionNum = Integer.parseInt(destVersion.substring(0, destVersion.length() - 1));
			} else {
				versionState = EXACT_STATE;
				destVersionNum = Integer.parseInt(destVersion);
			}
		} catch(NumberFormatException nfe) {
			// A destVersion that is not a number once the suffix is removed, such as "", "+" or
			// "x", makes the test runnable: result becomes true without looking at jeusVersion.
			getProject().setProperty(resultName,Boolean.toString(true));
			return;
		}

		int jeusVersionNum;
		try {
			// jeusVersion must be a plain integer, unlike destVersion; "6" passes, while "6.0"
			// throws BuildException.
			jeusVersionNum = Integer.parseInt(jeusVersion);
		} catch(NumberFormatException nfe) {
			throw new BuildException("value of 'jeusVersion' is not valid.");
		}
						
		// E.g. jeusVersion 6 with destVersion "5+" gives true, with "5-" gives false, and with "6"
		// gives true.
		switch(versionState) {
			case HIGHER_STATE:
				if (jeusVersionNum >= destVersionNum) {
					possibility = true;
				}
				break;
			case LOWER_STATE:
				if (jeusVersionNum <= destVersionNum) {
					possibility = true;
				}
				break;
			case EXACT_STATE:
				if (jeusVersionNum == destVersionNum) {
					possibility = true;
				}
				break;
			default:
				throw new BuildException("Unknown state ~");
		}

		if (!possibility) {
			AntLogger.log("Your current JEUS version is not match to this test.");	
		}
		// possibility starts false and is only ever set to true, so every non-matching case stores
		// "false".
		getProject().setProperty(resultName, Boolean.toString(possibility));
	}

	// validate input variables
	protected void validate() throws BuildException {
		validate_object(resultName, "result");
		validate_object(jeusVersion, "jeusVersion");
		validate_object(destVersion, "destVersion");
	}

}
