/*
 * Holds a record made of a type byte followed by branch, account, code and date in fixed-width
 * fields, and converts it between bytes and fields. The byte constructor and toBytes share one
 * layout of 1+4+7+4+6 = 22 bytes, so a parsed record writes back at that same length.
 */
package app.records;

import text.StringUtils;
import app.chart.util.AppUtils;

import java.io.ByteArrayOutputStream;

public final class TypeCRecord extends RecordBase {
	public final char type;
	public final String code;
	public final String date;

	public TypeCRecord(byte[] bytes) {
		type = (char) bytes[0];
		branch = StringUtils.fromBytes(bytes, 1, 4);
		account = StringUtils.fromBytes(bytes, 5, 7);
		code = StringUtils.fromBytes(bytes, 12, 4);
		date = StringUtils.fromBytes(bytes, 16, 6);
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
			// Each field is cut or zero-padded to its width: a 2-byte branch gives 2 bytes then 2
			// zeros, and a 6-byte one keeps only its first 4. The bytes come from the platform
			// default charset.
			System.arraycopy(branch.getBytes(), 0, _branch, 0, Math.min(branch.getBytes().length, 4));
			AppUtils.writeBytes(out, _branch);

			byte[] _account = new byte[7];
			System.arraycopy(account.getBytes(), 0, _account, 0, Math.min(account.getBytes().length, 7));
			AppUtils.writeBytes(out, _account);

			byte[] _code = new byte[4];
			System.arraycopy(code.getBytes(), 0, _code, 0, Math.min(code.getBytes().length, 4));
			AppUtils.writeBytes(out, _code);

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
		if (obj == null || !(obj instanceof TypeCRecord)) {
			return false;
		}

		TypeCRecord o = (TypeCRecord) obj;
		// Date is left out, so two records with the same type, branch, account and code are equal
		// whatever their dates.
		if (!(this.type == o.type) || !this.branch.equals(o.branch) || !this.account.equals(o.account) || !this.code.equals(o.code)) {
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
		return "綜-" + branch + "-" + account;
	}
}
