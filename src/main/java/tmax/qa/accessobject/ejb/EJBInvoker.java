package tmax.qa.accessobject.ejb;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.StringTokenizer;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;

import tmax.qa.accessobject.EAO;
import tmax.qa.lang.Parameters;
import tmax.qa.naming.NamingService;

/** 
 * EJBInvoker In QA Core Library
 * 
 * @see javax.ejb.*
 */
public class EJBInvoker implements EAO {
	/**
	 * Only one pair, remote or local, is in use at a time, selected by isRemote through
	 * getInnerHome and getInnerRemote.
	 */
	protected EJBHome ejbRemoteHome = null;
	protected EJBObject ejbRemoteObject = null;
	protected EJBLocalHome ejbLocalHome = null;
	protected EJBLocalObject ejbLocalObject = null;
	/**
	 * Starts empty, so printRemoteMethod prints no methods before create has run.
	 */
	protected Method [] ejbMethods = new Method[0];
	private boolean isRemote;
	private NamingService naming;

	private static final int NOT_READY     = -1;
	private static final int READY_EJB_HOME= 1;
	private static final int READY_EJB_OBJECT = 2;


	/**
	 * EJB Constructor
	 */
	public EJBInvoker () {
		setRemote(true);
		naming = new NamingService();
	}

	/**
	 * Unbind ejb
	 */
	public void close() {
		this.ejbRemoteHome = null;
		this.ejbRemoteObject = null;
		this.ejbLocalHome = null;
		this.ejbLocalObject = null;
		this.ejbMethods = null;
		naming.close();
	}

	/**
	 * Set jeus base port
	 */
	public void setJeusBasePort(int jeusPort) {
		naming.setJeusBasePort(jeusPort);
	}

	/**
	 * Set provider url
	 */
	public void setProviderURL(String provider_url) {
		naming.setProviderURL(provider_url);
	}

	/**
	 * Get jeus base port
	 */
	public int getJeusBasePort() {
		return naming.getJeusBasePort();
	}

	/**
	 * Set url package
	 */
	public void setUrlPkg(String url_pkg) {
		naming.setUrlPkg(url_pkg);
	}

	/**
	 * Get url package
	 */
	public String getUrlPkg() {
		return naming.getUrlPkg();
	}

	/**
	 * Set context factory
	 */
	public void setContextFactory(String ctxFactory) {
		naming.setContextFactory(ctxFactory);
	}

	/**
	 * Get context factory
	 */
	public String getContextFactory() {
		return naming.getContextFactory();
	}

	/**
	 * Local/Remote IF binding
	 */
	public EAO create (String jndi_name) throws Exception{
		return create(jndi_name,(Parameters)null);
	}

	public EAO create (String jndi_name, Parameters params) throws Exception {
		// Reset so that isReadyRemote and findMethod do not pick up the object from an earlier
		// create.
		this.ejbRemoteObject = null;
		this.ejbLocalObject = null;
		Object objHome = naming.lookup (jndi_name);
		// A home implementing EJBHome is treated as remote. Anything else is cast to EJBLocalHome,
		// and the cast fails if it is neither.
		if (objHome instanceof EJBHome) {
			this.ejbRemoteHome = (EJBHome) naming.lookup (jndi_name);
			this.setRemote(true);
			// An entity home called with no params gets no instance here; later calls through
			// invoke reach the home instead. Session homes, or any call with params, get create
			// invoked at once.
			if (params != null || !isEntityEJB(this.getInnerHome())) {
				this.ejbRemoteObject = (EJBObject) invoke ("create", params);
				// Kept for printRemoteMethod; these are the methods declared on the instance's
				// runtime class.
				this.ejbMethods = ejbRemoteObject.getClass().getDeclaredMethods();
			}
		} else {
			this.ejbLocalHome = (EJBLocalHome) naming.lookup (jndi_name);
			this.setRemote(false);
			if (params != null || !isEntityEJB(this.getInnerHome())) {
				this.ejbLocalObject = (EJBLocalObject) invoke("create", params);
				this.ejbMethods = ejbLocalObject.getClass().getDeclaredMethods();
			}
		}

		return this;
	}

