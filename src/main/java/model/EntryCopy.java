package model;

import com.teltanor.etrade.tw.screen.function.CalendarDate;

import java.util.ArrayList;
import java.util.List;

/**
 * A copy of a saved stop condition, taken when the user picks "copy condition" in a condition
 * list (ConditionFunction, ConditionSearchPanel). The copy travels as the CopyItem's copySource
 * to the stop-condition screen, which fills its form from it once the same stock is selected
 * (SpinnerSelectionListener mode 1) and then drops it.
 *
 * value is the condition record (a TypeNullRecord when the condition has no record of its own);
 * selectedCode is the saved period code the period spinner is set to; priceScale scales the type-1
 * row values; summary is the saved end date; mode 1 means until-cancel, anything else day-only;
 * rows are the saved condition rows (RecordLayout), in order.
 */
public final class EntryCopy {
    public final byte marketType;
    public final String code;
    public final String name;
    public final short priceScale;
    public final String selectedCode;
    public final Object value;
    public final CalendarDate summary;
    public final short mode;
    public final ArrayList rows;
    /** marketType and selectedCode under the names the unit-list reply (ResponseTask4 15) reads. */
    public final byte market;
    public final String type;

    public EntryCopy(byte marketType, String code, String name, short priceScale, String selectedCode,
            Object value, CalendarDate summary, short mode, List rows) {
        this.marketType = marketType;
        this.code = code;
        this.name = name;
        this.priceScale = priceScale;
        this.selectedCode = selectedCode;
        this.value = value;
        this.summary = summary;
        this.mode = mode;
        // The callers pass Arrays.asList views; the readers iterate an ArrayList.
        this.rows = rows == null ? new ArrayList() : new ArrayList(rows);
        this.market = marketType;
        this.type = selectedCode;
    }
}
