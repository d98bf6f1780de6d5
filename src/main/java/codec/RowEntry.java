package codec;

import app.values.DateValue;

/** One row of an item's history as LoadTask.parseRowHolder reads it: its kind, date and value. */
public final class RowEntry {
	public byte kind;
	public DateValue date;
	public int value;
}