	private Object getInnerHome() {
		if(isRemote())
			return this.ejbRemoteHome;
		else
			return this.ejbLocalHome;
	}

	private Object getInnerRemote() {
		if(isRemote())
			return this.ejbRemoteObject;
		else
			return this.ejbLocalObject;
	}

	/**
	 * Example: "5,1.5f,true,name" gives int 5, float 1.5, boolean true and String "name". Tokens
	 * are not trimmed, so " 5" stays a String. An empty string yields no tokens but still a
	 * non-null Parameters, so even an entity home gets a no-argument create.
	 */
	public EAO create(String jndi_name, String params) throws Exception {
		Parameters paramConv = new Parameters();

		if(params == null) {
			return create(jndi_name,(Parameters)null);
		}

		// parsing parameter type
		StringTokenizer st = new StringTokenizer(params, ",");
		String token = null;

		while(st.hasMoreTokens()) {
			token = st.nextToken();

			switch(determinDataType(token)) {
				case TYPE_LONG: {
					paramConv.setParam(Long.parseLong(token.substring(0, token.length()-1))); break;
				}
				case TYPE_INT: {
					paramConv.setParam(Integer.parseInt(token)); break;
				}
				case TYPE_STRING: {
					paramConv.setParam(token); break;
				}
				case TYPE_DOUBLE: {
					paramConv.setParam(Double.parseDouble(token)); break;
				}
				case TYPE_BOOLEAN: {
					paramConv.setParam(Boolean.parseBoolean(token)); break;
				}
				case TYPE_FLOAT: {
					paramConv.setParam(Float.parseFloat(token)); break;
				}
				default: {
					throw new NoSuchMethodException("'"+token+"' is invalid");
				}
			}
		}

		return create(jndi_name, paramConv);
	}

	/**
	 * All Remote methods
	 */
	public void printRemoteMethod() {
		System.out.println("*** REMOTE METHODS");
		for (int i=0; i < this.ejbMethods.length; i++)
			System.out.println("  " + this.ejbMethods[i].toString());
		System.out.println("");
	}

	/**
	 * Get Remote Status.
	 */
	public boolean isReadyRemote() {
		if(this.ejbRemoteObject != null)
			return true;
		return false;
	}

	/**
	 * Get EJB Object.
	 */
	public EJBObject getEJBRemote() {
		return this.ejbRemoteObject;
	}

	public EJBHome getEJBHome() {
		return this.ejbRemoteHome;
	}

	/**
	 * Get EJB Object.
	 */
	public EJBLocalObject getEJBLocal() {
		return this.ejbLocalObject;
	}
	/**
	 * Get EJB local Home
	 */
	public EJBLocalHome getEJBLocalHome() {
		return this.ejbLocalHome;
	}

	/**
	 * Simple Remote Invoke Method
	 * 1) invoke remote method without parameter (i.e. "call-a-function")
	 */
	public Object invoke (String method )
			throws NoSuchMethodException,
			IllegalAccessException,
			InvocationTargetException
	{
		return invoke(method,(Parameters) null);
	}

	/**
	 * 2) invoke remote method to call on Home Object
	 * i.e.
	 *	EmployeeBeanHome EbeanHome = (EmployeeBeanHome) helper.locate("EmployeeBean");
	 *	String[] empList = (String[]) EbeanHome.findByCondition("department", "EQ", "10");	// you can use EJBInvoker.invokeHome
	 */
	public Object invokeHome(String method, Parameters params)
			throws NoSuchMethodException,
			IllegalAccessException,
			InvocationTargetException {
		// Only the remote home is used here. After a local lookup this throws
		// IllegalAccessException.
		if(this.ejbRemoteHome == null)
			throw new IllegalAccessException("EJB is not looked up yet.");

		if(params == null)
			params = new Parameters();

		Method remote_method = findMethod(this.ejbRemoteHome, method, params);

		Object result_object = remote_method.invoke(this.ejbRemoteHome, params.toArray());
		return result_object;
	}

