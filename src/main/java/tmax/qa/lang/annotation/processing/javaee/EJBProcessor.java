/*
 * Injects JNDI lookups into static fields marked @EJB. process hands off to
 * processFieldAnnotation, which resolves the class to scan, walks its declared fields and makes
 * each marked field accessible under a privileged action. It then sets the field from getValue and
 * restores the accessibility flag. getValue builds an InitialContext from the environment given by
 * setProcessEnvironment, so that call must come before process. Checked failures are wrapped in
 * AnnotationProcessException, which stops the scan at the first failing field.
 */
package tmax.qa.lang.annotation.processing.javaee;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Hashtable;

import javax.ejb.EJB;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import tmax.qa.lang.annotation.processing.AnnotationProcessException;
import tmax.qa.lang.annotation.processing.Processor;
import tmax.qa.lang.annotation.processing.ProcessorEnvironment;

public class EJBProcessor implements Processor {

	ProcessorEnvironment pe;
	Class classToProcess;
	Object objectToProcess;
	
	public void init() {
	}

	public void shutdown() {
	}

	public void setProcessEnvironment(ProcessorEnvironment env) {
		this.pe = env;
	}
	
	public void process(Class classToProcess, Object objectToProcess) {
		processFieldAnnotation(classToProcess, objectToProcess);
	}
	
	public void processFieldAnnotation(final Class classToProcess, final Object objectToProcess){
		
		// At least one argument must be non-null; a given class wins over the object's own class.
		if(classToProcess == null && objectToProcess == null)
			throw new AnnotationProcessException("all name of class and annotaion are null.");
		
		if(classToProcess == null)
			this.classToProcess = objectToProcess.getClass();
		else
			this.classToProcess = classToProcess;
		
		this.objectToProcess = objectToProcess;
		
		// Only declared fields are visited; inherited fields are never injected.
		Field[] fields = this.classToProcess.getDeclaredFields();
		for(final Field field : fields){
			if(field.isAnnotationPresent(EJB.class)){
				
				try{
					boolean wasAccessible = true;
					
					// Only static fields pass, so the object passed to field.set below is ignored
					// by reflection and may be null.
					if( (field.getModifiers() & Modifier.STATIC) == 0)
						throw new IllegalAccessException("'" + field.getName() + "' is not static member.");
					
					if(!field.isAccessible()){
						AccessController.doPrivileged(
								new PrivilegedExceptionAction<Object>(){
									public Object run() throws Exception{
										if(!field.isAccessible())
											field.setAccessible(true);
										return null;
									}
								}
							);
								
						// Records that this code changed the flag, so it is turned back off once
						// the value is set.
						wasAccessible=false;
					}

					field.set(objectToProcess,getValue(field));
					if(!wasAccessible)
						field.setAccessible(false);
				} catch (IllegalAccessException ie){
					throw new AnnotationProcessException(EJB.class,ie);
				} catch (NamingException ne){
					throw new AnnotationProcessException(EJB.class,ne);
				}
				catch (NullPointerException ne){
					throw new AnnotationProcessException(EJB.class, "An instance field injected is null.");
				} catch (PrivilegedActionException pe){
					throw new AnnotationProcessException(EJB.class,pe);
				}
			}
		}
	}
	
	private Object getValue(Field field) throws NamingException, IllegalArgumentException, IllegalAccessException{
		EJB ejbAnnotation = field.getAnnotation(EJB.class);
		String exportName;
		
		// With no mappedName, the field's type name is looked up; for example, a field of type
		// java.lang.Runnable looks up "java.lang.Runnable".
		if((exportName = ejbAnnotation.mappedName()) == null || exportName.length() == 0 ){
			try{
				exportName = field.getType().getName();
			}catch(Exception e){
				throw new NamingException(e.getMessage());
			}
		}
		
		// Uses the map from setProcessEnvironment as the JNDI environment.
		Context ctx = new InitialContext( (Hashtable)pe.getMap() );
		Object obj;
		try {
			obj = ctx.lookup( exportName );
		} finally {
			ctx.close();
		}
		
		return obj;
	}

}
