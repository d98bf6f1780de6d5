package trade;

import com.teltanor.etrade.tw.screen.function.OrderKey;

/**
 * The product key an order request carries (PortfolioPanel.openOrderScreen): an OrderKey from a
 * market, code and name.
 */
public class ProductKey extends OrderKey {
    public ProductKey(byte market, String code, String name) {
        super(market, code, name);
    }
}