	/**
	 * 3) invoke one Remote Objects Remote Method
	 *    corresponding user defined EJB remote Method(custom method) to call on Remote Object
	 * i.e.
	 * test = unit.lookup("examples/MyEJB");
	 * test.invoke("echoEJB", "jeus");
	 * String rtn= (String)test.invoke("echo",new Parameters("jeus"));
	 */

	/**
	 * check validation when invoke('usermethod') ,
	 * and in the case of("create..") don't check.
	 */
	public Object invoke(String method, String params)
			throws NoSuchMethodException,
			IllegalAccessException,
			InvocationTargetException
	{
		Parameters paramConv = new Parameters();

		if (method == null) { throw new NoSuchMethodException("Method name must not be null."); }
		// Unlike invoke(String, Parameters), a null parameter string is rejected instead of
		// meaning no arguments.
		if (params == null) { throw new IllegalAccessException("Parameter must not be null"); }

		// parsing parameter type
		StringTokenizer st = new StringTokenizer(params, ",");
		String token = null;

		while(st.hasMoreTokens()) {
			token = st.nextToken();

			switch(determinDataType(token)) {
				case TYPE_LONG: {
					paramConv.setParam(Long.parseLong(token.substring(0, token.length()-1))); break;
				}
				case TYPE_INT: {
					paramConv.setParam(Integer.parseInt(token)); break;
				}
				case TYPE_STRING: {
					paramConv.setParam(token); break;
				}
				case TYPE_DOUBLE: {
					paramConv.setParam(Double.parseDouble(token)); break;
				}
				case TYPE_BOOLEAN: {
					paramConv.setParam(Boolean.parseBoolean(token)); break;
				}
				case TYPE_FLOAT: {
					paramConv.setParam(Float.parseFloat(token)); break;
				}
				default: {
					throw new NoSuchMethodException("'"+token+"' is invalid");
				}
			}
		}

		return invoke(method, paramConv);
	}

	final static int TYPE_LONG	= 1;
	final static int TYPE_INT	= 2;
	final static int TYPE_STRING= 3;
	final static int TYPE_DOUBLE= 4;
	final static int TYPE_BOOLEAN=5;
	final static int TYPE_FLOAT = 6;

	/**
	 * A trailing d/D, f/F or l/L picks double, float or long, e.g. "2.5d", "1f" or "7L". Otherwise a '.' means
	 * double, and anything else must parse as int. A failed parse gives boolean for "true"/"false"
	 * in any case, else String, so "99999999999" becomes a String.
	 */
	private int determinDataType(String token) {
		try {
			if(token.endsWith("D") || token.endsWith("d")) {
				Double.parseDouble(token); return TYPE_DOUBLE;
			} else if(token.endsWith("F") || token.endsWith("f")) {
				Float.parseFloat(token); return TYPE_FLOAT;
			} else if(token.endsWith("L") || token.endsWith("l")) {
				Long.parseLong(token.substring(0, token.length()-1)); return TYPE_LONG;
			} else if(token.indexOf(".") != -1) {
				Double.parseDouble(token); return TYPE_DOUBLE;
			} else {
				Integer.parseInt(token); return TYPE_INT;
			}
		} catch(NumberFormatException ex) {
			if(token.compareToIgnoreCase("true") == 0 || token.compareToIgnoreCase("false") == 0)
				return TYPE_BOOLEAN;
		}

		return TYPE_STRING;

	}

