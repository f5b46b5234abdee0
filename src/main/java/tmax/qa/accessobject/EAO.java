/*
 * Contract for an EJB access object. create takes a bean class name, optionally with Parameters or
 * a parameter string, and returns an EAO. invoke calls a named method with optional arguments. The
 * getters expose the bean's remote or local home and object.
 */
package tmax.qa.accessobject;

import java.lang.reflect.InvocationTargetException;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;

import tmax.qa.lang.Parameters;

public interface EAO
{ 
	public EAO  create(String ejbClass) throws Exception;
	public EAO  create(String ejbClass, Parameters params) throws Exception;
	public EAO  create(String ejbClass, String   params) throws Exception;
	
	public Object invoke(String methodName, Parameters params) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException;
	public Object invoke(String methodName, String method) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException;
	public Object invoke(String methodName) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException;
	
	public EJBHome getEJBHome();
	public EJBLocalHome getEJBLocalHome();
	public EJBObject getEJBObject();
	public EJBLocalObject getEJBLocalObject();
	
	/**
	 * AccessObjectFactory.createEAO(Hashtable) fills these from JNDI settings. It always sets the
	 * base port and context factory, but sets provider URL and URL packages only when non-empty.
	 */
	public void setJeusBasePort(int jeusBasePort);
	public void setProviderURL(String providerURL);
	public int getJeusBasePort();
	public void setContextFactory(String contextFactory);
	public String getContextFactory();
	public void setUrlPkg(String urlPkg);
	public String getUrlPkg();
	
	/**
	 * EAO 리소스 운영 완료
	 */
	public void close();
}
