package tmax.qa;

import org.postgresql.ds.PGSimpleDataSource;

/**
 * The PostgreSQL that .ci/run starts: 127.0.0.1, port QA_PG_PORT (5432 when unset), database qa,
 * user postgres with trust authentication.
 */
public class Database {
	public static final String PORT = System.getenv().getOrDefault("QA_PG_PORT", "5432");

	public static PGSimpleDataSource dataSource() {
		PGSimpleDataSource ds = new PGSimpleDataSource();
		ds.setUrl("jdbc:postgresql://127.0.0.1:" + PORT + "/qa");
		ds.setUser("postgres");
		return ds;
	}
}
