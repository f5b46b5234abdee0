/*
 * Holds one mapping entry: a scenario code, a test package and an optional description.
 */
package tmax.qa.harness.app.testmapping;

public class MapAtom {

	public String SCENARIO_CODE;
	public String TEST_PACKAGE;
	public String DESCRIPTION;
	
}
