/*
 * Abstract SessionBean base built on EJBWrapper. It stores the container's SessionContext for
 * subclasses and supplies empty creation, removal and activation callbacks for them to override.
 */
package tmax.qa.testcase;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public abstract class SessionEJBWrapper extends EJBWrapper
       implements SessionBean {
    protected SessionContext sessionContext;

    /**
     * A no-argument create callback that does nothing.
     */
    public void ejbCreate()
        throws CreateException
    {
    }
    
    public void ejbPostCreate()
        throws CreateException
    {
    }

    public void setSessionContext(SessionContext sc) {
        sessionContext = sc;
    }

    public void unsetSessionContext() {
        sessionContext = null;
    }

    public void ejbRemove() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }
}
