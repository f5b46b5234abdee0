/*
 * Renders a TestMap as XML text and writes it to a file encoded in EUC-KR. write rejects a
 * directory path and warns when it overwrites an existing file. It then calls makeContent, which
 * appends to the xmlContent buffer in order: the header, the title, the suite description, and one
 * mapping element per entry. The buffer is written out only after it is complete. Values go into
 * the markup as they are, so the output reflects exactly what the map holds.
 */
package tmax.qa.harness.app.testmapping;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Iterator;

public class TestMappingXmlWriter {
	
	TestMap testMapping;
	StringBuffer xmlContent;
	
	private static final String INDENT = "   ";
	/**
	 * The header ends inside an open name element, which makeContent closes right after appending
	 * the title.
	 */
	private static final String HEADER = 
			"<?xml version='1.0' encoding='EUC-KR' ?>\n"
		  + "<test-map>\n"
		  + "   <test-suite>\n"
		  + "      <name>";
	
	
	public TestMappingXmlWriter(TestMap map) {
		testMapping = map;
		xmlContent = new StringBuffer();
	}
	
	public void write(String path) throws IOException {
		File fd = new File(path);
		
		if (fd.isDirectory()) {
			throw new IOException("'" +path+ "' is a directory. Full path file name must be specified.");
		}
		
		if (fd.exists()) {
			System.out.println("The specific file already exist. Overwrite it.");
		}
		
		makeContent();
		
		FileOutputStream fo = new FileOutputStream(fd);
		// Written in the charset that the header declares.
		PrintWriter pw = new PrintWriter(new OutputStreamWriter(fo, "EUC-KR"));
		
		pw.print(xmlContent.toString());
		pw.flush();
		fo.close();
	}
	
	private void makeContent() {
		Iterator i = testMapping.iterator();
		
		xmlContent.append(HEADER);
		xmlContent.append(testMapping.getTitle()).append("</name>\n");
		
		indent(xmlContent, 2);
		xmlContent.append("<description>\n");
		indent(xmlContent, 3);
		xmlContent.append(testMapping.getTestDesc()).append("\n");
		indent(xmlContent, 2);
		xmlContent.append("</description>\n");
		
		// Entries appear in the order of the map's iterator, and a description block is added only
		// for entries whose DESCRIPTION is not null.
		while (i.hasNext()) {
			MapAtom atom = (MapAtom) i.next();
			
			indent(xmlContent, 2);
			xmlContent.append("<mapping>\n");
			indent(xmlContent, 3);
			xmlContent.append("<scenario>").append(atom.SCENARIO_CODE).append("</scenario>\n");
			indent(xmlContent, 3);
			xmlContent.append("<test>").append(atom.TEST_PACKAGE).append("</test>\n");
			if (atom.DESCRIPTION != null) {
				indent(xmlContent, 3);
				xmlContent.append("<description>\n");
				indent(xmlContent, 4);
				xmlContent.append(atom.DESCRIPTION).append("\n");
				indent(xmlContent, 3);
				xmlContent.append("</description>\n");
			}
			indent(xmlContent, 2);
			xmlContent.append("</mapping>\n");
		}
		
		// The closing test-map tag follows test-suite on the same line, with no line break in
		// between.
		indent(xmlContent, 1);
		xmlContent.append("</test-suite>");
		
		xmlContent.append("</test-map>");
	}
	
	/**
	 * Each level adds three spaces, so level 3 gives nine spaces before the scenario and test
	 * elements.
	 */
	private void indent(StringBuffer buf, int loop) {
		for (int i=0; i<loop; i++) {
			buf.append(INDENT);
		}
	}
}
