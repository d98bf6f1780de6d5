/*
 * Wraps one string in an 'I' record: toBytes writes that letter, the value cut or zero-padded to
 * 14 bytes, then 7 zero bytes, 22 in all.
 */
package app.records;

import app.chart.util.AppUtils;

import java.io.ByteArrayOutputStream;

public final class TypeIRecord extends RecordBase {
	public final String value;

	public TypeIRecord(String value) {
		this.value = value;
	}

	@Override
	public byte[] toBytes() {
		String value = this.value;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			AppUtils.writeByte(out, 'I');

			byte _value[] = new byte[14];
			System.arraycopy(value.getBytes(), 0, _value, 0, Math.min(value.getBytes().length, 14));
			AppUtils.writeBytes(out, _value);

			byte[] _pad = new byte[7];
			// Nothing is copied from the empty string, so the last 7 bytes stay zero.
			System.arraycopy("".getBytes(), 0, _pad, 0, Math.min("".getBytes().length, 7));
			AppUtils.writeBytes(out, _pad);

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
		if (obj == null || !(obj instanceof TypeIRecord)) {
			return false;
		}

		TypeIRecord o = (TypeIRecord) obj;
		// Equality rests on value alone, and toString returns it unchanged.
		if (!this.value.equals(o.value)) {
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
		return this.value;
	}
}
