/*
 * Builds the value to inject into a field marked with @AccessObject, and picks what to build from
 * the field's declared type. A WAO gets a host from the annotation or a system property. A CAO is
 * created with no arguments. EAO and JAO are built against a JNDI environment that uses the JEUS
 * context factory, with the provider URL and base port taken from the processor environment. For a
 * JAO the destination is looked up first, so that its kind (Queue or Topic) picks the factory
 * method. The annotation of the current field is kept in an instance field, so each call
 * overwrites it.
 */
package tmax.qa.lang.annotation.processing.accessobject;

import java.lang.reflect.Field;
import java.util.Hashtable;

import javax.jms.Destination;
import javax.jms.Queue;
import javax.jms.Topic;
import javax.naming.Context;
import javax.naming.InitialContext;

import tmax.qa.CTKException;
import tmax.qa.accessobject.AccessObject;
import tmax.qa.accessobject.AccessObjectFactory;
import tmax.qa.accessobject.CAO;
import tmax.qa.accessobject.EAO;
import tmax.qa.accessobject.JAO;
import tmax.qa.accessobject.WAO;
import tmax.qa.lang.annotation.processing.ProcessorAdapter;
import tmax.qa.lang.annotation.processing.ProcessorEnvironment;

public class AccessObjectProcessor extends ProcessorAdapter {

	AccessObject accessObject;
	
	public AccessObjectProcessor() {
		super(AccessObject.class);
	}
	
	@Override
	public Object getValue(Field field)
			throws IllegalArgumentException, IllegalAccessException {

		Object obj = null;
		
		// The annotation is assumed present on the field; the value stored here is replaced by the
		// next call.
		accessObject = field.getAnnotation(AccessObject.class);
		
		String className = field.getType().getName();
		// Types are matched by exact class name, so a subtype of any of these four falls through
		// to the final else and is rejected.
		if(className.equals(WAO.class.getName())){
			
			String host = accessObject.host();
			
			// An empty host counts as unset; for example, with no jeus.web.url property the WAO is
			// created for "localhost:8088".
			if( host.equals("") )
				host = System.getProperty("jeus.web.url", "localhost:8088");
			
			obj = AccessObjectFactory.createWAO(host);
		}
		else if(className.equals(CAO.class.getName())){
		
			obj = AccessObjectFactory.createCAO();
		}
		else if(className.equals(EAO.class.getName())){
			
			ProcessorEnvironment pe = getProcessEnvironment();
			
			String mappedName = accessObject.mappedName();
			
			// Comparing case-insensitively against "" is just an emptiness check.
			if( mappedName.equalsIgnoreCase("") )
				throw new IllegalArgumentException("@AccessObject for EAO needs 'mappedName'.");
			
			Hashtable env = new Hashtable();
			env.put("java.naming.factory.initial", "jeus.jndi.JEUSContextFactory");
			// Hashtable.put throws NullPointerException on a null value, so the processor
			// environment must hold a provider URL.
			env.put("java.naming.provider.url", pe.get("java.naming.provider.url") );
			String baseport = (String) pe.get("jeus.baseport");
			// If the environment has no jeus.baseport, "9736" is used instead.
			env.put("jeus.baseport", baseport != null ? baseport : "9736");
		
			EAO eao = AccessObjectFactory.createEAO(env);
			
			try{
				// Any failure in create, checked or not, is printed and rethrown as
				// IllegalAccessException carrying only its message.
				eao.create( mappedName );
			}
			catch (Exception e) {
				e.printStackTrace();
				throw new IllegalAccessException( e.getMessage() );
			}
			
			obj = eao;
		}
		else if(className.equals(JAO.class.getName())){
			
			ProcessorEnvironment pe = getProcessEnvironment();
			
			Object lookedTmpObj = null;
			
			String connectionFactoryName = accessObject.connectionFactory();
			String destinationName = accessObject.destination();
			
			// Both names must be non-empty; either one missing is rejected before any JNDI work.
			if( connectionFactoryName.equals("") || destinationName.equals("") )
				throw new IllegalArgumentException("@AccessObject for JAO needs both of 'connectionFactory' and 'destination'.");
				
			Hashtable env = new Hashtable();
			env.put("java.naming.factory.initial", "jeus.jndi.JEUSContextFactory");
			env.put("java.naming.provider.url", pe.get("java.naming.provider.url") );
			String baseport = (String) pe.get("jeus.baseport");
			env.put("jeus.baseport", baseport != null ? baseport : "9736");
			
			Destination destinationObject;
			
			Context ctx = null;
			// The lookup only reveals the destination's kind; the JAO factories below receive the
			// names, not the looked-up object.
			try {
				ctx = new InitialContext(env);
				// lookup destination
				lookedTmpObj = ctx.lookup(destinationName);
				destinationObject = (Destination) lookedTmpObj;
			}
			catch (ClassCastException e) {
				// Prints the class of the object that was found, so the mismatch can be seen
				// before failing.
				System.err.println("Looked class: " + lookedTmpObj.getClass().getName());
				throw new IllegalAccessException("Class is mismatched.");
			}
			catch (Exception e) {
				e.printStackTrace();
				throw new IllegalAccessException("Fail to operate JNDI.");
			}
			finally {
				try{
					// Closed on every path; a failure to close is ignored.
					if (ctx != null) ctx.close();
				}catch (Exception e) {	//skip catch block
				}
			}
			
			// A null lookup result passes the cast but matches neither instanceof test, so it ends
			// in the IllegalArgumentException below.
			if (destinationObject instanceof Queue) {
				// Queue
				try {
					obj = AccessObjectFactory.createQueueJAO(connectionFactoryName, destinationName );
				} catch (CTKException e) {
					e.printStackTrace();
					throw new IllegalAccessException("Fail to create QueueJAO");
				}
			} else if (destinationObject instanceof Topic) {
				// Topic
				try {
					obj = AccessObjectFactory.createTopicJAO(connectionFactoryName, destinationName);
				} catch (CTKException e) {
					e.printStackTrace();
					throw new IllegalAccessException("Fail to create QueueDAO");
				}
			} else
				throw new IllegalArgumentException("Destination specified is not a Destination object.");
		}
		else
			throw new IllegalArgumentException( "@AccessObject annotation must be used with AccessObject interface(EAO, JAO, WAO)." );
		
		return obj;
	}
	
	
}
