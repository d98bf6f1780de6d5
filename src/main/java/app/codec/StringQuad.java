package app.codec;

/** 4 フィールド識別レコード。 */
public final class StringQuad {
    /**
     * Four independent strings, all null until assigned.
     */
    public String first, second, third, fourth;

    // The securities detail screen's names for an info row: its group ("01" top), label, value
    // and the suffix the header shows.
    public String groupCode, label, value, headerSuffix;
}
