package app.codec;

import app.values.ChartKey;
import app.values.DateValue;

/** 名前＋コード＋キー＋日付群＋種別。 */
public final class MoveRecord {
    /**
     * Plain holder with no logic; every field starts null until assigned.
     */
    public String name;
    public DateValue startDate;
    public DateValue endDate;
    public DateValue updatedDate;
    public String code;
    public String type;
    public ChartKey key;
}
