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
            symbol = "", orderInfo = "";
    /** The condition's category (int) and flags (short) the delete request (ActionClickListener2 14, Series) sends. */
    public int category;
    public short flags;
    public byte channelMode, market, orderType;
    public int channels;
    public short frequency;
    public char side;
    public double pendingUnits, totalUnits, regularAmount, singleAmount;
    public BuildDate startDate;
    public DateValue endDate = new DateValue(0, 0, 0), createdAt = new DateValue(0, 0, 0),
            expiry = new DateValue(0, 0, 0);
    public app.records.ViewEvent condition;
}
