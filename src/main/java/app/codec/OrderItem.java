package app.codec;

import android.util.Pair;
import app.records.ClientRequestItem;
import app.records.RecordBase;
import codec.ByteCodec;
import java.io.ByteArrayInputStream;

/**
 * One order of the order/fill report (S1050): the rows of EntrustScreen's list, its selected
 * order and the records the report pushes update in place.
 */
public final class OrderItem {
    /** 10, 30, 35 cancelable; 20 failed; 35, 40 dealt. */
    public byte status;
    public byte marketType;
    /** 'B' buy, 'S' sell. */
    public char side;
    /** '0' round lot, '2' odd lot, '7' fixed price. */
    public char lotType;
    /** '0' cash, '1'/'3' margin, '2'/'4' short. */
    public char creditType;
    /** '7' is a sale with a buy-back condition. */
    public char orderCondition;
    /** ' ' a numeric price, 'H', '=' and 'L' limit up, flat and limit down. */
    public char priceFlag;
    public String price = "";
    public int orderQuantity;
    /** What is no longer open (dealt and cancelled): the order less it is unfilled (GridAdapter column 7). */
    public int dealQuantity;
    public ClientRequestItem account;
    /** Empty until the exchange has numbered the order; sequenceNo stands in until then. */
    public String orderNo = "";
    public int sequenceNo;
    public String stockId = "";
    public String stockName = "";
    /** The dealt part of dealQuantity (GridAdapter column 8; column 9 the cancelled rest). */
    public int remaining;
    public String date = "";
    public String time = "";
    public String memo = "";
    /** The exchange's reply code, looked up in the basic or fund name map. */
    public String statusCode = "";
    public String note = "";
    /** The request context the order was placed with: a change or cancel sends it back. */
    public String productCode = "";
    public String channel = "";
    public String terminal = "";
    public String secret = "";
    public String region = "";
    public String tag = "";
    public String sessionId = "";
    public String ipAddress = "";
    public String machineId = "";
    public String userKey = "";
    public String extra = "";
    /** One byte each: the time in force ('R' ROD, 'I' IOC, 'F' FOK) and the trading unit code. */
    public char validity;
    public short unit;
    public char secondSide;
    public int flags;
    public int serial;
    public int limit;
    public int groupNo;
    public int groupIndex;

    /* The same slots under the names the report's other readers use; read() fills them. */
    public byte type;
    public String name = "", code = "", symbol = "";
    public char tradeFlag, tradeCode, session, kind, tradeType, market, marketCode, priceMode, limitFlag;
    public String priceText = "";
    public int quantity, orderedShares, totalQuantity, shares;
    public int filled, filledQuantity, cancelledShares;
    public String orderId = "", orderNumber = "";
    public int seqNo, sequence;
    public String createTime = "";
    public String branch = "";
    /** The account's branch and number. */
    public Pair<String, String> pair = Pair.create("", "");
    /** The account record the order was placed on (a change or cancel sends it back). */
    public RecordBase record, stock;
    /** date (yyyyMMdd) as a date value: the fill-detail request (app.chart.util.ActionTask 28) sends it. */
    public com.teltanor.etrade.tw.screen.function.CalendarDate orderDate = new com.teltanor.etrade.tw.screen.function.CalendarDate();
    /** The order's type as the order-detail request (DelayedAction 4) sends it after the order number; no report slot fills it. */
    public app.order.OrderType orderType;

