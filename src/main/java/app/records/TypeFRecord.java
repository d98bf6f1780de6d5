/*
 * Holds a record made of a type byte, branch, period, account, date and a one-byte flag, converted
 * to and from a 1+4+3+7+6+1 = 22-byte layout. EMPTY, also published as ALL, is a blank record that
 * toString labels as the all-accounts entry.
 */
package app.records;

import text.StringUtils;
import app.chart.util.AppUtils;

import java.io.ByteArrayOutputStream;

public final class TypeFRecord extends RecordBase {
	/**
	 * Recognized by identity in toString: a new TypeFRecord() equals it field by field, yet prints
	 * the prefixed form with empty period and account.
	 */
	public static final TypeFRecord EMPTY = new TypeFRecord();
	/** The same all-accounts entry under the name the list requests compare against. */
	public static final TypeFRecord ALL = EMPTY;

	public final char type;
	public final String period;
	public final String date;
	public final String flag;

	/**
	 * Blank fields with a space as type; toBytes of such a record gives one space followed by 21
	 * zero bytes, which parse turns into a TypeNullRecord because the first byte is not 'F'.
	 */
	public TypeFRecord() {
		type = ' ';
		branch = "";
		period = "";
		account = "";
		date = "";
		flag = "";
	}

	public TypeFRecord(byte[] bytes) {
		type = (char) bytes[0];
		branch = StringUtils.fromBytes(bytes, 1, 4);
		period = StringUtils.fromBytes(bytes, 5, 3);
		account = StringUtils.fromBytes(bytes, 8, 7);
		date = StringUtils.fromBytes(bytes, 15, 6);
		flag = StringUtils.fromBytes(bytes, 21, 1);
	}

	@Override
	public byte[] toBytes() {
		String flag = this.flag;
		String date = this.date;
		String account = this.account;
		String period = this.period;
		String branch = this.branch;

		ByteArrayOutputStream out = new ByteArrayOutputStream();

		try {
			AppUtils.writeByte(out, type);

			byte[] _branch = new byte[4];
			// At most 4 bytes are copied; shorter values leave trailing zeros, since a new array
			// starts zero-filled.
			System.arraycopy(branch.getBytes(), 0, _branch, 0, Math.min(branch.getBytes().length, 4));
			AppUtils.writeBytes(out, _branch);

			byte[] _period = new byte[3];
			System.arraycopy(period.getBytes(), 0, _period, 0, Math.min(period.getBytes().length, 3));
			AppUtils.writeBytes(out, _period);

			byte[] _account = new byte[7];
			System.arraycopy(account.getBytes(), 0, _account, 0, Math.min(account.getBytes().length, 7));
			AppUtils.writeBytes(out, _account);

			byte[] _date = new byte[6];
			System.arraycopy(date.getBytes(), 0, _date, 0, Math.min(date.getBytes().length, 6));
			AppUtils.writeBytes(out, _date);

			byte[] _flag = new byte[1];
			System.arraycopy(flag.getBytes(), 0, _flag, 0, Math.min(flag.getBytes().length, 1));
			AppUtils.writeBytes(out, _flag);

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
		if (obj == null || !(obj instanceof TypeFRecord)) {
			return false;
		}

		TypeFRecord o = (TypeFRecord) obj;
		// Flag is not compared, so records differing only in flag are equal.
		if (this.type != o.type || !this.branch.equals(o.branch) || !this.period.equals(o.period) || !this.account.equals(o.account) || !this.date.equals(o.date)) {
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
		if (this == EMPTY) {
			return "全部帳號";
		} else {
			return "期-" + period + "-" + account;
		}
	}
}
