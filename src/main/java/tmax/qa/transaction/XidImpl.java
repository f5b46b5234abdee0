package tmax.qa.transaction;

import javax.transaction.xa.Xid;

/**
 * <p>Description : XID를 구현한다. GTRID, BQUAL, FormatID의 세가지 정보를 담고 있다.
 *
 */
public class XidImpl implements Xid
{
	/** format id */
	int formatID = 0x1234;
	
	/** global transaction id */
	byte[] gtid;
	
	/** branch id */
	byte[] branch = new byte[8];

	/**
	 * <p>Description : XID의 gtid , branch 를 초기화 시킨다.
	 *
	 * @param id 
	 */
	public XidImpl(long id) {
		// gtid holds the same five bytes in every instance; only branch depends on the id passed
		// in.
		gtid = new byte[5];

		gtid[0] = 0x01;
		gtid[1] = 0x02;
		gtid[2] = 0x03;
		gtid[3] = 0x04;
		gtid[4] = 0x05;

		// Branch byte i is byte i of the id.
		for (int i = 0; i < 8; i++) {
			branch[i] = (byte) ((id >> (i * 8)) & 0xff);
		}
	}

	/**
	 * <p>Description : Format id를 리턴한다.
	 *
	 * @return int 
	 */
	public int getFormatId() {
		return formatID;
	}

	/**
	 * <p>Description : Branch Qualifier를 리턴한다.
	 *
	 * @return byte[] 
	 */
	public byte[] getBranchQualifier() {
		return branch;
	}

	/**
	 * <p>Description : Global Transaction Id를 리턴한다.
	 *
	 * @return byte[] 
	 */
	public byte[] getGlobalTransactionId() {
		return gtid;
	}
}
