/*
 * Gives EJB test code a NamingService and passes its lookups straight through to it.
 * getInitialContext sets the named context factory on each call before returning the service's
 * context. getEnvironmentNamingContext resolves the component's java:comp/env.
 */
package tmax.qa.testcase;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;

import tmax.qa.naming.NamingService;

/**
 * This class is used for EJB TestCases.
 */
public class EJBWrapper {
	protected NamingService naming = null;
	
	public EJBWrapper (){
		naming = new NamingService();
	}
    
    public Context getInitialContext() throws Exception {
    	// The factory is set on every call, before the context is fetched.
    	naming.setContextFactory("jeus.jndi.JNSContextFactory");
        return naming.getNamingContext();
    }
    
    public Object lookup(String name, Class clazz)
    throws  NamingException {
        return naming.lookup(name, clazz);
    }
    
    public Object lookup(String name)
    throws  NamingException {
        return naming.lookup(name);
    }
    
    public Object lookup(Name name)
    throws  NamingException {
        return naming.lookup(name);
    }
    
    public Context getEnvironmentNamingContext() throws NamingException {
        return (javax.naming.Context) naming.lookup("java:comp/env");
    }
}
