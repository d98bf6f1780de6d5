package fund;

import com.teltanor.etrade.tw.screen.function.OrderKey;

/**
 * A product picked for comparison and the colour of its line.
 */
public final class CompareItem {
    public final OrderKey stock;
    public final int color;

    public CompareItem(OrderKey stock, int color) {
        this.stock = stock;
        this.color = color;
    }
}
