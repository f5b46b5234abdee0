/*
 * Stand-in for the application server's naming client. The server can't run here, so every
 * context of the JVM shares one in-memory namespace, handed on to simple-jndi: whoever plays the
 * server (a test, the README's example) binds its objects into it.
 */
package jeus.jndi;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

import org.osjava.sj.MemoryContextFactory;

public class JEUSContextFactory implements InitialContextFactory {

	public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException {
		Hashtable<Object, Object> env = new Hashtable<Object, Object>(environment);
		env.put("org.osjava.sj.jndi.shared", "true");
		env.put("org.osjava.sj.root", "jeus-naming");
		env.put("org.osjava.sj.jndi.ignoreClose", "true");
		// names are split at '/' only, so a class name binds as one flat name
		env.put("jndi.syntax.separator", "/");
		env.put("jndi.syntax.direction", "left_to_right");
		return new MemoryContextFactory().getInitialContext(env);
	}
}
