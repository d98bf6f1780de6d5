package market;

import com.teltanor.etrade.tw.screen.function.OrderKey;

/**
 * One product of the compare list (CompareView, saved as "marketType,code,name,subType,color"):
 * the product and the colour of its chart line. key is the product under the name the list rows
 * read (ItemListAdapter7), id its key that tells two entries apart (ConditionItem.equals).
 */
public class StockEntry {
    public final OrderKey stock;
    public final OrderKey key;
    public final int color;
    public final String id;

    public StockEntry(OrderKey stock, int color) {
        this.stock = stock;
        this.key = stock;
        this.color = color;
        this.id = stock.id;
    }

    @Override
    public String toString() {
        return stock.name;
    }
}
