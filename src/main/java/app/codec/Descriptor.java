package app.codec;

import app.records.RecordBase;
import app.values.BuildDate;
import app.values.DateValue;
import java.util.ArrayList;

/**
 * Filled by the codec (RecordCodec.readDescriptor): one conditional order. status is
 * trade.QuoteRecord's; type here is the product type (QuoteRecord.type is the grid's name for the
 * status). fillNames copies the values to the names the conditional-order screens read.
 */
public final class Descriptor extends trade.QuoteRecord {
    public int version;
    public RecordBase base;
    public BuildDate buildDate;
    public DateValue dateValue;
    public byte mode;
    public String code1;
    public String text1;
    public short count1;
    public short count2;
    public String code2;
    public String text2;
    public byte type;
    public final Second second = new Second();
    public final First first = new First();

    public static final class First {
        public char classCode;
        public char subCode;
        public int valueA;
        public int valueB;
        public char flag;
    }

    public static final class Second {
        public char classCode;
        public char subCode;
        public int valueA;
        public short valueB;
        public int valueC;
    }
    public final ArrayList timeFlags = new ArrayList();

    /**
     * The readers' names: version is the order number, base the account, mode the watched
     * product's market, code1/text1 its code and name, count1 the decimals of its prices, count2
     * the condition type, code2/text2 the ordered product, buildDate the set-up time, dateValue the
     * valid-until date, type the product type, first/second the stock or futures leg and
     * timeFlags the conditions.
     */
    @Override
    public void fillNames() {
        code = version;
        account = base;
        market = mode;
        stockCode = code1;
        name = text1;
        priceScale = count1;
        conditionType = count2;
        orderCode = code2;
        orderName = text2;
        createdTime = buildDate;
        validDate = dateValue;
        productType = type;
        stockOrder.creditType = first.classCode;
        stockOrder.side = first.subCode;
        stockOrder.price = first.valueA;
        stockOrder.quantity = first.valueB;
        stockOrder.priceType = first.flag;
        futuresOrder.side = second.classCode;
        futuresOrder.priceType = second.subCode;
        futuresOrder.price = second.valueA;
        futuresOrder.decimals = second.valueB;
        futuresOrder.quantity = second.valueC;
        conditions.clear();
        for (Object o : timeFlags) {
            TimeFlags flags = (TimeFlags) o;
            trade.Condition condition = new trade.Condition();
            condition.field = flags.kind;
            condition.operator = flags.branch;
            condition.priceFlag = flags.code;
            condition.value = flags.value;
            conditions.add(condition);
        }
        super.fillNames();
    }
}
