package com.teltanor.etrade.tw.screen.function;

import app.stock.StockInfo;

/**
 * The stock key under the name the order and quote screens use; see StockInfo for its fields,
 * equality and byte form.
 */
public class OrderKey extends StockInfo implements product.ProductKey {
    /** A blank key, the first entry of the market spinners. */
    public static final OrderKey EMPTY = new OrderKey((byte) -1, "", "");
    /** The product a new order form starts with: no product yet. */
    public static final OrderKey DEFAULT = new OrderKey((byte) -1, "", "");
    public static final OrderKey defaultKey = DEFAULT;
    /** The two "every product" entries under the names the order-list filter label (app.chart.util.ActionTask 26) compares with. */
    public static final OrderKey UNFILTERED = DEFAULT, UNFILTERED_ALT = EMPTY;
    /** An option series' side, "C" call or "P" put, as the chain reply gives it (BinaryCodec.parseIndex). */
    public String optionType;

    public OrderKey() {
    }

    public OrderKey(byte market, String code) {
        super(market, code);
    }

    public OrderKey(byte market, String code, String name) {
        super(market, code, name);
    }

    public OrderKey(byte market, String code, String name, int type) {
        super(market, code, name, type);
    }

    /** The same with the market as the futures records keep it, one char (AccountPickerCallback). */
    public OrderKey(char market, String code, String name, int type) {
        this((byte) market, code, name, type);
    }

    /** The same with a one-char market and no name (the option panel's underlying, FundOrder.market). */
    public OrderKey(char market, String code) {
        this((byte) market, code);
    }

    /**
     * The same with the market as the holding records keep it, a code string ("01"; a
     * non-numeric code keeps its first char), as the fund holdings screen opens its orders.
     */
    public OrderKey(String market, String code, String name, int type) {
        this(marketByte(market), code, name, type);
    }

    /** The same without a type (the order record grid's product options, ScreenClickListener). */
    public OrderKey(String market, String code, String name) {
        this(marketByte(market), code, name);
    }

    /** The same with only market and code (the spread panel's two legs: the product group's market and each period's code, TradePanel). */
    public OrderKey(String market, String code) {
        this(marketByte(market), code);
    }

    private static byte marketByte(String market) {
        if (market == null || market.isEmpty()) {
            return -1;
        }
        try {
            return (byte) Integer.parseInt(market.trim());
        } catch (NumberFormatException e) {
            return (byte) market.charAt(0);
        }
    }

    /** The code first, as the recent-fund quote rows build their lookup key (TaskRunnable 23). */
    public OrderKey(String code, byte market) {
        this(market, code);
    }

    /** A key with its kind as type (the sector list's entries, UiTask 3). */
    public OrderKey(byte market, String code, byte kind) {
        this(market, code, "", kind);
    }

    /** Code first, then market, name and the type byte, as the order draft is read (StateUpdateTask). */
    public OrderKey(String code, byte market, String name, byte type) {
        this(market, code, name, type);
    }

    /** A picked fund in code, name, market, type order (FundFilterPage.collectCheckedItems). */
    public OrderKey(String code, String name, byte market, int type) {
        this(market, code, name, type);
    }

    /** The same key with the market last, as the sector list's alarm dialog builds it. */
    public OrderKey(String code, String name, byte market) {
        this(market, code, name);
    }

    public OrderKey(byte[] bytes) {
        super(bytes);
    }

    @Override
    public OrderKey clone() {
        return (OrderKey) super.clone();
    }
}
