package tmax.qa.accessobject.console;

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
}
