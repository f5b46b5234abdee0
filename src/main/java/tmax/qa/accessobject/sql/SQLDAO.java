/*
 * Wraps a single JDBC connection and the statements run on it, so a caller can run SQL and walk
 * the results through one object. The connection is opened lazily by getConnection(): from the
 * DataSource passed in if there is one, otherwise from a JNDI lookup of the stored name through
 * NamingService. It is cached in connectionPrivate and shared by everything else. Plain SQL goes
 * through one reused Statement. Parameterised SQL needs prepareStatement, then the setX binders,
 * then executeQuery() or executeUpdate(). Either executeQuery stores its result in innerResultSet,
 * and the many cursor, getter and updater methods forward to that result set. closeQuery and close
 * release the objects in order.
 */
package tmax.qa.accessobject.sql;

import java.io.InputStream;
import java.io.Reader;
import java.sql.Connection;
import java.sql.Date;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.util.Calendar;

import javax.naming.NamingException;
import javax.sql.DataSource;

import tmax.qa.accessobject.DAO;
import tmax.qa.naming.NamingService;

/**
 * All state lives in the instance fields below, with no synchronization. The order of one caller's
 * calls decides which connection, statement and result set each method touches. Nearly every
 * public method below the statement section forwards straight to innerResultSet. Before the first
 * executeQuery stores one, those methods throw NullPointerException rather than SQLException.
 */
public class SQLDAO implements DAO{
	
	/**
	 * Created by both constructors. Both getConnection variants use it for JNDI lookups, and
	 * close() closes it.
	 */
	private NamingService naming;
	/**
	 * Set only by the String constructor, and null after the DataSource constructor.
	 * getConnection() consults it only when datasource is null, and then requires it to be
	 * non-null and non-empty.
	 */
	private String jndiDataSource;
	/**
	 * Set only by the DataSource constructor. getConnection() uses it before the JNDI name, so the
	 * name is never looked up when this is present.
	 */
	private DataSource datasource;
	/**
	 * The cached connection behind every Statement and PreparedStatement this object creates, and
	 * behind getTableRowCount. Only close() resets it to null, which makes the next
	 * getConnection() open a new one.
	 */
	private Connection connectionPrivate;
	/**
	 * The single current PreparedStatement. prepareStatement replaces it, the setX binders and the
	 * no-argument execute methods use it, and closeQuery closes it without clearing the reference.
	 */
	private PreparedStatement preStmt;
	/**
	 * The plain Statement shared by executeQuery(String) and executeUpdate(String). closeQuery
	 * closes it and sets it to null so that the next plain call builds a fresh one.
	 */
	private Statement stmt;
	/**
	 * The most recent result set from either executeQuery variant. setResultSet closes the
	 * previous one before replacing it, so at most one is held here at a time.
	 */
	private ResultSet innerResultSet;
	
	/**  NamingService 생성자
	 * 전달인자로 DataSource 의 JNDI 이름을 넘겨받는다. 
	 * JNDI 전달을 받으면 naming service 생성
	 *@param ds_jndi_name DataSource JNDI 이름
	 */
	public SQLDAO(String ds_jndi_name){
		// Only the name is stored here. No lookup or connection happens until the first
		// getConnection(), so a wrong or unbound name shows up there as an SQLException.
		this.jndiDataSource = ds_jndi_name;
		datasource = null;
		connectionPrivate = null;
		preStmt = null;
		stmt = null;
		innerResultSet = null;
		naming = new NamingService();
	}
	
	/**
	 * DataSource 를 전달인자로 받아서 NamingService 생성
	 * @param ds DataSource 객체
	 */
	public SQLDAO(DataSource ds){
		// The DataSource supplies the cached connection. A NamingService is still created, because
		// getConnection(String) looks names up through it and close() closes it.
		datasource = ds;		
		connectionPrivate = null;
		preStmt = null;
		jndiDataSource = null;
		stmt = null;
		innerResultSet = null;
		naming = new NamingService();
	}
	
	/**
	 * NamingService 객체에 대한 참조(reference)
	 * @return naming NamingService 객체
	 */
	public NamingService getNaming() {
		// Returns the same instance this object uses and later closes in close(). A caller that
		// does its own lookups through it is affected by that close.
		return naming;
	}

	/**사전에 설정된 DataSource Reference 를 사용하는 경우 getConnetion() 
	 *@return dbConn  Database:Connection 
	 *@throws SQLException
	 */
	public Connection getConnection() throws SQLException {
		// Precedence is cached connection, then the DataSource, then the JNDI name. A
		// NamingException is turned into an SQLException that carries only its message.
		try{
			// The first connection, from the DataSource or the JNDI name, is returned until
			// close() sets it back to null.
			if( connectionPrivate != null ){
				return connectionPrivate;
			}
			/*첫번째: datasource 변수가 setting 된 경우 
			 *         - new SQLDAO(ds) 로 생성된 경우 수행
			 */
			if( datasource != null ){
				connectionPrivate = datasource.getConnection();
				return connectionPrivate;
			}
			/*두번째: DataSource 의 이름을 체크
			 *        - 생성자로 DataSource JNDI 이름이 설정된 경우
			 */
			if( jndiDataSource == null || jndiDataSource.length() == 0 ){
				// Reached when the object was built with the String constructor and the name is
				// null or "", for example new SQLDAO("") followed by executeQuery("SELECT 1").
				throw new SQLException("There is not a datasource name") ;
			}
			
			// The looked-up object must be a DataSource. Anything else fails with
			// ClassCastException, which this method does not convert to SQLException.
			DataSource ds = (DataSource)naming.lookup(jndiDataSource); 
			// Storing it here is what makes later statements and getTableRowCount run on this same
			// connection.
			connectionPrivate = ds.getConnection();
			return connectionPrivate;
		}catch( NamingException ex) {
			// The stack trace is written to standard error before the exception is rethrown as
			// SQLException.
			ex.printStackTrace();
			throw new SQLException(ex.getMessage());
		}
	}
	
