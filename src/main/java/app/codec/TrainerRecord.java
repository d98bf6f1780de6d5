package app.codec;

import app.values.ChartKey;
import app.values.DateValue;

/** 名前＋コード＋日付＋キー。 */
public final class TrainerRecord {
    /**
     * Plain holder; the dates and key stay null until assigned.
     */
    public String name;
    public String code;
    public DateValue startDate;
    public DateValue endDate;
    public ChartKey key;
}
