/*
 * A command-line tool that finds every test.properties file under <home>/ts/set/<env> and writes
 * test-mappings.xml into that directory. main parses -home and -env into static fields, then
 * execute scans the tree and builds a TestMapImpl with one entry per file that defines test.code.
 * Each entry holds that code, a dotted package name taken from the file's relative directory, and
 * test.description. Files without test.code are listed on standard output, and
 * TestMappingXmlWriter then writes the map.
 */
package tmax.qa.harness.app.testmapping;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.apache.tools.ant.DirectoryScanner;

public class Main {
	public static final String VERSION		= "1.0"; 
	public static final String OP_WASP_HOME	= "-home"; 
	public static final String OP_WASP_ENV	= "-env"; 
	
	private static String waspHome	= null; 
	private static String waspEnv = null;
	private TestMap tsMap;
	
	public static void main(String args[]) {
		Main main;
		// Fewer than two arguments prints usage and exits without scanning.
		if (args.length < 2) {
			printUsage();
			return;
		}
		
		for (int i=0; i<args.length; i++) {
			String arg = args[i];
			
			// Options match by prefix, so any argument that begins with -home or -env is taken as
			// that option.
			if (arg.startsWith(OP_WASP_HOME)) {
				if (waspHome != null) {
					System.err.println("'" +OP_WASP_HOME+ "' must be once.");
					return;
				}
				// An option given as the last argument has no value, which prints usage.
				if (i + 1 == args.length) {
					printUsage();
					return;
				}
				// The pre-increment consumes the value, so the loop does not treat it as an
				// option.
				waspHome = args[++i];
			} else if (arg.startsWith(OP_WASP_ENV)) {
				if (waspEnv != null) {
					System.err.println("'" +OP_WASP_ENV+ "' must be once.");
					return;
				}
				if (i + 1 == args.length) {
					printUsage();
					return;
				}
				waspEnv = args[++i];
			} else {
				System.err.println("Invalid option '" +arg+ "' is used.");
				return;
			}
		}
		
		main = new Main();
		main.execute();
	}
	
	private static void printUsage() {
		System.out.println("Test program mapping generator Ver. " +VERSION);
		System.out.println("   Usage: tsmap -home <WASP home directory> -env <Test environment>");
		System.out.println("   e.g) tsmap -home /home/tester/wasp -env auto\n");
	}
	
	public void execute() {
		// The Ant pattern matches test.properties at any depth, including directly in the scan
		// root.
		String[] fileIncludes = {"**/test.properties"};
		
		tsMap = new TestMapImpl();
		File scanEntry = new File(waspHome+ File.separator+ "ts"+ File.separator + "set"+ File.separator+ waspEnv);
		
		if (!scanEntry.exists()) {
			System.err.println("Error! Specified directory '" +scanEntry.getAbsolutePath()+ "' doesn't exist.");
			return;
		}
		if (!scanEntry.isDirectory()) {
			System.err.println("Error! Specified directory '" +scanEntry.getAbsolutePath()+ "' is not a directory.");
			return;
		}
		
		tsMap.setTitle("TEST MAPPING");
		tsMap.setTestDesc("AUTOMATIC GENERATED DESCRIPTION");
		
		DirectoryScanner ds = new DirectoryScanner();
		ds.setBasedir(scanEntry);
		ds.setIncludes(fileIncludes);
		// With case-sensitive matching, a file with a name such as "Test.properties" is not picked
		// up.
		ds.setCaseSensitive(true);
		ds.scan();
		
        String[] result = ds.getIncludedFiles();
        
        try {
	        System.out.println("=== Pacakge list which doesn't have test.code ===");
	        for (int i=0; i<result.length; i++) {
	        	try {
	        		insertMapping(scanEntry.getAbsolutePath(), result[i]);
	        	} catch (IllegalArgumentException ex) {
	        		System.out.print("  ");
	        		System.out.println(result[i]);
	        	}
	        }
	        
	        TestMappingXmlWriter writer = new TestMappingXmlWriter(tsMap);
	        System.out.println("\nWriting to '" + scanEntry.getAbsolutePath() + File.separator + "test-mappings.xml'.");
	        writer.write(scanEntry.getAbsolutePath() + File.separator + "test-mappings.xml");
        } catch (Exception ex) {
        	System.err.println(ex.getMessage());
        }
	}
	
	private void insertMapping(String basePath, String path) throws Exception {
		
		FileInputStream fis = new FileInputStream(basePath +File.separator+ path);
		Properties prop;
		
		try {
			prop = new Properties();
			prop.load(fis);
			String testCode = prop.getProperty("test.code");
			if (testCode == null) {
				throw new IllegalArgumentException("test.code is not set");
			}
			String testDesc = prop.getProperty("test.description");
			String pkgName = getPkgName(path);
			
			tsMap.add(testCode, pkgName, testDesc);
		} finally {
			// The stream is closed even when loading fails, and errors from close are ignored.
			try {fis.close();} catch (Throwable t) {}
		}
	}
	
	/**
	 * For example, "a/b/test.properties" gives "a.b", and "test.properties" at the root gives "".
	 */
	private String getPkgName(String path) {
		// Ant's scanner returns relative paths with the platform separator, and both the search
		// and the replace depend on that.
		String pkgName = path.substring(0, Math.max(0, path.lastIndexOf(File.separator + "test.properties")));
		pkgName = pkgName.replace(File.separatorChar, '.');
		
		if (pkgName == null) {
			throw new IllegalStateException("Fail to get package name. Paht is '" +path+ "'.");
		}
		
		return pkgName;
	}
}