	/**NamingService 를 사용해서 Connections 오브젝트를 반환 
	 *@param  datasource_name 데이터소스명
	 *@return dbConn  데이터소스에의한 Connection 
	 *@throws SQLException
	 */
	public Connection getConnection(String datasource_name) throws SQLException {
		try{
			// Unlike getConnection(), every call does a fresh lookup and opens a new connection
			// that is neither cached nor touched by close(). The caller owns it and must close it.
			DataSource ds = (DataSource)naming.lookup(datasource_name); 
			return ds.getConnection();
		}catch( NamingException ex) {
			ex.printStackTrace();
			throw new SQLException(ex.getMessage());
		}
	}
	
	/**	method: executeQuery
	 * @param sql query 구문
	 * @return Query 수행에 따른 결과셋
	 * @throws SQLException
	 */
	public ResultSet executeQuery(String sql) throws SQLException {
		// The Statement is created on the first plain call after construction or closeQuery().
		// Later calls reuse it. With the JDBC defaults of createStatement(), its result sets are
		// forward-only and read-only.
		if( stmt == null )
			stmt = this.getConnection().createStatement(); 
		
		// setResultSet closes any previously held result set first, so a ResultSet returned by an
		// earlier call stops working once this runs. By JDBC, re-executing on the same Statement
		// also closes that Statement's own previous result set.
		setResultSet(stmt.executeQuery(sql));
		return getResultSet();
	}
	
	
	/**	method: executeUpdate
	 * @param sql query 구문
	 * @return 갱신된 행의 수
	 * @throws SQLException
	 */
	public int executeUpdate(String sql) throws SQLException {
		// Shares stmt with executeQuery(String). By JDBC, executing on a Statement closes its
		// current result set, so a result set obtained from executeQuery(String) closes here,
		// while innerResultSet still references it.
		if( stmt == null )
			stmt = this.getConnection().createStatement(); 
		// Returns the affected row count, for example 3 for an UPDATE matching three rows, or 0
		// for statements that return nothing, such as DDL.
		return stmt.executeUpdate(sql);
	}
	
	/**	method: prepareStatement
	 * @param sql query 구문
	 * @throws SQLException
	 */
	public void prepareStatement(String sql) throws SQLException {
		// Only one prepared statement exists at a time. By JDBC, closing the old one also closes
		// any result set it produced, which may be the one held in innerResultSet.
		if( preStmt != null ) 
			preStmt.close();
		// Bindings from the previous prepared statement do not carry over. Every parameter of the
		// new SQL must be bound again before executing.
		preStmt = this.getConnection().prepareStatement( sql );
	}
	
	/**
	 * The binders forward to preStmt with JDBC's 1-based parameter index. For "SELECT * FROM t
	 * WHERE a=? AND b=?", setInt(1, 5) binds a and setString(2, "x") binds b. If prepareStatement
	 * has not been called, preStmt is null and these throw NullPointerException, not the
	 * SQLException that the execute methods raise.
	 */
	public void setInt(int num, int data)throws SQLException{
		preStmt.setInt(num , data );
	}
	
	/**
	 * A null data value is passed to the driver unchanged. How it binds null depends on the
	 * driver.
	 */
	public void setString(int num, String data)throws SQLException{
		preStmt.setString(num , data );
	}
	
	/**
	 * Binds a 64-bit value at position num, for example setLong(1, 10000000000L) for a value that
	 * does not fit in an int.
	 */
	public void setLong(int num, long data)throws SQLException{
		preStmt.setLong(num , data );
	}
	
	public void setDouble(int num, double data)throws SQLException{
		preStmt.setDouble(num , data );
	}
	
	/**
	 * Binds the date without a calendar, so the driver interprets it in the JVM's default time
	 * zone.
	 */
	public void setDate(int num, Date data)throws SQLException{
		preStmt.setDate(num , data);
	}
	
	/**
	 * The Calendar tells the driver which time zone to use when it converts the date for the
	 * database.
	 */
	public void setDate(int num, Date data, Calendar cal)throws SQLException{
		preStmt.setDate(num , data, cal);
	}
	
	/**
	 * Binds a time of day at position num. As with the other binders, preStmt must already exist.
	 */
	public void setTime(int num, Time data)throws SQLException{
		preStmt.setTime(num , data);
	}
	
	/**	method: executeQuery
	 * @return Query 수행에 따른 결과셋
	 * @throws SQLException
	 */
	public ResultSet executeQuery() throws SQLException {
		// This guard makes a missing prepareStatement call an SQLException here, which the setX
		// binders do not do.
		if( preStmt == null )
			throw new SQLException("PreparedStatement is not set yet." );
		// Goes through setResultSet like the plain variant, so the previous result set is closed
		// before this one is stored and returned.
		setResultSet(preStmt.executeQuery());
		return getResultSet();
	}
	
	
	/**	method: executeUpdate
	 * @return 갱신된 행의 수
	 * @throws SQLException
	 */
	public int executeUpdate() throws SQLException {
		// Same guard as executeQuery(), so calling without a prepared statement fails with a clear
		// message.
		if( preStmt == null )
			throw new SQLException("PreparedStatement is not set yet." );
		// preStmt stays open and JDBC keeps its parameter values. It can be run again after
		// changing only some bindings, for example calling setInt(1, 6) and executing again to
		// reuse b.
		return preStmt.executeUpdate();
	}
	
