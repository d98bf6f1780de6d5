package records;

import java.util.ArrayList;

import com.teltanor.etrade.tw.screen.function.OrderKey;

/**
 * What the trade order screen restores once its spinners have loaded: the product (stock, shown by
 * name when it cannot be selected), the order type to select (category, subCategory) and product
 * code, and the trades (TradeRecord rows) whose amounts prefill an allocation order.
 */
public class PendingResult {
    public OrderKey stock;
    public String category;
    public String subCategory;
    public String code;
    public ArrayList<app.codec.TradeRecord> trades;

    public PendingResult() {
    }

    public PendingResult(OrderKey stock) {
        this.stock = stock;
    }
}
