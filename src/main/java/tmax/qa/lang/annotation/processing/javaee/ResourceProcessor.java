/*
 * Supplies values for static fields marked @Resource, choosing by the field's exact type. A
 * Context field gets a new InitialContext. UserTransaction and TransactionManager fields get
 * lookups of fixed JNDI names. Any other type is looked up by the annotation's name. Both helpers
 * build their context from the environment map in pe, print naming failures and return null
 * instead of throwing.
 */
package tmax.qa.lang.annotation.processing.javaee;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Hashtable;

import javax.annotation.Resource;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.TransactionManager;
import javax.transaction.UserTransaction;

import tmax.qa.lang.annotation.processing.ProcessorAdapter;

public class ResourceProcessor extends ProcessorAdapter {

	Resource resourceAnnotation;
	
	public ResourceProcessor() {
		super(Resource.class);
	}

	@Override
	public Object getValue(Field field)
			throws IllegalArgumentException, IllegalAccessException {
		
		Object obj = null;
		
		// Non-static fields are rejected before the annotation is even read.
		if( (field.getModifiers() & Modifier.STATIC) == 0)
			throw new IllegalAccessException("'" + field.getName() + "' is not static member.");
		
		resourceAnnotation = field.getAnnotation( Resource.class );
		Class memberType   = field.getType();
		
		if( memberType.equals(Context.class) )
			return returnInitialContext();
		else if( memberType.equals(UserTransaction.class) )
			return returnReferencedObject("java:comp/UserTransaction");
		else if( memberType.equals(TransactionManager.class) )
			return returnReferencedObject("java:/TransactionManager");
		else
			if( !resourceAnnotation.name().equals("") )
				return returnReferencedObject( resourceAnnotation.name() );
	
		return obj;
	}
	
	private Object returnInitialContext(){
		Context ctx = null;
		
		try {
			// A context returned for a Context field stays open, and the caller owns it.
			ctx = new InitialContext((Hashtable)pe.getMap());
		} catch (NamingException e) {
			e.printStackTrace();
		}
		
		return ctx;
	}//returnInitialContext
	
	private Object returnReferencedObject(String exportName){
		Context ctx = (Context)returnInitialContext();
		
		if( ctx == null )
			return null;
		
		Object obj = null;
		
		try{
			obj = ctx.lookup( exportName );
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// The context is closed after the lookup whether or not the lookup succeeded.
		try{
			ctx.close();
		}
		catch (NamingException e) {
			e.printStackTrace();
		}
		
		return obj;
		
	}//returnReferencedObject
}
