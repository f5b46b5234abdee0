/*
 * Loads test settings from the file test.property in the current working directory when
 * constructed. It exposes the loop count, port, JNDI provider URL, context factory and description
 * through getters. Missing keys fall back to defaults, and numbers that fail to parse fall back
 * with a message on standard error. A missing or unreadable file stops construction.
 */
package tmax.qa.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import tmax.qa.lang.InitializeException;

public class TestInfo {
    private static final String TEST_PROPERTY = "test.property";
    private static final String TEST_LOOP_COUNT = "test.loopcount";
    private static final String TEST_PROVIDER_URL = "test.providerurl";
    private static final String TEST_CONTEXT_FACTORY = "test.contextfactory";
	private static final String TEST_PORT = "test.port";
	private static final String TEST_DESCRIPTION = "test.description";

    private long loopCount = 10L;
	private String providerUrl = "127.0.0.1:9736";
	private String contextFactory = "jeus.jndi.JEUSContextFactory";
	private int basePort = 9736;
	private String testDescription = null;
	boolean isOpen = false;

    public TestInfo() {
        FileInputStream fis = null;
        Properties prop = null;
        try {                
            // Relative path, so the file is looked up in the process's working directory.
            fis = new FileInputStream( TEST_PROPERTY );
            prop = new Properties();
            prop.load( fis );
            fis.close();
        } catch( IOException ex ) {
            // Any read failure is wrapped, with the file name in the message, and thrown from the
            // constructor.
            throw new InitializeException( "Fail to open " + TEST_PROPERTY + " file.", ex );
        }
       
        // A missing key and an unparsable value both end up as 10; only the unparsable case prints
        // a warning.
        String tmp = prop.getProperty( TEST_LOOP_COUNT, "10" );
        try {
            loopCount = Long.parseLong( tmp );
        } catch( NumberFormatException ex1 ) {
            loopCount = 10L;
            System.err.println( TEST_LOOP_COUNT + "'s value is invalid. Default is 10." );
        }
        tmp = prop.getProperty( TEST_PORT, "9736" );
		try {
			basePort = Integer.parseInt( tmp );
		} catch( NumberFormatException ex2 ) {
			basePort = 9736;
			System.err.println( TEST_PORT + "'s value is invalid. Default is 9736." );
		}
		providerUrl = prop.getProperty( TEST_PROVIDER_URL, "127.0.0.1:9736" );
		contextFactory = prop.getProperty( TEST_CONTEXT_FACTORY, "jeus.jndi.JEUSContextFactory" );
		// Has no default and stays null when the key is absent.
		testDescription = prop.getProperty( TEST_DESCRIPTION );

    }
	public String getDescription() {
		return testDescription;
	}
	
	public long getLoopCount() {
        return loopCount;
	}

	public int getPort() {
		return basePort;
	}
	
	public String getContextFactory() {
		return contextFactory;
	}
	
	public String getProviderUrl() {
		return providerUrl;
	}
	
	
}
