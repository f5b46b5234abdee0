/*
 * Stand-in for the installed application server's version class. The server can't be installed
 * here, so the version string comes from the system property jeus.server.version ("JEUS 6.0" when
 * it is not set); any version can be played that way.
 */
package jeus.server.manager;

public class JeusVersion {
	public static String getVersion() {
		return System.getProperty("jeus.server.version", "JEUS 6.0");
	}
}
