package params;

import app.records.ClientRequestItem;
import com.teltanor.etrade.tw.screen.function.OrderKey;

/**
 * The trade order screen's opening parameter: the pending result it restores, plus the account
 * (request) to select in its company spinner.
 */
public class OrderUpdate extends records.PendingResult {
    public ClientRequestItem request;

    public OrderUpdate() {
    }

    public OrderUpdate(OrderKey stock) {
        super(stock);
    }
}