	/**
	 * Calls go to the home when no instance exists yet, or when the method name starts with
	 * "create" or "find". An EJBObject or EJBLocalObject returned from the home becomes the target
	 * of later calls.
	 */
	public Object invoke(String method, Parameters params)
			throws NoSuchMethodException,
			IllegalAccessException,
			InvocationTargetException
	{
		Method remote_method = null;
		Object result_object =null;

		//1) check home is looked up
		if(this.getInnerHome() == null )
			throw new IllegalAccessException("EJB is not looked up yet.");


		//2) check method_parameter are set or not
		if(params==null) //if param is not set
			params=new Parameters();

		//3) Find Remote Intrface method
		//   create,find,home
		if ((this.getInnerRemote() == null)|| (method.startsWith("create") || method.startsWith("find"))){
			remote_method = findMethod(this.getInnerHome(), method, params); //if home interface method
			// params.toArray() must follow the same order as the types matched in findMethod.
			result_object = remote_method.invoke(this.getInnerHome(), params.toArray());

			//process return_object
			if(result_object instanceof EJBObject) {
				this.ejbRemoteObject = (EJBObject) result_object;
			} else if(result_object instanceof EJBLocalObject) {
				this.ejbLocalObject = (EJBLocalObject) result_object;
			}

		}
		else{// call on one of the regular method.
			remote_method= findMethod(method, params); // if local or remote interface methodc
			result_object = remote_method.invoke(this.getInnerRemote(),params.toArray());
		}

		return result_object;
	}

	protected  Method findMethod(String methodName, Parameters params) throws NoSuchMethodException {
		Method method = null;

		try {
			// The remote object is preferred whenever it is set, even after a local lookup.
			if ( this.ejbRemoteObject != null)
				method = findMethod(this.ejbRemoteObject, methodName, params);
			else
				method = findMethod(this.ejbLocalObject, methodName, params);
		} catch (IllegalAccessException ex) {
			// Wrapped because this overload declares only NoSuchMethodException; it is reached
			// when neither object is set.
			throw new RuntimeException(ex);
		}

		return method;
	}

	private Method findMethod(Object object, String method, Parameters params)
			throws NoSuchMethodException,
			IllegalAccessException
	{
		Method m = null;
		Method [] methods = null;

		if (object== null )
			throw new IllegalAccessException("EJBObject is not set yet.");
		// Only methods declared on the runtime class itself are searched; inherited ones are not.
		methods = object.getClass().getDeclaredMethods();

		if (params== null)
			params = new Parameters();

		for (int i=0; i < methods.length; i++) {
			m = methods[i];

			// A match needs the same name and arity, and ClassPair.equal must accept every
			// position. The first fit wins, and getDeclaredMethods gives no guaranteed order.
			if (m.getName().equals(method) && params.getSize() == m.getParameterTypes().length) {
				Class []method_params = m.getParameterTypes();
				Parameters.ClassPair pair = null;

				// Every pair is read, so the next candidate is compared from the first pair again.
				boolean isTheSame = true;
				for (int j=0;j < params.getSize(); j++) {
					pair = params.getParam();
					if (!pair.equal(method_params[j]))
						isTheSame = false;
				}

				//method found!
				if (isTheSame)
					return m;
			}
		}
		throw new NoSuchMethodException(method);
	}

	private boolean isEntityEJB(Object home){
		// A home counts as an entity home if any declared method name contains "findByPrimaryKey".
		Method[] homeMethods= home.getClass().getDeclaredMethods();

		for (int i=0; i < homeMethods.length; i++) {
			if(homeMethods[i].getName().indexOf("findByPrimaryKey")!=-1)
				return true;
		}

		return false;
	}

	private void setRemote(boolean isRemote) {
		this.isRemote= isRemote;
	}

	private boolean isRemote() {
		return this.isRemote ;
	}

	public static void main(String [] args)
	{
		EJBInvoker invoker = new EJBInvoker ();
		invoker.setProviderURL ("localhost");
		invoker.setJeusBasePort(30000);
		try {
			Parameters param = new Parameters();
			invoker.create ("snmp_slb");
			param.setParam("Jordan");
			System.out.println("Output: "+invoker.invoke("greeting", param));

			param.clear();
			param.setParam(5000);
			System.out.println("Call sleep method");
			invoker.invoke("sleep", param);
		} catch (Exception ex){
			ex.printStackTrace();
		}
	}

	public EJBObject getEJBObject() {
		return ejbRemoteObject;
	}

	public EJBLocalObject getEJBLocalObject() {
		return ejbLocalObject;
	}

}
