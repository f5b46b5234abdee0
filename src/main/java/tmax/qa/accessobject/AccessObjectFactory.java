/*
 * Static factory for access objects: EJB (EAO), HTTP (WAO), console (CAO), JMS queue and topic
 * (JAO), and SQL (DAO). The Hashtable overloads createEAO, createQueue and creatTopic read the
 * same four JNDI settings with the same defaults. They push them into the new object, directly for
 * the EJB invoker and through getNaming() for the JMS objects. createQueueJAO and createTopicJAO
 * also call create with a factory and destination name. They rethrow CTKException unchanged and
 * wrap any other exception in CTKRuntimeException.
 */
package tmax.qa.accessobject;

import java.util.Hashtable;

import javax.naming.Context;
import javax.sql.DataSource;

import tmax.qa.CTKException;
import tmax.qa.CTKRuntimeException;
import tmax.qa.accessobject.console.ConsoleCommandInvoker;
import tmax.qa.accessobject.ejb.EJBInvoker;
import tmax.qa.accessobject.jms.QueueJAO;
import tmax.qa.accessobject.jms.TopicJAO;
import tmax.qa.accessobject.sql.SQLDAO;
import tmax.qa.accessobject.web.HttpInvoker;

public class AccessObjectFactory
{

  /**
   * Missing provider URL, URL package prefixes or context factory become empty strings, which leave
   * the NamingService defaults (the system properties) in place. A missing
   * or non-numeric "jeus.baseport" becomes 9736. env itself must not be null.
   */
  public static EAO createEAO(Hashtable env)
  {
    // The casts assume String values; a non-String stored under one of these keys throws
    // ClassCastException.
    String providerURL =  (String)env.get(Context.PROVIDER_URL);
    providerURL = providerURL==null ? "" : providerURL;

    int    jeusBasePort;
    String tmp = (String)env.get("jeus.baseport");
    if (tmp == null) {
      jeusBasePort = 9736;
    } else {
      try {
        jeusBasePort = Integer.parseInt(tmp);
      } catch(NumberFormatException ex) {
        jeusBasePort = 9736;
      }
    }

    String urlPkgPrefixes = (String)env.get(Context.URL_PKG_PREFIXES);
    urlPkgPrefixes = (urlPkgPrefixes==null) ? "" : urlPkgPrefixes;

    String contextFactory = (String)env.get(Context.INITIAL_CONTEXT_FACTORY);
    contextFactory = (contextFactory == null) ? "" : contextFactory;

    EJBInvoker eao = new EJBInvoker();
    if (providerURL.length() > 0) eao.setProviderURL(providerURL);
    eao.setJeusBasePort(jeusBasePort);
    if (urlPkgPrefixes.length() > 0) eao.setUrlPkg(urlPkgPrefixes);
    // The context factory is set unconditionally, so an empty string reaches the invoker. Provider
    // URL and URL packages are set only when non-empty.
    eao.setContextFactory(contextFactory);
    
    return eao;
 }
 
  /**
   * Returns an invoker with no environment settings applied.
   */
  public static EAO   createEAO() {	  
	  return( new EJBInvoker());   
  }
  
  public static WAO createWAO() {	 
	  return (new HttpInvoker());	     
  }
  
  public static CAO createCAO() {
	  return (new ConsoleCommandInvoker());
  }
   
  /**
   * A null hostNport falls back to "localhost:8088". Any other value, including an empty string,
   * goes to HttpInvoker unchanged.
   */
  public static WAO createWAO(String hostNport) {
	  String jeusWebUrl = null;
	  if(hostNport == null)
		  jeusWebUrl = "localhost:8088";
	  else
		  jeusWebUrl = hostNport;
	  return (new HttpInvoker(jeusWebUrl));
  }
  
