package trade;

import app.records.ClientRequestItem;
import app.values.BuildDate;
import app.values.DateValue;

import java.util.ArrayList;

/**
 * A conditional order as the conditional-order list shows it (OrderFunctionScreen, its list and
 * grid cells, filter and sort). RecordCodec.readDescriptor builds it as an app.codec.Descriptor,
 * which fills these names from the bytes (Descriptor.fillNames). The screens read some values
 * under more than one name: each group below is one reader's names.
 */
public class QuoteRecord {
    /** The order number: the delete request's key and the status push's key. */
    public int code;
    public ClientRequestItem account;
    /** 0..5 (OrderFunctionScreen.getStatusText); a status push sets it through setStatus. */
    public byte status;
    /** 1 touch, 2 range (OrderFunctionScreen.getTypeText). */
    public short conditionType;
    /** Condition rows. */
    public final ArrayList conditions = new ArrayList();
    /** Decimals of the condition prices. */
    public int priceScale;
    /** 1..3 stock (stockOrder), 5..6 futures/options (futuresOrder). */
    public byte productType;
    public StockOrder stockOrder = new StockOrder();
    public FuturesOrder futuresOrder = new FuturesOrder();
    /** The watched product: market, code and name. */
    public byte market;
    public String stockCode = "";
    public String name = "";
    /** The ordered product's code and name. */
    public String orderCode = "";
    public String orderName = "";
    /** When the order was set up, and the date it is valid until. */
    public BuildDate createdTime;
    public DateValue validDate;

    // The status push's name for status (ScreenUpdateTask 2).
    public byte flag;

    // The list rows' names (OrderListAdapter).
    public BuildDate cost;
    public String valueCode = "", valueName = "";
    public int orderType;
    public StockOrder sessionInfo = stockOrder;
    public FuturesOrder sideInfo = futuresOrder;
    public DateValue category;

    // The grid cells' names (core2.GridAdapter 26).
    public byte type;
    public short unit;
    public BuildDate updateTime;
    public String changeValue = "", changeText = "";
    public byte marketFlag;
    public StockOrder primary = stockOrder;
    public FuturesOrder secondary = futuresOrder;
    public DateValue price;

    // The sort keys (app.list.SortComparator, filter.price = the sort spinner): 0 set-up time,
    // newest first; 1 status; 2 valid-until date; 3 product code; 4 quantity.
    public BuildDate label;
    public int count;
    public String time = "";
    public String detail = "";
    public Long amount = 0L;

    /** Sets the status under every reader's name (a status push, ScreenUpdateTask 2). */
    public void setStatus(byte status) {
        this.status = status;
        this.flag = status;
        this.type = status;
        this.count = status;
    }

    /** Copies the values above to the list, grid and sort names. */
    public void fillNames() {
        setStatus(status);
        sessionInfo = primary = stockOrder;
        sideInfo = secondary = futuresOrder;
        futuresOrder.sideCode = futuresOrder.side;
        orderType = marketFlag = productType;
        unit = conditionType;
        valueCode = changeValue = orderCode;
        valueName = changeText = orderName;
        cost = updateTime = label = createdTime;
        category = price = validDate;
        time = validDate == null ? "" : String.valueOf(validDate);
        detail = stockCode;
        amount = (long) (productType == 5 || productType == 6 ? futuresOrder.quantity : stockOrder.quantity);
    }
}
