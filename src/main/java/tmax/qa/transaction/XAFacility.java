package tmax.qa.transaction;

import javax.transaction.xa.Xid;

/**
 * <p>Description : XID를 생성할 때 XidImpl에 계속 유일한 값을 제공하기 위한 클래스이며, 모든 함수가 static이다. createXID()함수가 XidImpl을 생성여 전달한다.
 *
 */
public class XAFacility
{
	/**
	 * Seeded once per class load from the low 16 bits of the clock, so successive runs usually
	 * start from different values.
	 */
	private static long ltid = 0x0L;
	private static Object ltidSync = null;

	static {
		ltid = System.currentTimeMillis() & 0xffffL;
		ltidSync = new Object();
	}

	/**
	 * <p>Description : XidImpl을 생성하여 리턴한다.
	 *
	 * @return Xid 
	 */
	public static Xid createXID() {
		Xid xid;
		// The increment and the construction share one lock, so concurrent callers never receive
		// the same ltid. The first id handed out is the seed plus one.
		synchronized( ltidSync ) {
			ltid++;
			xid = new XidImpl( ltid );
		}
		return xid;
	}
}