	/** method: closeQuery 
	 * @throws SQLException 
	 */
	public void closeQuery() throws SQLException{
		// Each close is wrapped on its own, so a failure closing one object does not stop the
		// others from being closed, and the errors are discarded.
		if( preStmt != null ) 
			try { preStmt.close(); } catch (SQLException e) {}
		if( stmt != null )
			try { stmt.close(); } catch( SQLException e){}
		// Only stmt is cleared, so the next executeQuery(String) or executeUpdate(String) builds a
		// new Statement. preStmt and innerResultSet keep their references, so call
		// prepareStatement again before using executeQuery() or executeUpdate() after this.
		stmt = null;
		// The result set may already be closed by its statement's close above. By JDBC, closing it
		// again has no effect.
		if( innerResultSet != null )
			try { innerResultSet.close();} catch( SQLException e){}
	}
	
	/**질의(Query) 객체, Connection, NamingService 를 닫는 메소드
	*/
	public void close() {
		// The order is query objects first, then the connection, then the naming service.
		// Statements and result sets are released before the connection they depend on.
		try {
			// closeQuery swallows its own close errors, so in practice only the connection close
			// below can reach this catch.
			closeQuery();
			if (connectionPrivate != null) {
				// Even when this close throws, the field is cleared, and naming is closed below.
				try {
					connectionPrivate.close();
				} finally {
					connectionPrivate = null;
				}
			}
		} catch (SQLException e) {
		}
		// Runs whether or not the connection closed cleanly. An object reused after close() opens
		// a new connection on its next getConnection(), through naming if the JNDI name is in use.
		naming.close();
	}
	/**
	 * The single place innerResultSet changes. Closing the old value first means only the newest
	 * result set stays open, and close errors are ignored.
	 */
	private void setResultSet(ResultSet rs){
		if( innerResultSet != null ){
			try{ innerResultSet.close(); }catch( SQLException e){}
			innerResultSet = null;
		}
		innerResultSet = rs;
	}
	
	/**
	 * Returns the stored object itself. A caller iterating it and calling next() on this DAO moves
	 * the same cursor.
	 */
	private ResultSet getResultSet(){
		return innerResultSet;
	}
	
	/**
	 * Reports whether the current result set is read-only or updatable. With the default creation
	 * used by both execute paths, it is read-only.
	 */
	public int getConcurrency() throws SQLException{
		return innerResultSet.getConcurrency() ;
	}
	
	/**
	 * A hint about the order the driver will process rows in. It does not move the cursor.
	 */
	public int getFetchDirection() throws SQLException{
		return innerResultSet.getFetchDirection() ;
	}
	
	/**
	 * The number of rows the driver fetches per round trip for this result set. 0 means the driver
	 * chooses.
	 */
	public int getFetchSize() throws SQLException{
		return innerResultSet.getFetchSize();
	}
	
	/**
	 * The current row number is 1-based, so it is 1 on the first row. It is 0 when there is no
	 * current row, for example before the first next().
	 */
	public int getRow() throws SQLException{
		return innerResultSet.getRow() ;
	}
	
	/**
	 * Returns the result set type constant. With the JDBC defaults both execute paths use, this is
	 * the forward-only type.
	 */
	public int getType() throws SQLException{
		return innerResultSet.getType() ;
	}
	
	/**
	 * This method and the other positioning methods need a scrollable result set. By JDBC, they
	 * throw SQLException on a forward-only one.
	 */
	public void afterLast()throws SQLException{
		innerResultSet.afterLast() ;
	}
	
	/**
	 * Puts the cursor back before the first row, so the next call to next() lands on row 1 again.
	 * Needs a scrollable result set.
	 */
	public void beforeFirst()throws SQLException{
		innerResultSet.beforeFirst() ;
	}
	
	/**
	 * Discards updateX calls made on the current row, if updateRow has not been called yet.
	 */
	public void cancelRowUpdates()throws SQLException{
		innerResultSet.cancelRowUpdates() ;
	}
	
	/**
	 * Clears only the warnings chained on the result set, not those on the statement or
	 * connection.
	 */
	public void clearWarnings()throws SQLException{
		innerResultSet.clearWarnings() ;
	}
	
	/**
	 * Removes the current row from the result set and the database. Requires an updatable result
	 * set.
	 */
	public void deleteRow()throws SQLException{
		innerResultSet.deleteRow() ;
	}
	
	/**
	 * Valid only while on the insert row. The sequence is moveToInsertRow, then updateX for the
	 * columns, then insertRow, then moveToCurrentRow.
	 */
	public void insertRow()throws SQLException{
		innerResultSet.insertRow() ;
	}
	
	/**
	 * Returns from the insert row to the row the cursor was on before moveToInsertRow.
	 */
	public void moveToCurrentRow()throws SQLException{
		innerResultSet.moveToCurrentRow() ;
	}
	
	/**
	 * Moves to a staging row for building a new row with the updateX methods. The previous
	 * position is remembered for moveToCurrentRow.
	 */
	public void moveToInsertRow()throws SQLException{
		innerResultSet.moveToInsertRow() ;
	}
	
	/**
	 * Reloads the current row's values from the database and discards pending updates to it.
	 */
	public void refreshRow()throws SQLException{
		innerResultSet.refreshRow() ;
	}
	
	/**
	 * Writes the pending updateX changes of the current row to the database.
	 */
	public void updateRow()throws SQLException{
		innerResultSet.updateRow() ;
	}
	
