package tmax.qa.accessobject.console;

import tmax.qa.accessobject.AccessObjectFactory;
import tmax.qa.accessobject.CAO;
import tmax.qa.accessobject.WAO;

/**
 * This is simple java code template.<br>
 * Test would be simply written by 'extends' this class. <br><code>
 * public class SampleTest extends ExtJavaCodeTemplate {<br>
 * 	public boolean doTest() {<br>
 * 		wao.getBrowser();<br>
 * 		cao.invoke("java -version");<br>
 * 		return true;<br>
 * 	}<br>
 * }
 * </code>
 */
public abstract class ExtJavaCodeTemplate {
	
	/**
	 * {@link WAO}
	 */
	public WAO wao;
	
	/**
	 * {@link CAO}
	 */
	public CAO cao;
	
	/**
	 * <code>doTest</code> method will be the 'main'<br>
	 * and driver will do this method in the end.
	 */
	public abstract boolean doTest();

	/**
	 * The driver: creates the template subclass named by the first argument, gives it a WAO on
	 * jeus.web.url and a CAO, and exits with 0 when doTest returns true, 1 otherwise.
	 */
	public static void main(String[] args) throws Exception {
		ExtJavaCodeTemplate test = (ExtJavaCodeTemplate) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		test.wao = AccessObjectFactory.createWAO(System.getProperty("jeus.web.url"));
		test.cao = AccessObjectFactory.createCAO();
		System.exit(test.doTest() ? 0 : 1);
	}
}
