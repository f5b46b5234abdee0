package tmax.qa.accessobject.web;

import tmax.qa.accessobject.CAO;
import tmax.qa.accessobject.console.ExtJavaCodeTemplate;

/**
 * A test written on the template: passes when /echo answers and a console command runs.
 */
public class SampleTemplate extends ExtJavaCodeTemplate {
	public boolean doTest() {
		try {
			wao.get("/echo");
			return wao.getStatusCode() == 200 && cao.invoke(null, CAO.OTHER_COMMAND, "echo", "ok").equals("ok\n");
		} catch (Exception ex) {
			return false;
		}
	}
}
