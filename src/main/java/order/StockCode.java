package order;

import com.teltanor.etrade.tw.screen.function.OrderKey;

/**
 * The stock key a reverse order opens with (OrderListScreen.openReverseOrder): an OrderKey built
 * from a holding record's code, name and market code.
 */
public class StockCode extends OrderKey {
    public StockCode(String code, String name, String market) {
        super(market, code, name);
    }
}
