/*
 * Abstract EntityBean base built on EJBWrapper. setEntityContext logs and stores the context for
 * subclasses, and unsetEntityContext clears it. Every other container callback is empty, so a
 * subclass overrides only the callbacks it needs.
 */
package tmax.qa.testcase;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

import tmax.qa.util.Logger;

/**
 * This class is used for the TestBase of Entity EJB.
 */
public abstract class EntityEJBWrapper extends EJBWrapper implements EntityBean {
    protected EntityContext entityContext;

    public void setEntityContext(EntityContext ctx) 
    throws EJBException {
        // Logs each time the container hands over a context.
        Logger.log("[EntityEJBWrapper] setEntityContext is called.");
        entityContext = ctx;
    }

    public void unsetEntityContext() {
        entityContext = null;
    }

    public void ejbRemove()
        throws RemoveException
    {
    }

    public void ejbActivate()
    {
    }

    public void ejbPassivate()
    {
    }
    
    public void ejbLoad()
        throws EJBException
    {
    }

    public void ejbStore()
        throws EJBException
    {
    }
}
