/*
 * Base of the fixed-length account records: subclasses write themselves with toBytes, and parse
 * picks the subclass from the first byte.
 */
package app.records;

public abstract class RecordBase extends ClientRequestItem {
	public abstract byte[] toBytes();

	public static RecordBase parse(byte[] bytes) {
		char type = (char) bytes[0];

		if (type == 'C') {
			return new TypeCRecord(bytes);
		}

		if (type == 'S') {
			return new TypeSRecord(bytes);
		}

		if (type == 'F') {
			return new TypeFRecord(bytes);
		}

		if (type == 'T') {
			return new TypeTRecord(bytes);
		}

		if (type == 'O') {
			return new TypeORecord(bytes);
		}

		// Any other first byte, including the 'I' that TypeIRecord writes, yields an empty-valued
		// TypeNullRecord; an empty array throws before reaching here.
		return new TypeNullRecord("");
	}

	public static final TypeNullRecord ALL = new TypeNullRecord("全部帳號");
}
