package protocol;

import java.util.ArrayList;

import app.values.DateValue;

import values.DisplayValue;
import values.EmptyValue;

/**
 * One price alert (ItemBuilder's alert list): its state (0 watching ... 5 triggered by hand),
 * when it triggered (an EmptyValue until then), the stock and its AlertCondition list.
 */
public final class AlertRecord {
    public byte state;
    public DisplayValue triggerTime = new EmptyValue();
    public byte marketType;
    public String symbol = "", code = "", name = "", currency = "";
    public final ArrayList conditions = new ArrayList();
    /** 1 daily, 2 once. */
    public short frequency;
    /** The watch period: startDate.value to endDate. */
    public final StartDate startDate = new StartDate();
    public DateValue endDate = new DateValue();
    /** Mode 2 notifies on the channels whose bits are set (1 e-mail, 2 push, 4 Line, 8 FB, 0x10 SMS). */
    public int notifyMode;
    public int notifyChannels;

    /** The start of the watch period. */
    public static final class StartDate {
        public DateValue value = new DateValue();
    }
}
