package app.codec;

import app.values.BuildDate;
import app.values.DateValue;
import app.records.RecordBase;

import java.util.ArrayList;

public final class Holding {
    public byte            flag;
    public byte            kind;
    public int             id;
    public byte            level;
    public String          code;
    public BuildDate       buildDate;
    public String          note;
    public RecordBase      record;
    public short           rank;
    public DateValue       date;
    public short           size;
    public String          label;
    public int             index;
    public int             count;
    public final ArrayList items   = new ArrayList();

    /**
     * Only id decides equality; null or other types are never equal.
     */
    @Override
    public final boolean equals(final Object obj) {
        if (!(obj instanceof Holding))
            return false;
        final Holding that = (Holding) obj;
        return that.id == id;
    }

    /**
     * A constant hash stays consistent with the id-based equals.
     */
    @Override
    public final int hashCode() {
        return 0;
    }

   // Fields the screens read and write under these names.
   public int amount;
   public final ArrayList conditions = new ArrayList();
   public BuildDate createdTime;
   public byte marketType;
   public String name;
   public String shortCode;
   public byte status;
   public String type;
   public String unit;

    // Names the alert list, the condition search and the fund order read.
    public String holdingType = "", memo = "", stockCode = "", stockName = "",
            symbol = "";
    /** The condition's category (int) and flags (short) the delete request (ActionClickListener2 14, Series) sends. */
    public int category;
    public short flags;
    public byte channelMode, market;
    public int channels;
    public short frequency;
    public double pendingUnits, totalUnits, regularAmount, singleAmount;
    public BuildDate startDate;
    public DateValue endDate = new DateValue(0, 0, 0);
    public app.records.ViewEvent condition;

    /**
     * The condition search's copy (ConditionSearchPanel.copyCondition -> EntryCopy) reads the saved
     * condition under these names, as ConditionFunction reads its ConditionAlert (same layout, see
     * ConditionAlert.fillNames): side the price scale (the first 2-digit number, type), orderType the
     * period code (shortCode), condition the condition record (record), createdAt the end date
     * (date), orderInfo the until-cancel mode (the second 2-digit number, unit), expiry the
     * condition rows (items), market the market (marketType).
     */
    public short side, orderInfo;
    public String orderType = "";
    public com.teltanor.etrade.tw.screen.function.CalendarDate createdAt;
    public java.util.List expiry = items;

    /** Copies the parsed slots into the names above; ResponseTask4 calls it per row. */
    public Holding fillNames() {
        side = parseShort(type);
        orderInfo = parseShort(unit);
        orderType = shortCode;
        condition = record;
        if (date instanceof com.teltanor.etrade.tw.screen.function.CalendarDate) {
            createdAt = (com.teltanor.etrade.tw.screen.function.CalendarDate) date;
        }
        market = marketType;
        // the condition list's names (AlertRuleAdapter): the parsed code, name, dates and condition rows
        stockCode = symbol = code;
        stockName = name;
        startDate = createdTime;
        endDate = date;
        conditions.clear();
        for (Object row : items) conditions.add(((RecordLayout) row).fillAlertNames());
        return this;
    }

    private static short parseShort(String text) {
        try {
            return text == null ? 0 : Short.parseShort(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
