/*
 * Holds the key of the transaction XA resource dump test property.
 */
package tmax.qa.system;

public interface TestProperties {
    public static final String PROP_XARES_DUMP = "test.transaction.xaresource_dump" ;
}
