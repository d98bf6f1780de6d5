/*
 * Holds a record made of a type byte, branch, an 11-byte account and a date, converted to and from
 * a 1+4+11+6 = 22-byte layout; toString shows a prefix with branch and account.
 */
package app.records;

import text.StringUtils;
import app.chart.util.AppUtils;

import java.io.ByteArrayOutputStream;

public final class TypeORecord extends RecordBase {
	public final char type;
	public final String date;

	/**
	 * The account here is wider than in TypeCRecord and TypeSRecord, starting at offset 5 and
	 * ending just before the date at 16.
	 */
	public TypeORecord(byte[] bytes) {
		type = (char) bytes[0];
		branch = StringUtils.fromBytes(bytes, 1, 4);
		account = StringUtils.fromBytes(bytes, 5, 11);
		date = StringUtils.fromBytes(bytes, 16, 6);
	}

	@Override
	public byte[] toBytes() {
		String date = this.date;
		String account = this.account;
		String branch = this.branch;

		ByteArrayOutputStream out = new ByteArrayOutputStream();

		try {
			AppUtils.writeByte(out, this.type);

			byte _branch[] = new byte[4];
			System.arraycopy(branch.getBytes(), 0, _branch, 0, Math.min(branch.getBytes().length, 4));
			AppUtils.writeBytes(out, _branch);

			byte[] _account = new byte[11];
			// Accounts longer than 11 bytes lose their tail; shorter ones are zero-padded.
			System.arraycopy(account.getBytes(), 0, _account, 0, Math.min(account.getBytes().length, 11));
			AppUtils.writeBytes(out, _account);

			byte[] _date = new byte[6];
			System.arraycopy(date.getBytes(), 0, _date, 0, Math.min(date.getBytes().length, 6));
			AppUtils.writeBytes(out, _date);
		} catch (Exception e) {

		} finally {
			try {
				out.close();
			} catch (Exception e) {
			}
		}

		return out.toByteArray();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof TypeORecord)) {
			return false;
		}

		TypeORecord o = (TypeORecord) obj;
		// Date is ignored, so records for one type, branch and account compare equal on any date.
		if (!(this.type == o.type) || !this.branch.equals(o.branch) || !this.account.equals(o.account)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	public String toString() {
		return "複-" + branch + "-" + account;
	}
}
