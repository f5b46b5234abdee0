/*
 * Base class for test clients, extending the TestNG assertions. Each constructor reads
 * test.properties from the directory named by the test.path system property. From it,
 * initProperties fills the loop count and the numbered test arguments. A JNDI InitialContext is
 * created on first use and cached; lookup, bind, unbind and the UserTransaction helpers all go
 * through it, and each tx call looks the transaction up again. Static helpers add assertions on
 * exception causes, substrings and HTTP status 200. If the properties file cannot be loaded, the
 * error is logged and the loop count and arguments keep their defaults.
 */
package tmax.qa.testcase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.naming.NamingException;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

import org.testng.Assert;

import tmax.qa.util.Logger;

public class ClientCase extends Assert {
    //task information
    public static final String TEST_CASE = "test.testcase";
    /**
     * Keys of properties describing the running task; none is read within this class.
     */
    public static final String TEST_RESULT_DIR = "test.resultdir";
    public static final String TEST_REPORTER_CLASS = "test.reporterclass";
    public static final String TEST_SUITENAME = "test.testdir";
    public static final String TEST_TESTNAME = "test.testname";
    private static final String TEST_WORK_DIR_PROPERTY = "test.path";
    
    //Jeus infomation
    public static final String JEUS_BASEPORT = System.getProperty("jeus.baseport");
    /**
     * Read from system properties once, when the class loads; null for any property not set.
     */
    public static final String JEUS_WEB_URL = System.getProperty("jeus.web.url");
    public static final String JEUS_HOME = System.getProperty("jeus.home");
    public static final String JEUS_VHOST_NAME = System.getProperty("jeus.vhost.name");
    public static final String JEUS_USERNAME = System.getProperty("jeus.username");
    public static final String JEUS_PASSWORD = System.getProperty("jeus.password");
   
    //Naming Information
    private Hashtable      namingEnv         = null;
    /**
     * Cached after the first getInitialContext and reused by every lookup, bind and unbind.
     */
    private javax.naming.Context namingContext = null;
    
    /**
     * Stays null when test.path is unset or the file cannot be read.
     */
    protected Properties testProperties ;

    /**
     * Both counts start at 10 and keep that value when test.properties is not loaded.
     */
    private int  intLoopCount         = 10;
    private long longLoopCount        = 10;
    /**
     * Static, so all instances share it; each instance that finds at least one argument replaces
     * it, and it stays null if none ever does.
     */
    private static String[]          arg         = null;
    
    private boolean isInitialziedTestProperties = false ; 

    /**
     * Constructs a ClientCase instance with the specified name.
     * @param name - test case name
     */
    public ClientCase(String name) {
        namingEnv = null;
        //Load test.properties from the work directory
        try {
            // A missing test.path is only logged; the object is still built, without properties.
            String test_path = System.getProperty(TEST_WORK_DIR_PROPERTY);
            if ( test_path == null){
                Logger.error(TEST_WORK_DIR_PROPERTY + " property is not set.");
            } else {
                // For example, test.path=/work makes this read /work/test.properties.
                FileInputStream fis = new FileInputStream(test_path + File.separator + "test.properties") ;
                testProperties = new Properties();
                testProperties.load(fis);
                fis.close();
                // Set before initProperties, which returns at once while the flag is false.
                isInitialziedTestProperties = true ;
                initProperties();
            }
        } catch (FileNotFoundException ex){
            // A missing file or a read error leaves the flag false, and the instance keeps working
            // without properties.
            Logger.error(ex.getMessage());
            Logger.error("Some functions of ClientCase are restricted.");
            isInitialziedTestProperties = false ;
        } catch (IOException ex){
            Logger.error(ex.getMessage());
            Logger.error("Some functions of ClientCase are restricted.");
            isInitialziedTestProperties = false ;
        }
    }
    
    /**
     * Constructs a ClientCase instance
     */
    public ClientCase() {
        // Same loading steps as the named constructor.
        namingEnv = null;
        //Load test.properties from the work directory
        try {
            String test_path = System.getProperty(TEST_WORK_DIR_PROPERTY);
            if ( test_path == null){
                Logger.error(TEST_WORK_DIR_PROPERTY + " property is not set.");
            } else {
                FileInputStream fis = new FileInputStream(test_path + File.separator + "test.properties") ;
                testProperties = new Properties();
                testProperties.load(fis);
                fis.close();
                isInitialziedTestProperties = true ;
                initProperties();
            }
        } catch (FileNotFoundException ex){
            Logger.error(ex.getMessage());
            Logger.error("Some functions of ClientCase are restricted.");
            isInitialziedTestProperties = false ;
        } catch (IOException ex){
            Logger.error(ex.getMessage());
            Logger.error("Some functions of ClientCase are restricted.");
            isInitialziedTestProperties = false ;
        }
    }
    
