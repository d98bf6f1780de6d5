package app.codec;

/** 4 フィールド識別レコード。 */
public final class StringQuad {
    /**
     * Four independent strings, all null until assigned.
     */
    public String first, second, third, fourth;
}
