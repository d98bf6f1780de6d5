/*
 * Stands for no particular record: toBytes gives 22 zero bytes and any two instances are equal
 * whatever their value, so RecordBase.ALL equals the fallback that parse returns.
 */
package app.records;

public final class TypeNullRecord extends RecordBase {
	public final String value;

	public TypeNullRecord(String value) {
		this.value = value;
	}

	@Override
	public byte[] toBytes() {
		return new byte[22];
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof TypeNullRecord)) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	public String toString() {
		return value;
	}
}
