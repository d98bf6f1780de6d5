/*
 * Holds a record made of a type byte, branch, account, a 3-byte code and a 7-byte date in a
 * 1+4+7+3+7 = 22-byte layout. EMPTY, also published as ALL, is the blank entry that toString
 * labels as all accounts; other instances show a prefix with branch and account.
 */
package app.records;

import text.StringUtils;
import app.chart.util.AppUtils;

import java.io.ByteArrayOutputStream;

public final class TypeSRecord extends RecordBase {
	/**
	 * Compared by identity in toString: a second blank TypeSRecord equals EMPTY through equals but
	 * does not print the all-accounts label.
	 */
	public final static TypeSRecord EMPTY = new TypeSRecord();
	/** The same all-accounts entry under the name the list requests compare against. */
	public static final TypeSRecord ALL = EMPTY;

	public final char type;
	public final String code;
	public final String date;

	public TypeSRecord() {
		type = ' ';
		branch = "";
		account = "";
		code = "";
		date = "";
	}

	public TypeSRecord(byte[] bytes) {
		type = (char) bytes[0];
		branch = StringUtils.fromBytes(bytes, 1, 4);
		account = StringUtils.fromBytes(bytes, 5, 7);
		// Code and date widths differ from TypeCRecord (3 and 7 instead of 4 and 6), though both
		// records still total 22 bytes.
		code = StringUtils.fromBytes(bytes, 12, 3);
		date = StringUtils.fromBytes(bytes, 15, 7);
	}

	@Override
	public byte[] toBytes() {
		String date = this.date;
		String code = this.code;
		String account = this.account;
		String branch = this.branch;

		ByteArrayOutputStream out = new ByteArrayOutputStream();

		try {
			AppUtils.writeByte(out, this.type);

			byte _branch[] = new byte[4];
			System.arraycopy(branch.getBytes(), 0, _branch, 0, Math.min(branch.getBytes().length, 4));
			AppUtils.writeBytes(out, _branch);

			byte[] _account = new byte[7];
			System.arraycopy(account.getBytes(), 0, _account, 0, Math.min(account.getBytes().length, 7));
			AppUtils.writeBytes(out, _account);

			byte[] _code = new byte[3];
			System.arraycopy(code.getBytes(), 0, _code, 0, Math.min(code.getBytes().length, 3));
			AppUtils.writeBytes(out, _code);

			byte[] _date = new byte[7];
			System.arraycopy(date.getBytes(), 0, _date, 0, Math.min(date.getBytes().length, 7));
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
		if (obj == null || !(obj instanceof TypeSRecord)) {
			return false;
		}

		TypeSRecord o = (TypeSRecord) obj;
		// Date takes no part, so the same type, branch, account and code match across dates.
		if (!(this.type == o.type) || !this.branch.equals(o.branch) || !this.account.equals(o.account) || !this.code.equals(o.code)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Returning one constant keeps hashCode consistent with equals for whatever fields it
		// compares.
		return 0;
	}

	@Override
	public String toString() {
		if (this == EMPTY) {
			return "全部帳號";
		} else {
			return "證-" + branch + "-" + account;
		}
	}
}
