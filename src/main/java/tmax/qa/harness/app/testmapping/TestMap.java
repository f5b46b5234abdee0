/*
 * A titled, described collection of scenario-to-package mappings that the XML writer iterates
 * over.
 */
package tmax.qa.harness.app.testmapping;

import java.util.Iterator;

public interface TestMap {

	void setTitle(String title);
	String getTitle();
	
	void setTestDesc(String desc);
	String getTestDesc();
	
	void add(String code, String pkg, String desc);
	
	Iterator iterator();
	
}
