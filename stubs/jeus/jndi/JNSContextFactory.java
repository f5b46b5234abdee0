/*
 * Stand-in for the application server's other naming client factory: the same in-memory
 * namespace as JEUSContextFactory.
 */
package jeus.jndi;

public class JNSContextFactory extends JEUSContextFactory {
}
