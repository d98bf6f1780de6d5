/*
 * Holds a record made of a type byte, branch, a 9-byte account and an 8-byte date, converted to
 * and from a 1+4+9+8 = 22-byte layout.
 */
package app.records;

import text.StringUtils;
import app.chart.util.AppUtils;

import java.io.ByteArrayOutputStream;

public final class TypeTRecord extends RecordBase {
	public final char type;
	public final String date;

	/**
	 * Offsets follow the widths in toBytes: account from 5 for 9 bytes, date from 14 for 8.
	 */
	public TypeTRecord(byte[] bytes) {
		type = (char) bytes[0];
		branch = StringUtils.fromBytes(bytes, 1, 4);
		account = StringUtils.fromBytes(bytes, 5, 9);
		date = StringUtils.fromBytes(bytes, 14, 8);
	}

	@Override
	public byte[] toBytes() {
		String date = this.date;
		String account = this.account;
		String branch = this.branch;

		ByteArrayOutputStream out = new ByteArrayOutputStream();

		// Any exception while writing is dropped and the bytes written so far are returned;
		// closing a ByteArrayOutputStream has no effect, so toByteArray still works afterwards.
		try {
			AppUtils.writeByte(out, type);

			byte _branch[] = new byte[4];
			System.arraycopy(branch.getBytes(), 0, _branch, 0, Math.min(branch.getBytes().length, 4));
			AppUtils.writeBytes(out, _branch);

			byte[] _account = new byte[9];
			System.arraycopy(account.getBytes(), 0, _account, 0, Math.min(account.getBytes().length, 9));
			AppUtils.writeBytes(out, _account);

			byte[] _date = new byte[8];
			System.arraycopy(date.getBytes(), 0, _date, 0, Math.min(date.getBytes().length, 8));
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
		if (obj == null || !(obj instanceof TypeTRecord)) {
			return false;
		}

		TypeTRecord o = (TypeTRecord) obj;
		// Only type, branch and account decide equality; date does not.
		if (this.type != o.type || !this.branch.equals(o.branch) || !this.account.equals(o.account)) {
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
		return "財-" + branch + "-" + account;
	}
}
