/*
 * A TestMap backed by an ArrayList that keeps MapAtom entries in insertion order. iterator exposes
 * that list directly.
 */
package tmax.qa.harness.app.testmapping;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

public class TestMapImpl implements TestMap {
	ArrayList mapList;
	String mappingTitle = null;
	String mappingDesc = null; 
	
	public TestMapImpl() {
		mapList = new ArrayList();
	}
	
	public void add(String scCode, String testPkg, String description) {
		MapAtom atom = new MapAtom();
		
		// A null code or package is rejected before anything is stored, while a null description
		// is allowed and leaves DESCRIPTION null.
		if (scCode == null) {
			throw new IllegalArgumentException("Scenario code is null");
		}
		
		if (testPkg == null) {
			throw new IllegalArgumentException("Test package name is null");
		}
		
		atom.SCENARIO_CODE = scCode;
		atom.TEST_PACKAGE = testPkg;
		
		try {
			// Properties.load reads ISO-8859-1, so converting back to those bytes and decoding
			// them with the platform default charset recovers text that was saved in the
			// platform's encoding.
			if (description != null) atom.DESCRIPTION = new String(description.getBytes("ISO-8859-1"));
		} catch (UnsupportedEncodingException ex) {
			atom.DESCRIPTION = description;
		}
		
		mapList.add(atom);
	}
	
	public Iterator iterator() {
		return mapList.iterator();
	}
	
	public void setTitle(String name) {
		mappingTitle = name;
	}
	
	public String getTitle() {
		return mappingTitle;
	}
	
	public void setTestDesc(String desc) {
		try {
			// The text is encoded as MS949 and decoded with the default charset. If MS949 is
			// unsupported, the text is kept as given and the stack trace is printed.
			mappingDesc = new String(desc.getBytes("MS949"));
		} catch (UnsupportedEncodingException ex) {
			mappingDesc = desc;
			ex.printStackTrace();
		}
	}
	
	public String getTestDesc() {
		return mappingDesc;
	}
}
