package app.codec;

import app.values.ChartKey;
import app.values.DateValue;
import com.teltanor.etrade.tw.screen.function.CalendarDate;

/** 名前＋コード＋キー＋日付群＋種別。 */
public final class SettlementDateRule {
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

    // The schedule entry under the names ResponseTask (the settlement-date check) reads: kind "01"
    // for TWD accounts and "02" for others, category "01"/"02"/"99" by market, altCode the
    // currency ("" for any), cutoff the time of day after which lateTime applies (and lateEnd is
    // shown) instead of openTime.
    public String kind;
    public String category;
    public String altCode;
    public ChartKey cutoff;
    public CalendarDate openTime;
    public CalendarDate lateTime;
    public CalendarDate lateEnd;
}
