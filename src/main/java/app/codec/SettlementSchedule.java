package app.codec;

import app.values.ChartKey;
import app.values.DateValue;
import com.teltanor.etrade.tw.screen.function.CalendarDate;

/** 名前＋コード＋日付＋キー。 */
public final class SettlementSchedule {
    /**
     * Plain holder; the dates and key stay null until assigned.
     */
    public String name;
    public String code;
    public DateValue startDate;
    public DateValue endDate;
    public ChartKey key;

    // The month's schedule under the names ResponseTask reads: cutoff the time of day after which
    // lateTime applies instead of openTime.
    public ChartKey cutoff;
    public CalendarDate openTime;
    public CalendarDate lateTime;
}