	/**
	 * Moves to row 1 and returns false if the result set is empty. Needs a scrollable result set.
	 */
	public boolean first()throws SQLException{
		return innerResultSet.first() ;
	}
	
	/**
	 * Becomes true after next() has returned false on a non-empty result set.
	 */
	public boolean isAfterLast()throws SQLException{
		return innerResultSet.isAfterLast() ;
	}
	
	/**
	 * True before the first next() call, and false for an empty result set.
	 */
	public boolean isBeforeFirst()throws SQLException{
		return innerResultSet.isBeforeFirst() ;
	}
	
	/**
	 * Tests whether the cursor is on row 1.
	 */
	public boolean isFirst()throws SQLException{
		return innerResultSet.isFirst() ;
	}
	
	/**
	 * Tests whether the cursor is on the final row. Drivers may need to look ahead one row to
	 * answer.
	 */
	public boolean isLast()throws SQLException{
		return innerResultSet.isLast() ;
	}
	
	/**
	 * Moves to the final row and returns false when there are no rows.
	 */
	public boolean last()throws SQLException{
		return innerResultSet.last() ;
	}
	
	/**
	 * The usual loop is while (dao.next()) with reads of the columns inside. The first call moves
	 * onto row 1, and the call after the last row returns false.
	 */
	public boolean next()throws SQLException{
		return innerResultSet.next() ;
	}
	
	/**
	 * Moves back one row and returns false once the cursor is before the first row. Needs a
	 * scrollable result set.
	 */
	public boolean previous()throws SQLException{
		return innerResultSet.previous() ;
	}
	
	/**
	 * Like rowInserted and rowUpdated, this reports whether the driver detected a change to the
	 * current row.
	 */
	public boolean rowDeleted()throws SQLException{
		return innerResultSet.rowDeleted() ;
	}
	
	public boolean rowInserted()throws SQLException{
		return innerResultSet.rowInserted() ;
	}
	
	public boolean rowUpdated()throws SQLException{
		return innerResultSet.rowUpdated() ;
	}
	
	/**
	 * Refers to the last column read through any getter on this result set. For example, getInt
	 * returns 0 for an SQL NULL, and wasNull then returns true.
	 */
	public boolean wasNull()throws SQLException{
		return innerResultSet.wasNull() ;
	}
	
	/**
	 * The index-based getters use 1-based column numbers, so getInt(1) reads the first column of
	 * the select list.
	 */
	public byte getByte(int columnIndex)throws SQLException{
		return innerResultSet.getByte(columnIndex) ;
	}
	
	public double getDouble(int columnIndex)throws SQLException{
		return innerResultSet.getDouble(columnIndex) ;
	}
	
	public float getFloat(int columnIndex)throws SQLException{
		return innerResultSet.getFloat(columnIndex) ;
	}
	
	public int getInt(int columnIndex)throws SQLException{
		return innerResultSet.getInt(columnIndex) ;
	}
	
	public long getLong(int columnIndex)throws SQLException{
		return innerResultSet.getLong(columnIndex) ;
	}
	
	public short getShort(int columnIndex)throws SQLException{
		return innerResultSet.getShort(columnIndex) ;
	}
	
	/**
	 * A hint only, about the direction the driver should expect rows to be processed in.
	 */
	public void setFetchDirection(int direction)throws SQLException{
		innerResultSet.setFetchDirection(direction) ;
	}
	
	/**
	 * A hint for how many rows to fetch per round trip, for example 100. 0 lets the driver decide.
	 */
	public void setFetchSize(int rows)throws SQLException{
		innerResultSet.setFetchSize(rows) ;
	}
	
	/**
	 * Marks the column as SQL NULL in the current row or the insert row. It is written only by
	 * updateRow or insertRow.
	 */
	public void updateNull(int columnIndex)throws SQLException{
		innerResultSet.updateNull(columnIndex) ;
	}
	
	/**
	 * Positive numbers count from the start and negative numbers from the end: absolute(1) is the
	 * first row and absolute(-1) the last. Returns false when the position falls outside the rows.
	 */
	public boolean absolute(int row)throws SQLException{
		return innerResultSet.absolute(row) ;
	}
	
	public boolean getBoolean(int columnIndex)throws SQLException{
		return innerResultSet.getBoolean(columnIndex) ;
	}
	
	/**
	 * Moves by an offset from the current row. For example, from row 2, relative(-1) lands on row
	 * 1 and relative(0) stays put.
	 */
	public boolean relative(int rows)throws SQLException{
		return innerResultSet.relative(rows) ;
	}
	
	/**
	 * Returns the column's raw bytes, or null when the value is SQL NULL.
	 */
	public byte[] getBytes(int columnIndex)throws SQLException{
		return innerResultSet.getBytes(columnIndex) ;
	}
	
	/**
	 * The updateX methods only change the current row or insert row inside the result set. Nothing
	 * reaches the database until updateRow or insertRow, and they need an updatable result set.
	 */
	public void updateByte(int columnIndex, byte x)throws SQLException{
		innerResultSet.updateByte(columnIndex , x) ;
	}
	
	public void updateDouble(int columnIndex, double x)throws SQLException{
		innerResultSet.updateDouble(columnIndex , x) ;
	}
	
	public void updateFloat(int columnIndex, float x)throws SQLException{
		innerResultSet.updateFloat(columnIndex , x) ;
	}
	
	public void updateInt(int columnIndex, int x)throws SQLException{
		innerResultSet.updateInt(columnIndex , x) ;
	}
	
	public void updateLong(int columnIndex, long x)throws SQLException{
		innerResultSet.updateLong(columnIndex , x) ;
	}
	
	public void updateShort(int columnIndex, short x)throws SQLException{
		innerResultSet.updateShort(columnIndex , x) ;
	}
	
