package model;

import app.records.ClientRequestItem;
import com.teltanor.etrade.tw.screen.function.OrderKey;

/**
 * What a fund order screen opens with from a holding: the product, the side ('S' buy, 'T' sell),
 * the account the holding sits in (item), its category and id, and a note.
 */
public class OrderUpdate extends records.PendingResult {
    public final char side;
    public final ClientRequestItem item;
    public final String id;
    public String note;
    /**
     * FundOrderPanel's names (ScreenSpinnerListener restores the switch/redeem form from them):
     * the fund (= stock), its currency (selects the currency spinner entry whose tag matches) and
     * the holding's trades (app.codec.TradeRecord rows whose units prefill the order). The opener
     * sets currency and trades when it has them.
     */
    public final OrderKey fund;
    public String currency;
    /** The holding's remark (SubmitOrderClickListener copies it from the holding detail). */
    public String remark;

    /**
     * FundOrderPanel's account-spinner step (FunctionScreenHelper) reads these: the holding's
     * account (= item), the product (= stock), and the account group's type and sub code, which a
     * deep-link opener sets (null: the group holding the account is chosen).
     */
    public final ClientRequestItem account;
    public final OrderKey product;
    public String typeCode;
    public String subCode;
    /**
     * FundOrderPanel's product-list reply (DataTask 19) selects the group whose key equals key
     * (= stock) and names code (the product's code) when none does.
     */
    public final OrderKey key;
    /** The account TradeOrderScreen selects in its company spinner (= item). */
    public final ClientRequestItem request;

    /**
     * From a fund holding's menu (ActionClickListener2 kind 15: 'B' buy, 'S' switch, 'T' redeem):
     * the product, the holding's memo (note, null when empty), its category and its account.
     */
    public OrderUpdate(OrderKey stock, char side, String note, String category, ClientRequestItem account) {
        this(stock, side, account, category, null);
        this.note = note;
    }

    public OrderUpdate(OrderKey stock, char side, ClientRequestItem item, String category, String id) {
        this.stock = stock;
        this.fund = stock;
        this.account = this.request = item;
        this.product = stock;
        this.key = stock;
        this.code = stock != null ? stock.code : null;
        this.side = side;
        this.item = item;
        this.category = category;
        this.id = this.subCategory = id; // the holding's type name, matched with the order type's (TradeOrderScreen)
    }

    /**
     * From a fund holding's switch ('S') or redeem ('T') button (SubmitOrderClickListener): the
     * holding's key, its serial (id), currency and product code (category), and the ticked
     * holding rows (TradeRecord) as trades; no account item.
     */
    public OrderUpdate(OrderKey stock, char side, String serial, String currency, String productCode, java.util.ArrayList trades) {
        this(stock, side, null, productCode, serial);
        this.currency = currency;
        this.trades = trades;
    }
}
