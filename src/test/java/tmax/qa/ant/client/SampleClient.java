package tmax.qa.ant.client;

import tmax.qa.common.CTKJUnit;

/**
 * A suite client that ClientProxy runs: it checks the settings ClientProxy hands it.
 */
public class SampleClient extends CTKJUnit {
	public SampleClient(String name) {
		super(name);
	}

	public void testSettingsArrive() {
		assertEquals("127.0.0.1:9736", System.getProperty("java.naming.provider.url"));
		assertEquals("localhost:8088", System.getProperty("jeus.web.url"));
		assertNotNull(System.getProperty("test.path"));
	}
}