    /**
     * One order of the report reply (step 15, after a 4-byte count) or of a pushed update
     * (step 13): fixed-width fields, a short read ends in an exception and the caller keeps
     * what was read before.
     */
    public static OrderItem read(ByteArrayInputStream in) throws Exception {
        OrderItem item = new OrderItem();
        // the account comes first: a pushed update (step 13) is keyed by it, as a push's data follows its key
        byte[] accountBytes = new byte[22];
        in.read(accountBytes);
        item.account = item.record = RecordBase.parse(accountBytes);
        item.status = (byte) in.read();
        item.marketType = (byte) in.read();
        item.stockId = readCode(in, 10);
        item.stockName = readText(in, 40);
        item.side = (char) in.read();
        item.lotType = (char) in.read();
        item.creditType = (char) in.read();
        item.orderCondition = (char) in.read();
        item.priceFlag = (char) in.read();
        item.price = readCode(in, 10);
        item.orderQuantity = readInt(in);
        item.dealQuantity = readInt(in);
        item.remaining = readInt(in);
        item.orderNo = readCode(in, 20);
        item.sequenceNo = readInt(in);
        item.date = readCode(in, 8);
        item.time = readCode(in, 6);
        item.statusCode = readCode(in, 4);
        item.memo = readText(in, 40);
        item.note = readText(in, 40);
        item.productCode = readCode(in, 10);
        item.channel = readCode(in, 2);
        item.terminal = readCode(in, 20);
        item.secret = readCode(in, 20);
        item.region = readCode(in, 2);
        item.tag = readCode(in, 10);
        item.sessionId = readCode(in, 20);
        item.ipAddress = readCode(in, 40);
        item.machineId = readCode(in, 40);
        item.userKey = readCode(in, 20);
        item.extra = readCode(in, 20);
        item.validity = (char) in.read();
        item.unit = (short) in.read();
        item.secondSide = (char) in.read();
        item.flags = readInt(in);
        item.serial = readInt(in);
        item.limit = readInt(in);
        item.groupNo = readInt(in);
        item.groupIndex = readInt(in);
        item.fillNames();
        return item;
    }

    private static String readCode(ByteArrayInputStream in, int length) throws Exception {
        byte[] bytes = new byte[length];
        if (in.read(bytes) < length) {
            throw new java.io.EOFException();
        }
        return ByteCodec.readCode(length, bytes);
    }

    private static String readText(ByteArrayInputStream in, int length) throws Exception {
        byte[] bytes = new byte[length];
        if (in.read(bytes) < length) {
            throw new java.io.EOFException();
        }
        return ByteCodec.readText(length, bytes);
    }

    private static int readInt(ByteArrayInputStream in) throws Exception {
        byte[] bytes = new byte[4];
        if (in.read(bytes) < 4) {
            throw new java.io.EOFException();
        }
        return ByteCodec.readInt(bytes);
    }

    /** Copies the parsed slots into the names the report's readers use. */
    public void fillNames() {
        type = marketType;
        name = stockName;
        code = symbol = stockId;
        tradeFlag = tradeCode = orderCondition;
        session = kind = tradeType = market = creditType;
        marketCode = lotType;
        priceMode = limitFlag = priceFlag;
        priceText = price;
        quantity = orderedShares = totalQuantity = shares = orderQuantity;
        filled = filledQuantity = cancelledShares = dealQuantity;
        orderId = orderNumber = orderNo;
        seqNo = sequence = sequenceNo;
        createTime = date + " " + time;
        if (date.length() == 8) {
            try {
                orderDate = new com.teltanor.etrade.tw.screen.function.CalendarDate(Integer.parseInt(date.substring(0, 4)),
                        Integer.parseInt(date.substring(4, 6)), Integer.parseInt(date.substring(6, 8)));
            } catch (NumberFormatException e) {
                orderDate = new com.teltanor.etrade.tw.screen.function.CalendarDate();
            }
        }
        if (account != null) {
            branch = account.branch;
            pair = Pair.create(account.branch, account.account);
        }
        stock = record;
    }

    /**
     * The same order on the same account: a pushed update of an order is equal to the row it
     * replaces, whether or not the exchange's number has arrived yet.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof OrderItem)) {
            return false;
        }
        OrderItem other = (OrderItem) o;
        return sequenceNo == other.sequenceNo
                && (account == null ? other.account == null : account.equals(other.account));
    }

    @Override
    public int hashCode() {
        return sequenceNo;
    }
}
