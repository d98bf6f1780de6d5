package model;

import app.records.TypeFRecord;
import app.values.DateValue;

/**
 * One row of the holdings quote list (QuoteLoadTask step 2): the parser fills the one-letter
 * fields in reply order; a '2' row is attached to its '1' row as y.
 */
public final class StockQuote {
    public TypeFRecord a;
    public DateValue b;
    public char c;
    public String d;
    public String e;
    public char f;
    public int g;
    public long h;
    public String i;
    public long j;
    public int k;
    public int l;
    public String m;
    public byte n;
    public DateValue o;
    public char p;
    public long q;
    public long r;
    public int s;
    public int t;
    public String u;
    public byte v;
    public long w;
    public long x;
    public StockQuote y;

    // The names the screens read (OrderListScreen2, SummaryPanel2, CellViewFactory).
    public AccountEntry account;
    public long amount;
    public String amountText;
    public long changeRate;
    public long changeValue;
    public String code;
    public long commission;
    public DateValue firstValue;
    public DateValue secondValue;
    public long firstCost, secondCost, firstFee, secondFee, firstTax, secondTax;
    public char firstSide, secondSide;
    public char flag;
    public String footer;
    public long handlingFee;
    public long high;
    public long insurance;
    public long interest;
    public String label, labelA, labelB;
    public long limitDown, limitUp;
    public StockQuote linked, nested, pair;
    public long low;
    public String market;
    public String name;
    public long netPnl;
    public String note;
    public DateValue openPrice;
    public long priceA, priceB;
    public Integer quantity = 0;
    public long rate;
    public long ratio;
    public long realizedPnl;
    public String remark;
    public byte statusA, statusB, statusCodeA, statusCodeB;
    public long surcharge;
    public long tax;
    public String typeA, typeB;
    public long valueA, valueB;
    public long volume;
    public long volumeA, volumeB;
    /**
     * The two header texts the list's last columns show (CellViewFactory columns 15 and 16); no
     * reply slot fills them, so they show empty, as label/labelA/labelB/note beside them.
     */
    public final Header header = new Header();

    public static final class Header {
        public String title = "";
        public String subtitle = "";
    }

    /**
     * Copies the parsed slots whose meaning the layout shows into the screens' names: the open
     * date, the code (the grouping key), the name, the two legs' side codes, the attached second
     * row and the account's directory entry. Call it once y is set.
     */
    public StockQuote fillNames() {
        openPrice = firstValue = b;
        market = code = d;
        name = e;
        firstSide = f;
        secondSide = p;
        secondValue = o;
        linked = nested = pair = y;
        // the leg's contracts (the int after its side) and the profit it realized (the long after its currency)
        quantity = g;
        realizedPnl = j;
        // the list's cells (CellViewFactory.bindPriceRow): the currency under the contracts, the profit (hundredths),
        // the closing and opening prices (ten-thousandths) and each leg's status code (OrderListScreen2.statusText)
        amountText = i;
        rate = j;
        low = h;
        high = q;
        statusCodeA = n;
        statusCodeB = v;
        // The account's directory entry (code and name), as the order forms look it up, once that index is loaded
        // (FontLoadCallback 19; nothing in the tree requests it yet).
        app.codec.AlertIndex index = app.chart.util.AppState.getInstance().settingsStore;
        Object entry = a == null || index == null ? null : index.recordMap.get(a.toString());
        if (entry instanceof AccountEntry) {
            account = (AccountEntry) entry;
        }
        return this;
    }
}
