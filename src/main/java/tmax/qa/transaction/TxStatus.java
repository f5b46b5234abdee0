package tmax.qa.transaction;

/**
 * Status values are plain Strings named after the JTA status names, so compare them with equals(),
 * not ==. A holder of these values gets no check that it holds one of them; any other String is
 * accepted wherever a status is passed.
 */
public class TxStatus
{
//(JTA 트랜잭션 상태)
	/**
	 * <p>Description : <code>TxStatus</code>가 Active이면 일련의 Transctional Operation을 작업하는 진행 중임을 의미한다.
	 *
	 */
	public static final String STATUS_ACTIVE = "STATUS_ACTIVE";

	/**
	 * <p>Description : 트랜잭션이 Active상태가 아닐 경우, <code>setRollbackOnly()</code>가 호출되면 <code>TxStatus</code>가 Marked Rollback이 된다.
	 *
	 */
	public static final String STATUS_MARKED_ROLLBACK = "STATUS_MARKED_ROLLBACK";

	/**
	 * <p>Description : 트랜잭션의 모든 <code>Resource manager</code>가 <code>commit</code> 수행을 위해 적절히 준비되면, 트랜잭션은 <code>Prepared</code>상태이다.
	 *
	 */
	public static final String STATUS_PREPARED = "STATUS_PREPARED";

	/**
	 * <p>Description : 트랜잭션이 Commit되면, TxStatus는 Committed상태로 바뀐다.
	 *
	 */
	public static final String STATUS_COMMITTED = "STATUS_COMMITTED";

	/**
	 * <p>Description : 트랜잭션이 Rollback되면, TxStatus는 <code>Rolledback</code>상태가 된다.
	 *
	 */
	public static final String STATUS_ROLLEDBACK = "STATUS_ROLLEDBACK";

	/**
	 * <p>Description : 트랜잭션의 상태가 결정될 수 없으며, 일정시간 후에 정보가 갱신 될수 있다.
	 *
	 */
	public static final String STATUS_UNKNOWN = "STATUS_UNKNOWN";

	/**
	 *
	 * <p>Description : 트랜잭션이 현재 운영되지 않는다. <code>begin()</code> 함수가 아직 호출되지 않았거나, 한번 트랜잭션이 끝났더라도 다시 <code>begin()</code>을 호출하지 않고, <code>commit()</code>혹은 <code>rollback()</code>이 호출되면 <code>No Transaction</code>이다.
	 *
	 */
	public static final String STATUS_NO_TRANSACTION = "STATUS_NO_TRANSACTION";

	/**
	 *
	 * <p>Description : 트랜잭션이 <code>prepare</code>과정에 있다는 것을 의미한다. (Optional)
	 *
	 */
	public static final String STATUS_PREPARING = "STATUS_PREPARING";

	/**
	 * <p>Description : 저장소 관리자가 Global Transaction을 commit 수행중이다. (Optional)
	 *
	 */
	public static final String STATUS_COMMITTING = "STATUS_COMMITTING";

	/**
	 * <p>Description : 저장소 관리자가 Global Transaction을 rollback 수행중이다. (Optional)
	 *
	 */
	public static final String STATUS_ROLLING_BACK = "STATUS_ROLLING_BACK";
}