  //JMS
  public static JAO createQueue(Hashtable env)
  {
    String providerURL =  (String)env.get(Context.PROVIDER_URL);
    providerURL = providerURL==null ? "" : providerURL;

    int    jeusBasePort;
    // Same rule as createEAO: "9800" gives 9800, while an absent key or an unparsable value such
    // as "98a" gives 9736.
    String tmp = (String)env.get("jeus.baseport");
    if (tmp == null) {
      jeusBasePort = 9736;
    } else {
      try {
        jeusBasePort = Integer.parseInt(tmp);
      } catch(NumberFormatException ex) {
        jeusBasePort = 9736;
      }
    }

    String urlPkgPrefixes = (String)env.get(Context.URL_PKG_PREFIXES);
    urlPkgPrefixes = (urlPkgPrefixes==null) ? "" : urlPkgPrefixes;

    String contextFactory = (String)env.get(Context.INITIAL_CONTEXT_FACTORY);
    contextFactory = (contextFactory == null) ? "" : contextFactory;

    JAO jao = new QueueJAO();
    if (providerURL.length() > 0) jao.getNaming().setProviderURL(providerURL);
    jao.getNaming().setJeusBasePort(jeusBasePort);
    if (urlPkgPrefixes.length() > 0) jao.getNaming().setUrlPkg(urlPkgPrefixes);
    // As in createEAO, the context factory is set even when empty.
    jao.getNaming().setContextFactory(contextFactory);

    return jao;
  }
  /**
   * Unlike createQueueJAO, this does not call create, so no factory or destination is bound yet.
   */
  public static JAO   createQueue()
  {
    return(new QueueJAO());
  }

  /**
   * Queue com factory name, destination name을 이용해서 Queue connection생성
   * 한번에 이름을 가지고 Access Object를 생성함.
   */
  public static JAO createQueueJAO(String factory, String dest) throws CTKRuntimeException, CTKException
  {
    QueueJAO jao = new QueueJAO();
    try{
      // CTKException is rethrown as is so callers keep the checked type; any other failure,
      // including a runtime exception, becomes CTKRuntimeException.
      jao.create(factory, dest);
    }catch(CTKException ex){
      throw ex;
    }
    catch(Exception ex){
      throw new CTKRuntimeException(ex);
    }

    return jao;
  }

  /**
   * Same steps as createQueue, but builds a TopicJAO.
   */
  public static JAO creatTopic(Hashtable env)
  {
    String providerURL =  (String)env.get(Context.PROVIDER_URL);
    providerURL = providerURL==null ? "" : providerURL;

    int    jeusBasePort;
    String tmp = (String)env.get("jeus.baseport");
    if (tmp == null) {
      jeusBasePort = 9736;
    } else {
      try {
        jeusBasePort = Integer.parseInt(tmp);
      } catch(NumberFormatException ex) {
        jeusBasePort = 9736;
      }
    }

    String urlPkgPrefixes = (String)env.get(Context.URL_PKG_PREFIXES);
    urlPkgPrefixes = (urlPkgPrefixes==null) ? "" : urlPkgPrefixes;

    String contextFactory = (String)env.get(Context.INITIAL_CONTEXT_FACTORY);
    contextFactory = (contextFactory == null) ? "" : contextFactory;

    JAO jao = new TopicJAO();
    if (providerURL.length() > 0) jao.getNaming().setProviderURL(providerURL);
    jao.getNaming().setJeusBasePort(jeusBasePort);
    if (urlPkgPrefixes.length() > 0) jao.getNaming().setUrlPkg(urlPkgPrefixes);
    jao.getNaming().setContextFactory(contextFactory);

    return jao;
  }
  public static JAO createTopic()
  {
    return(new TopicJAO());
  }

  public static JAO createTopicJAO(String factory, String dest) throws CTKRuntimeException, CTKException
  {
    TopicJAO jao = new TopicJAO();
    try{
      jao.create(factory, dest);
    }catch(CTKException ex){
      throw ex;
    }
    catch(Exception ex){
      throw new CTKRuntimeException(ex);
    }

    return jao;
  }

  //SQL
  public static DAO createSQLDAO(DataSource ds){
	  // Both overloads pass their argument straight to the matching SQLDAO constructor.
	  return(new SQLDAO(ds));
  }
  public static DAO createSQLDAO(String ds){
	  return(new SQLDAO(ds));
  }
  
 
}
