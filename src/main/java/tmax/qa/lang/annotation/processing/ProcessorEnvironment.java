/*
 * Wraps a Hashtable of naming settings. get reads one key, and getMap hands out that same table
 * rather than a copy.
 */
package tmax.qa.lang.annotation.processing;

import java.util.Hashtable;
import java.util.Map;

/**
 * The naming environment a processor works with.
 */
public class ProcessorEnvironment {
	private final Hashtable env;

	public ProcessorEnvironment(Hashtable env) {
		this.env = env;
	}

	public Object get(String key) {
		return env.get(key);
	}

	public Map getMap() {
		return env;
	}
}
