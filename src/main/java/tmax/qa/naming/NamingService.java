package tmax.qa.naming;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import tmax.qa.util.Logger;

/**
 * NamingService class is to get naming context.
 * It provide default constructor. 
 * Server address information is provided by system property. (java.naming.provider.url)
 *
 */

public class NamingService {
	/** Server address information */
	private String prividerURL;
	
	/** Name of context factory e.g,  jeus.jndi.JEUSContextFactory*/
	private String contextFactory;
	
	/** Base port, used only when the provider URL has no port of its own*/
	private String jeusBasePort;
	
	/** This parameter is a property for URL Context Factory*/
	private String urlPkg;
	
	/** Context to be used*/
	private Context namingContext = null;

	/**
	 * Default constructor that initiate field with system parameter.
	 * 
	 */
	public NamingService() {
		// An empty string means "not set", and getNamingContext leaves such entries out of the
		// environment.
		this.prividerURL = System.getProperty("java.naming.provider.url",""); //$NON-NLS-1$
		this.contextFactory = System.getProperty("java.naming.factory.initial",""); //$NON-NLS-1$
		this.jeusBasePort = System.getProperty("jeus.baseport",""); //$NON-NLS-1$
		this.urlPkg = System.getProperty("java.naming.factory.url.pkgs",""); //$NON-NLS-1$
	}
	
	public String getProviderURL() {
		return this.prividerURL;
	}

	public void setProviderURL(String providerURL) {
		if(providerURL!=null && providerURL.length()!=0)
			this.prividerURL=providerURL;
		else
			throw new RuntimeException("providerURL is null");
	}
	
	public String getContextFactory(){
		return this.contextFactory;
	}

	public void setContextFactory(String contextFactory) {
		this.contextFactory = contextFactory;
	}
	
	public int getJeusBasePort(){
		// Throws NumberFormatException while the base port is still the empty default.
		return Integer.parseInt(this.jeusBasePort);
	}
	
	public void setJeusBasePort(int jeusBasePort)
	{
		this.jeusBasePort = Integer.toString(jeusBasePort);
	}
	
	public void setUrlPkg(String urlPkg){
		if(urlPkg!=null && urlPkg.length()!=0)
			this.urlPkg = urlPkg;
		else
			throw new RuntimeException("urlPkg is null");
	}
	
	public String getUrlPkg(){
		return this.urlPkg;
	}
	
	public Context getNamingContext() throws NamingException {
		// The context is built once and cached. Setter changes made afterwards do not reach it
		// unless setNamingContext replaces it.
		if(namingContext == null){
			Hashtable envNaming = new Hashtable();
		
			if(!contextFactory.equals(""))
				envNaming.put("java.naming.factory.initial",contextFactory);

			if(!prividerURL.equals(""))
				envNaming.put("java.naming.provider.url", prividerURL);
			
			if(!urlPkg.equals(""))
				envNaming.put("java.naming.factory.url.pkgs",urlPkg);
		
			// For example, "host:9736" contains a colon, so the base port is omitted, while a
			// plain "host" gets jeus.baseport added.
			if(!jeusBasePort.equals("") && prividerURL.indexOf(":")== -1 ) //only when the provider URL has no port
				envNaming.put("jeus.baseport",jeusBasePort);
		
			namingContext = new InitialContext(envNaming);
		}
		
		return namingContext;
	}
	
	public void setNamingContext(Context namingContext){
		this.namingContext=namingContext;
	}
	
	public Object lookup(String jndi_name) throws NamingException {
		return this.getNamingContext().lookup(jndi_name);
	}
	
	public Object lookup(String jndi_name, Class jndi_class) throws NamingException {
		Object o = null;
		try{
			o = this.getNamingContext().lookup(jndi_name);
			// A null class returns the raw lookup result.
			return jndi_class == null ? o : PortableRemoteObject.narrow(o, jndi_class);
	
		}catch(ClassCastException ex){
			Logger.log(ex.toString());
			Logger.log("Looked up class: " + o.getClass().getName());
			Logger.log("Narrow to class: " + jndi_class.getName());
			// A cast failure is logged with both class names and rethrown as a NamingException.
			throw new NamingException(ex.toString());
		}
	}
	
	public Object lookup(Name jndi_name) throws NamingException{
		return this.getNamingContext().lookup(jndi_name);
	}
	
	public void close(){
		if(this.namingContext!=null)
			try{namingContext.close();}catch(Throwable e){}
	}
}
