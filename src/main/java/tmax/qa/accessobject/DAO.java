package tmax.qa.accessobject;

import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.Calendar;

import tmax.qa.naming.NamingService;

/**
 * Extends ResultSet, so an implementation must provide the full ResultSet method set as well as
 * these helpers.
 */
public interface DAO extends ResultSet
{
    /**
     * 내부에서 사용하는 Naming Service객채 리턴 
     */
    NamingService getNaming();
    
    /**
     * 첫번째 지정된 데이터 소스객체를 이용하여 데이터 베이스 커넥션을 맺음.
     */
    Connection getConnection() throws SQLException;
    
    /**
     * 지정된 이름을 가지고 있는 XADataSource를 이용하여 커넥션을 생성
     */
    Connection getConnection(String user) throws SQLException;
    
    /**
     * DataSource를 이용하여 Query를 실행시키고 결과를 리턴 
     */
    ResultSet executeQuery(String query) throws SQLException;
    
    /**
     * prepareStatement실행시켜 준비시킨 SQL을 실행시키고 결과를 리턴함.
     */
    ResultSet executeQuery() throws SQLException;
    
    /**
     * DataSource를 이용하여 Query를 실행시키고 영향을 미친 레코드 갯수를 리턴
     */
    int executeUpdate(String query) throws SQLException;
    
    /**
     * prepareStatement실행시켜 준비시킨 SQL을 실행시키고 영향을 미친 레코드 갯수를 리턴함.
     */
    int executeUpdate() throws SQLException;
    
    /**
     * prepateStatement의 'parameters'를 실행시키기 위한 SQL을 준비시킴.
     */
    void prepareStatement(String sql) throws SQLException;
    
    /**
     * These setters fill parameters of the statement from prepareStatement(String), so that must
     * be called first.
     */
    void setInt(int index, int val) throws SQLException;
    void setString(int index, String val) throws SQLException;
    void setLong(int index, long val) throws SQLException;
    void setDouble(int index, double val) throws SQLException;
    void setDate(int index, Date val) throws SQLException;
    /**
     * The Calendar overload lets the caller choose the calendar used for the date value.
     */
    void setDate(int index, Date val, Calendar cal) throws SQLException;
    void setTime(int index, Time val) throws SQLException;
    
    /**
     * 테이블의 row count수를 구함.
     */
    long getTableRowCount(String tableName) throws SQLException;
    
    /**
     * closeQuery declares SQLException, while close() declares no checked exception.
     */
    void closeQuery() throws SQLException;
    
    void close();
}