	public void updateBoolean(int columnIndex, boolean x)throws SQLException{
		innerResultSet.updateBoolean(columnIndex , x) ;
	}
	
	public void updateBytes(int columnIndex, byte[] x)throws SQLException{
		innerResultSet.updateBytes(columnIndex , x) ;
	}
	
	/**
	 * By JDBC, the stream must be read completely before any other column is read. The next getter
	 * call closes it.
	 */
	public java.io.InputStream getAsciiStream(int columnIndex)throws SQLException{
		return innerResultSet.getAsciiStream(columnIndex) ;
	}
	
	public java.io.InputStream getBinaryStream(int columnIndex)throws SQLException{
		return innerResultSet.getBinaryStream(columnIndex) ;
	}
	
	public java.io.InputStream getUnicodeStream(int columnIndex)throws SQLException{
		return innerResultSet.getUnicodeStream(columnIndex) ;
	}
	
	/**
	 * length is the number of bytes the driver reads from the stream for the column.
	 */
	public void updateAsciiStream(int columnIndex, java.io.InputStream x, int length)throws SQLException{
		innerResultSet.updateAsciiStream(columnIndex , x, length) ;
	}
	
	public void updateBinaryStream(int columnIndex, java.io.InputStream x, int length)throws SQLException{
		innerResultSet.updateBinaryStream(columnIndex , x, length) ;
	}
	
	public java.io.Reader getCharacterStream(int columnIndex)throws SQLException{
		return innerResultSet.getCharacterStream(columnIndex) ;
	}
	
	/**
	 * length counts characters read from the Reader, not bytes.
	 */
	public void updateCharacterStream(int columnIndex, java.io.Reader x, int length)throws SQLException{
		innerResultSet.updateCharacterStream(columnIndex , x, length) ;
	}
	
	/**
	 * Returns the column as the Java type that the driver maps its SQL type to, or null for SQL
	 * NULL.
	 */
	public Object getObject(int columnIndex)throws SQLException{
		return innerResultSet.getObject(columnIndex) ;
	}
	
	public void updateObject(int columnIndex, Object x)throws SQLException{
		innerResultSet.updateObject(columnIndex , x) ;
	}
	
	/**
	 * For decimal and numeric columns, scale sets the number of digits kept after the decimal
	 * point.
	 */
	public void updateObject(int columnIndex, Object x, int scale)throws SQLException{
		innerResultSet.updateObject(columnIndex , x, scale) ;
	}
	
	/**
	 * Returns the SQL cursor name that the driver assigned to this result set.
	 */
	public String getCursorName()throws SQLException{
		return innerResultSet.getCursorName() ;
	}
	
	public String getString(int columnIndex)throws SQLException{
		return innerResultSet.getString(columnIndex) ;
	}
	
	public void updateString(int columnIndex, String x)throws SQLException{
		innerResultSet.updateString(columnIndex , x) ;
	}
	
	/**
	 * By JDBC, the name-based accessors match column labels case-insensitively. When several
	 * columns share a label, the first match is used.
	 */
	public byte getByte(String columnName)throws SQLException{
		return innerResultSet.getByte(columnName) ;
	}
	
	public double getDouble(String columnName)throws SQLException{
		return innerResultSet.getDouble(columnName) ;
	}
	
	public float getFloat(String columnName)throws SQLException{
		return innerResultSet.getFloat(columnName) ;
	}
	
	/**
	 * Returns the 1-based index of the named column, for example 2 for b in "SELECT a, b FROM t".
	 */
	public int findColumn(String columnName)throws SQLException{
		return innerResultSet.findColumn(columnName) ;
	}
	
	public int getInt(String columnName)throws SQLException{
		return innerResultSet.getInt(columnName) ;
	}
	
	public long getLong(String columnName)throws SQLException{
		return innerResultSet.getLong(columnName) ;
	}
	
	public short getShort(String columnName)throws SQLException{
		return innerResultSet.getShort(columnName) ;
	}
	
	public void updateNull(String columnName)throws SQLException{
		innerResultSet.updateNull(columnName) ;
	}
	
	public boolean getBoolean(String columnName)throws SQLException{
		return innerResultSet.getBoolean(columnName) ;
	}
	
	public byte[] getBytes(String columnName)throws SQLException{
		return innerResultSet.getBytes(columnName) ;
	}
	
	public void updateByte(String columnName, byte x)throws SQLException{
		innerResultSet.updateByte(columnName , x) ;
	}
	
	public void updateDouble(String columnName, double x)throws SQLException{
		innerResultSet.updateDouble(columnName , x) ;
	}
	
	public void updateFloat(String columnName, float x)throws SQLException{
		innerResultSet.updateFloat(columnName , x) ;
	}
	
	public void updateInt(String columnName, int x)throws SQLException{
		innerResultSet.updateInt(columnName , x) ;
	}
	
	public void updateLong(String columnName, long x)throws SQLException{
		innerResultSet.updateLong(columnName , x) ;
	}
	
	public void updateShort(String columnName, short x)throws SQLException{
		innerResultSet.updateShort(columnName , x) ;
	}
	
	public void updateBoolean(String columnName, boolean x)throws SQLException{
		innerResultSet.updateBoolean(columnName , x) ;
	}
	
	public void updateBytes(String columnName, byte[] x)throws SQLException{
		innerResultSet.updateBytes(columnName , x) ;
	}
	
	/**
	 * Keeps the full precision of numeric columns, where getDouble would round.
	 */
	public java.math.BigDecimal getBigDecimal(int columnIndex)throws SQLException{
		return innerResultSet.getBigDecimal(columnIndex);
	}
	
