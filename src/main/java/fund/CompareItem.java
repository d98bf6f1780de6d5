package fund;

import com.teltanor.etrade.tw.screen.function.OrderKey;

/**
 * A product picked for comparison and the colour of its line, as the saved compare lists are
 * loaded (AppUtils); the compare screen (CompareView) reads them as its StockEntry rows.
 */
public final class CompareItem extends market.StockEntry {

    public CompareItem(OrderKey stock, int color) {
        super(stock, color);
    }
}
