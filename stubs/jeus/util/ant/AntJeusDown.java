/*
 * Stand-in for one of the application server's Ant tasks, which the build listener registers for
 * the server's version. The server can't be installed here: the task does nothing.
 */
package jeus.util.ant;

public class AntJeusDown extends org.apache.tools.ant.Task {
}