	/**
	 * The scale argument fixes the number of digits after the decimal point in the returned value.
	 */
	public java.math.BigDecimal getBigDecimal(int columnIndex, int scale)throws SQLException{
		return innerResultSet.getBigDecimal(columnIndex, scale);
	}
	
	public void updateBigDecimal(int columnIndex, java.math.BigDecimal x)throws SQLException{
		innerResultSet.updateBigDecimal(columnIndex , x) ;
	}
	
	/**
	 * Reads a DATALINK-style column as a java.net.URL, and throws SQLException if the value is not
	 * a valid URL.
	 */
	public java.net.URL getURL(int columnIndex)throws SQLException{
		return innerResultSet.getURL(columnIndex);
	}
	
	public java.sql.Array getArray(int columnIndex)throws SQLException{
		return innerResultSet.getArray(columnIndex);
	}
	
	public void updateArray(int columnIndex, java.sql.Array x)throws SQLException{
		innerResultSet.updateArray(columnIndex , x) ;
	}
	
	/**
	 * The returned Blob is tied to the result set, so read it before the next query replaces
	 * innerResultSet.
	 */
	public java.sql.Blob getBlob(int columnIndex)throws SQLException{
		return innerResultSet.getBlob(columnIndex);
	}
	
	public void updateBlob(int columnIndex, java.sql.Blob x)throws SQLException{
		innerResultSet.updateBlob(columnIndex , x) ;
	}
	
	public java.sql.Clob getClob(int columnIndex)throws SQLException{
		return innerResultSet.getClob(columnIndex);
	}
	
	public void updateClob(int columnIndex, java.sql.Clob x)throws SQLException{
		innerResultSet.updateClob(columnIndex , x) ;
	}
	
	public java.sql.Date getDate(int columnIndex)throws SQLException{
		return innerResultSet.getDate(columnIndex);
	}
	
	public void updateDate(int columnIndex, java.sql.Date x)throws SQLException{
		innerResultSet.updateDate(columnIndex , x) ;
	}
	
	public java.sql.Ref getRef(int columnIndex)throws SQLException{
		return innerResultSet.getRef(columnIndex);
	}
	
	public void updateRef(int columnIndex, java.sql.Ref x)throws SQLException{
		innerResultSet.updateRef(columnIndex , x) ;
	}
	
	/**
	 * Describes the columns of the current result set, such as how many there are and their labels
	 * and types.
	 */
	public java.sql.ResultSetMetaData getMetaData()throws SQLException{
		return innerResultSet.getMetaData();
	}
	
	/**
	 * Returns only this result set's warning chain, or null when there is none.
	 */
	public java.sql.SQLWarning getWarnings()throws SQLException{
		return innerResultSet.getWarnings();
	}
	
	/**
	 * Returns whichever statement produced the current result set, which is stmt or preStmt.
	 * Closing it through the caller also closes the result set held here.
	 */
	public java.sql.Statement getStatement()throws SQLException{
		return innerResultSet.getStatement();
	}
	
	public java.sql.Time getTime(int columnIndex)throws SQLException{
		return innerResultSet.getTime(columnIndex);
	}
	
	public void updateTime(int columnIndex, java.sql.Time x)throws SQLException{
		innerResultSet.updateTime(columnIndex , x) ;
	}
	
	/**
	 * Without a Calendar, the driver builds the timestamp in the JVM's default time zone.
	 */
	public java.sql.Timestamp getTimestamp(int columnIndex)throws SQLException{
		return innerResultSet.getTimestamp(columnIndex);
	}
	
	public void updateTimestamp(int columnIndex, java.sql.Timestamp x)throws SQLException{
		innerResultSet.updateTimestamp(columnIndex , x) ;
	}
	
	public java.io.InputStream getAsciiStream(String columnName)throws SQLException{
		return innerResultSet.getAsciiStream(columnName) ;
	}
	
	public java.io.InputStream getBinaryStream(String columnName)throws SQLException{
		return innerResultSet.getBinaryStream(columnName) ;
	}
	
	public java.io.InputStream getUnicodeStream(String columnName)throws SQLException{
		return innerResultSet.getUnicodeStream(columnName) ;
	}
	
	public void updateAsciiStream(String columnName, java.io.InputStream x, int length)throws SQLException{
		innerResultSet.updateAsciiStream(columnName , x, length) ;
	}
	
	public void updateBinaryStream(String columnName, java.io.InputStream x, int length)throws SQLException{
		innerResultSet.updateBinaryStream(columnName , x, length) ;
	}
	
	public java.io.Reader getCharacterStream(String columnName)throws SQLException{
		return innerResultSet.getCharacterStream(columnName) ;
	}
	
	public void updateCharacterStream(String columnName, java.io.Reader reader, int length)throws SQLException{
		innerResultSet.updateCharacterStream(columnName , reader, length) ;
	}
	
	public Object getObject(String columnName)throws SQLException{
		return innerResultSet.getObject(columnName) ;
	}
	
	public void updateObject(String columnName, Object x)throws SQLException{
		innerResultSet.updateObject(columnName , x) ;
	}
	
	public void updateObject(String columnName, Object x, int scale)throws SQLException{
		innerResultSet.updateObject(columnName , x, scale) ;
	}
	
	/**
	 * The map tells the driver which Java class to build for each user-defined SQL type name.
	 */
	public Object getObject(int columnIndex, java.util.Map map)throws SQLException{
		return innerResultSet.getObject(columnIndex , map) ;
	}
	
	public String getString(String columnName)throws SQLException{
		return innerResultSet.getString(columnName) ;
	}
	