    /**
     * Reads the loop count and the numbered test arguments from test properties.
     */
    private void initProperties(){
        String tmp , argProp ;
        List<String> vecTmp = new ArrayList<String>();
        int i = 0 ;
        
        // Guards against use before the properties were loaded.
        if ( isInitialziedTestProperties == false ) return ;

        //test loop count
        tmp = testProperties.getProperty("test.loopcount", "10" );
        // A default is supplied, so tmp is never null here. A non-numeric value throws
        // NumberFormatException, which the constructor does not catch. For example,
        // test.loopcount=25 sets the int count to 25 and the long count to 25L.
        if ( tmp != null ){
            intLoopCount = Integer.parseInt(tmp);
            longLoopCount = Long.parseLong(tmp);
        } else {
            intLoopCount = 10 ;
            longLoopCount = 10L ;
        }

        //test arguments
        while(true){
            //get value
            argProp = "test.arg." + (++i);
            // Keys are read as test.arg.1, test.arg.2 and so on, up to the first missing one. A
            // gap ends the list: with test.arg.1 and test.arg.3 only, one argument is kept.
            tmp = testProperties.getProperty(argProp);
            if (tmp != null) {
                vecTmp.add(tmp) ;
                continue ;
            }
            break ;
        }

        // arrange to arg[] array....
        if ( vecTmp.size() > 0 ) {
            // Copied in order, so arg[0] holds test.arg.1.
            int arg_pos = 0 ;
            arg = new String[vecTmp.size()] ;
            Iterator<String> iterator = vecTmp.iterator();
            while(iterator.hasNext()){
                arg[arg_pos++] = iterator.next();
            }
        }
    }
    
    /**
     * Sets context information.
     * @param env  - Context information
     */
    public void setContextInfo(Hashtable env) {
        // Takes effect only before the first getInitialContext, because the context is cached
        // after that.
        namingEnv = env;
    }

    /**
     * Gets JNDI context and manages this instance.
     * It is created on first call, with the environment set by setContextInfo if any.
     *
     * @exception javax.naming.NamingException - name erorr
     * @return JNDI context instance
     */
    public javax.naming.Context getInitialContext() throws NamingException {
        // Without an environment the InitialContext uses the JVM's default JNDI settings.
        if (namingContext == null){
            if (namingEnv == null) {
                namingContext = new javax.naming.InitialContext();
            } else {
                namingContext = new javax.naming.InitialContext(namingEnv);
            }
        }

        return namingContext;
    }

    /**
     * Retrieves object which has associated with named object in specified the Class.
     * Target includes Home Interface, UserTransaction and EJB Context....
     */
    public Object lookup(String s, Class c) throws NamingException {
        // Resolves the name first; the narrow runs only when a class is given.
        Object o = lookup(s); 
        if ( c != null){
			try {
            	// RMI-IIOP narrowing, needed to cast remote stubs such as home interfaces.
            	o = javax.rmi.PortableRemoteObject.narrow(o, c);
			} catch ( ClassCastException e){
				Logger.error("Looked up object's class is not matched.");
				Logger.error("  - The class you want : " + c.getName());
				Logger.error("  - The class looked up: " + o.getClass().getName());
				// The ClassCastException is rethrown after the two class names are logged.
				throw e;
			}
        }
        return o;
    }

    /**
     * Retrieves object which has associated with named object
     */
    public Object lookup(String s) throws NamingException {
        // Called for its side effect of creating namingContext on first use.
        getInitialContext(); //namingContext is set.
        return namingContext.lookup(s);
    }

    /**
     * Binds object to name in JNDI namespace
     */
    public void bind(String s, Object o) throws Exception {
        getInitialContext().bind(s, o);
    }

    /**
     * Unbinds object from name in JNDI namespace
     */
    public void unbind(String s) throws Exception {
        getInitialContext().unbind(s);
    }

    public long getLongLoopCount() {
        return longLoopCount;
    }

