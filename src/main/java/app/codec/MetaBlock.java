package app.codec;

import java.util.ArrayList;

/** Filled by the codec. */
public final class MetaBlock {
    public byte market;
    public String code;
    public int date;
    public int time;
    public int status;
    public long volume;
    public short decimals;
    public int price;
    public byte flag;
    public int open;
    public int high;
    public int low;
    public int close;
    public int prevClose;
    public long amount;
    public byte kind;
    public long totalShares;
    public short lotSize;
    public long floatShares;
    public long marketValue;
    public byte detailType;
    public final BondDetail bondDetail = new BondDetail();
    public final OptionDetail optionDetail = new OptionDetail();
    public final IndexDetail indexDetail = new IndexDetail();
    public final StockDetail stockDetail = new StockDetail();
    public final FundDetail fundDetail = new FundDetail();

    public static final class StockDetail {
        public long capital;
        public int rank;
    }

    public static final class FundDetail {
        public int id;
        public byte state;
        public String managerCode;
        public String name;
        public int scale;
        public short decimals;
        public int startDate;
        public int endDate;
    }

    public static final class BondDetail {
        public long faceValue;
        public byte state;
        public String underlyingCode;
        public short decimals;
        public int maturityDate;
    }

    public static final class IndexDetail {
        public int upCount;
        public int downCount;
        public int flatCount;
        public int total;
    }

    public static final class OptionDetail {
        public int startDate;
        public int endDate;
        public String unitCode;
        public String name;
        public String fullName;
        public int multiplier;
        public int strikePrice;
        public byte flag;
        public String type;
        public String style;
        public String side;
        public char mark;
    }
    public final ArrayList levels = new ArrayList();
}