	public void updateString(String columnName, String x)throws SQLException{
		innerResultSet.updateString(columnName , x) ;
	}
	
	public java.math.BigDecimal getBigDecimal(String columnName)throws SQLException{
		return innerResultSet.getBigDecimal(columnName) ;
	}
	
	public java.math.BigDecimal getBigDecimal(String columnName, int scale)throws SQLException{
		return innerResultSet.getBigDecimal(columnName, scale) ;
	}
	
	public void updateBigDecimal(String columnName, java.math.BigDecimal x)throws SQLException{
		innerResultSet.updateBigDecimal(columnName , x) ;
	}
	
	public java.net.URL getURL(String columnName)throws SQLException{
		return innerResultSet.getURL(columnName) ;
	}
	
	public java.sql.Array getArray(String colName)throws SQLException{
		return innerResultSet.getArray(colName) ;
	}
	
	public void updateArray(String columnName, java.sql.Array x)throws SQLException{
		innerResultSet.updateArray(columnName , x) ;
	}
	
	public java.sql.Blob getBlob(String colName)throws SQLException{
		return innerResultSet.getBlob(colName) ;
	}
	
	public void updateBlob(String columnName, java.sql.Blob x)throws SQLException{
		innerResultSet.updateBlob(columnName , x) ;
	}
	
	public java.sql.Clob getClob(String colName)throws SQLException{
		return innerResultSet.getClob(colName) ;
	}
	
	public void updateClob(String columnName, java.sql.Clob x)throws SQLException{
		innerResultSet.updateClob(columnName , x) ;
	}
	
	public java.sql.Date getDate(String columnName)throws SQLException{
		return innerResultSet.getDate(columnName) ;
	}
	
	public void updateDate(String columnName, java.sql.Date x)throws SQLException{
		innerResultSet.updateDate(columnName , x) ;
	}
	
	/**
	 * The Calendar supplies the time zone the driver uses to build the returned value, when the
	 * database does not store one.
	 */
	public java.sql.Date getDate(int columnIndex, Calendar cal)throws SQLException{
		return innerResultSet.getDate(columnIndex, cal) ;
	}
	
	public java.sql.Ref getRef(String colName)throws SQLException{
		return innerResultSet.getRef(colName) ;
	}
	
	public void updateRef(String columnName, java.sql.Ref x)throws SQLException{
		innerResultSet.updateRef(columnName , x) ;
	}
	
	public java.sql.Time getTime(String columnName)throws SQLException{
		return innerResultSet.getTime(columnName) ;
	}
	
	public void updateTime(String columnName, java.sql.Time x)throws SQLException{
		innerResultSet.updateTime(columnName , x) ;
	}
	
	public java.sql.Time getTime(int columnIndex,Calendar cal)throws SQLException{
		return innerResultSet.getTime(columnIndex, cal) ;
	}
	
	public java.sql.Timestamp getTimestamp(String columnName)throws SQLException{
		return innerResultSet.getTimestamp(columnName) ;
	}
	
	public void updateTimestamp(String columnName, java.sql.Timestamp x)throws SQLException{
		innerResultSet.updateTimestamp(columnName , x) ;
	}
	
	public java.sql.Timestamp getTimestamp(int columnIndex, Calendar cal)throws SQLException{
		return innerResultSet.getTimestamp(columnIndex, cal) ;
	}
	
	public Object getObject(String colName, java.util.Map map)throws SQLException{
		return innerResultSet.getObject(colName , map) ;
	}
	
	public java.sql.Date getDate(String columnName, Calendar cal)throws SQLException{
		return innerResultSet.getDate(columnName, cal) ;
	}
	
	public java.sql.Time getTime(String columnName, Calendar cal)throws SQLException{
		return innerResultSet.getTime(columnName, cal) ;
	}
	
	public java.sql.Timestamp getTimestamp(String columnName, Calendar cal)throws SQLException{
		return innerResultSet.getTimestamp(columnName, cal) ;
	}
	
	/**
	 * Counts the rows of a table without disturbing the current query state.
	 */
	public long getTableRowCount(String tableName) throws SQLException{
		// Uses the shared cached connection. This method never closes the connection, which stays
		// open for later calls.
		Connection cntConn = getConnection();
		// A separate statement is used, so stmt, preStmt and innerResultSet keep their state while
		// the count runs.
		Statement cntStmt = cntConn.createStatement();
		long cntRow;
		try {
			// tableName is placed into the SQL text as given, so "orders" produces "SELECT
			// COUNT(*) FROM orders". Any schema prefix or quoting has to be part of the argument.
			ResultSet cntRs = cntStmt.executeQuery("SELECT COUNT(*) FROM " + tableName);
			// An aggregate without GROUP BY normally yields exactly one row. This guard turns an
			// unexpected empty result into an SQLException.
			if (!cntRs.next())
				throw new SQLException("Fail to retrive table's row count.");
			// The count is read as a long from column 1. An empty table gives 0.
			cntRow = cntRs.getLong(1);
		} finally {
			// Closed on every path; closing the Statement closes its result set too. Close errors
			// are ignored.
			try { cntStmt.close(); } catch (Exception e) { }
		}
		
		// The value was read before the finally block closed the statement, so returning it here
		// needs no open JDBC objects.
		return cntRow;
	}

	/* JDBC 4 ResultSet 메소드는 지원하지 않으며 호출 시 Error 를 던진다. */