    public int getIntLoopCount() {
        return intLoopCount;
    }

    public String[] getArguments(){
        return arg ;
    }

    public String getArgument(int num){
        // Fails when test.properties held no test.arg.1.
        if (arg == null) {
             System.err.println("Argument is not set.");
            throw new tmax.qa.CTKRuntimeException("Argument is not set.");
        }
        // num is zero-based. For example, with two arguments, num=3 fails with "Argument length is
        // 2, but you try to do with 4th index."
        if ( num >= 0 && num < arg.length){
            return arg[num] ;
        } else {
             System.err.println("Argument length is "
                                + arg.length
                                + ", but you try to do with "
                                + (num+1)
                                + "th index.");
            throw new IndexOutOfBoundsException("Argument length is "
                                                + arg.length 
                                                + ", but you try to do with "
                                                + (num+1)
                                                + "th index.");
        }
    }
    
    /**
     * This method gets a path which executes test case from property.
     */
    public String getWorkDir(){
        // A missing property is reported on stderr and null is returned.
        String path = System.getProperty(TEST_WORK_DIR_PROPERTY);
        if ( path == null ) {
             System.err.println("test.path is not set in JVM.");
        }
       return path ;
    }

    /**
     * Begins a user transaction
     */
    public void txBegin()
        throws SystemException, NotSupportedException {
        // Each tx method looks up the UserTransaction again instead of holding one.
        getUserTransaction().begin();
    }

    /**
     * Commits a user transaction
     */
    public void txCommit()
        throws SystemException,
               IllegalStateException,
               SecurityException,
               HeuristicRollbackException,
               HeuristicMixedException,
               RollbackException {
        getUserTransaction().commit();
    }

    /**
     * Rolls back a user transaction
     */
    public void txRollback()
        throws SystemException,
               SecurityException,
               IllegalStateException {
        getUserTransaction().rollback();
    }
    
    public void error(String msg){
        // Always throws, appending " Test is terminated." to msg.
        throw new tmax.qa.CTKRuntimeException(msg + " Test is terminated.");
    }
    
    public UserTransaction getUserTransaction(){
        try {
            // Any failure, a bad cast included, becomes a CTKRuntimeException without the original
            // cause.
            return (UserTransaction) lookup("java:comp/UserTransaction");
        } catch ( Exception ex ){
            throw new tmax.qa.CTKRuntimeException("Fail to get UserTransaction object.");
        }
    }
    
    /**
     * Fails with the message unless TraceExceptionCause finds the expected exception class in th.
     */
    public static void assertException(String message, 
                                       Throwable th, 
                                       Class expected)
  {
        if ( !tmax.qa.validate.TraceExceptionCause.isThrowed(th, expected) ){
            fail(message);
        }
    }

    public static void assertException(Throwable th, Class expected)
    {
        // Delegates with an empty failure message.
        assertException("", th, expected);
    }
    
    public static void assertException(String message, 
                                               Throwable th, 
                                               String checkMessage)
  {
        if ( !tmax.qa.validate.TraceExceptionCause.checkMessage(th, checkMessage) ){
            fail(message);
        }
    }
    
    public static void assertException(Throwable th, 
                                               String checkMessage)
  {
        assertException("", th, checkMessage);
    }

    public static void assertContain(String message, String result, String expected){
        // A case-sensitive substring test. An empty expected always passes, and a null result
        // throws NullPointerException.
        if ( result.indexOf(expected) == -1 ){
            fail(message);
        }
    }

    public static void assertContain(String result, String expected){
        assertContain("", result, expected);
    }
    
    public static void assertStatusOk(String message, int result){
        // Only exactly 200 passes; 201 or 204 fail.
        if ( result != 200 ){
            fail(message);
        }
    } 

    public static void assertStatusOk(int result){
        assertStatusOk("", result);
    }
    
    public static void assertStatusOk(String message, tmax.qa.accessobject.WAO wao){
        // Checks the status code reported by the WAO.
        assertStatusOk(message, wao.getStatusCode());
    } 

    public static void assertStatusOk(tmax.qa.accessobject.WAO wao){
        assertStatusOk("", wao.getStatusCode());
    }
    
    public static void log(String msg)
    {
        Logger.log(msg);
    }
    
    /**
     * Empty hooks for subclasses to override.
     */
    protected void setUp() throws Exception {
    }
    
    protected void tearDown() throws Exception {
    }
}
