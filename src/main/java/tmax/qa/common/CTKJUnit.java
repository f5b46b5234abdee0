/*
 * A JUnit test-case base class that gives subclasses JNDI lookups through a single InitialContext,
 * created on first use and reused afterwards. The typed lookup narrows the result with
 * PortableRemoteObject.narrow. With a null type it returns the looked-up object unchanged.
 */
package tmax.qa.common;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import junit.framework.TestCase;

public class CTKJUnit extends TestCase {

    private Context namingContext = null;
    public CTKJUnit(String name) {
        super(name);
    }

    public Context getInitialContext() throws Exception
    {
        if (namingContext == null)
            namingContext = new InitialContext();

        return namingContext;
    }

    public Object lookup(String name, Class type) throws Exception
    {
        Object object = lookup(name);

        return (type == null ? object : PortableRemoteObject.narrow(object, type));
    }
    public Object lookup(String name) throws Exception
    {
        // The call is made only so that namingContext is created before it is used.
        getInitialContext();

        return namingContext.lookup(name);
    }

}