	public String getNString(int columnIndex)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.getNString(int)\n");
	}

	public String getNString(String columnName)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.getNString(String)\n");
	}

	public void updateClob(int columnIndex, Reader reader, long length)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.updateClob(int, Reader, long)\n");
	}

	public void updateClob(String columnName, Reader reader, long length)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.updateClob(String, Reader, long)\n");
	}

	public void updateClob(int columnIndex, Reader reader)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.updateClob(int, Reader)\n");
	}

	public void updateClob(String columnName, Reader reader)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.updateClob(String, Reader)\n");
	}

	public void updateBlob(int columnIndex, InputStream stream, long length)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.updateBlob(int, InputStream, long)\n");
	}

	public void updateBlob(String columnName, InputStream stream, long length)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.updateBlob(String, InputStream, long)\n");
	}

	public void updateBlob(int columnIndex, InputStream stream)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.updateBlob(int, InputStream)\n");
	}

	public void updateBlob(String columnName, InputStream stream)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.updateBlob(String, InputStream)\n");
	}

	public RowId getRowId(int columnIndex)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.getRowId(int)\n");
	}

	public RowId getRowId(String columnName)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.getRowId(String)\n");
	}

	public void updateSQLXML(int columnIndex, SQLXML xmlObject)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.updateSQLXML(int, SQLXML)\n");
	}

	public void updateSQLXML(String columnName, SQLXML xmlObject)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.updateSQLXML(String, SQLXML)\n");
	}

	public void updateAsciiStream(int columnIndex, InputStream stream, long length)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.updateAsciiStream(int, InputStream, long)\n");
	}

	public void updateAsciiStream(String columnName, InputStream stream, long length)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.updateAsciiStream(String, InputStream, long)\n");
	}

	public void updateAsciiStream(int columnIndex, InputStream stream)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.updateAsciiStream(int, InputStream)\n");
	}

	public void updateAsciiStream(String columnName, InputStream stream)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.updateAsciiStream(String, InputStream)\n");
	}

	public void updateNString(int columnIndex, String nString)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.updateNString(int, String)\n");
	}

	public void updateNString(String columnName, String nString)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.updateNString(String, String)\n");
	}

	public void updateNClob(int columnIndex, NClob clob)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.updateNClob(int, NClob)\n");
	}

	public void updateNClob(String columnName, NClob clob)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.updateNClob(String, NClob)\n");
	}

	public void updateNClob(int columnIndex, Reader reader, long length)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.updateNClob(int, Reader, long)\n");
	}

	public void updateNClob(String columnName, Reader reader, long length)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.updateNClob(String, Reader, long)\n");
	}

	public void updateNClob(int columnIndex, Reader reader)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.updateNClob(int, Reader)\n");
	}

	public void updateNClob(String columnName, Reader reader)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.updateNClob(String, Reader)\n");
	}

	public Reader getNCharacterStream(int columnIndex)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.getNCharacterStream(int)\n");
	}

	public Reader getNCharacterStream(String columnName)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.getNCharacterStream(String)\n");
	}

	public NClob getNClob(int columnIndex)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.getNClob(int)\n");
	}

	public NClob getNClob(String columnName)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.getNClob(String)\n");
	}

	public void updateRowId(int columnIndex, RowId id)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.updateRowId(int, RowId)\n");
	}

	public void updateRowId(String columnName, RowId id)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.updateRowId(String, RowId)\n");
	}

	public boolean isClosed()throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.isClosed()\n");
	}

	public SQLXML getSQLXML(int columnIndex)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.getSQLXML(int)\n");
	}

	public SQLXML getSQLXML(String columnName)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.getSQLXML(String)\n");
	}

	public void updateBinaryStream(int columnIndex, InputStream stream, long length)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.updateBinaryStream(int, InputStream, long)\n");
	}

	public void updateBinaryStream(String columnName, InputStream stream, long length)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.updateBinaryStream(String, InputStream, long)\n");
	}

	public void updateBinaryStream(int columnIndex, InputStream stream)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.updateBinaryStream(int, InputStream)\n");
	}

	public void updateBinaryStream(String columnName, InputStream stream)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.updateBinaryStream(String, InputStream)\n");
	}

	public void updateCharacterStream(int columnIndex, Reader reader, long length)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.updateCharacterStream(int, Reader, long)\n");
	}

	public void updateCharacterStream(String columnName, Reader reader, long length)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.updateCharacterStream(String, Reader, long)\n");
	}

	public void updateCharacterStream(int columnIndex, Reader reader)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.updateCharacterStream(int, Reader)\n");
	}

	public void updateCharacterStream(String columnName, Reader reader)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.updateCharacterStream(String, Reader)\n");
	}

	public void updateNCharacterStream(int columnIndex, Reader reader, long length)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.updateNCharacterStream(int, Reader, long)\n");
	}

	public void updateNCharacterStream(String columnName, Reader reader, long length)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.updateNCharacterStream(String, Reader, long)\n");
	}

	public void updateNCharacterStream(int columnIndex, Reader reader)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.updateNCharacterStream(int, Reader)\n");
	}

	public void updateNCharacterStream(String columnName, Reader reader)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.updateNCharacterStream(String, Reader)\n");
	}

	public int getHoldability()throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.getHoldability()\n");
	}

	public <T> T getObject(int columnIndex, Class<T> type)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.getObject(int, Class<T>)\n");
	}

	public <T> T getObject(String columnName, Class<T> type)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method ResultSet.getObject(String, Class<T>)\n");
	}

	public <T> T unwrap(Class<T> iface)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method Wrapper.unwrap(Class<T>)\n");
	}

	public boolean isWrapperFor(Class<?> iface)throws SQLException{
		throw new Error("Unresolved compilation problem: \n\tThe type SQLDAO must implement the inherited abstract method Wrapper.isWrapperFor(Class<?>)\n");
	}

}
