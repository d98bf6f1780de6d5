package params;

import java.util.ArrayList;

import app.records.ClientRequestItem;
import com.teltanor.etrade.tw.screen.function.OrderKey;

/**
 * The trade order screen's opening parameter: the pending result it restores, plus the account
 * (request) to select in its company spinner. SubmitOrderClickListener opens a switch ('S') or
 * redeem ('T') order with the holding's key, serial, currency, product code and chosen codes.
 */
public class OrderUpdate extends records.PendingResult {
    public ClientRequestItem request;
    /** The holding's serial number and currency (UiUpdateTask shows the currency on a miss). */
    public String serial;
    public String currency;
    public String remark;

    public OrderUpdate() {
    }

    public OrderUpdate(OrderKey stock) {
        super(stock);
    }

    /** stock = the holding's key, category = the kind ('S'/'T') as text, code = the product code, trades = the chosen codes. */
    public OrderUpdate(OrderKey stock, char kind, String serial, String currency, String productCode, ArrayList selectedCodes) {
        super(stock);
        this.category = String.valueOf(kind);
        this.serial = serial;
        this.currency = currency;
        this.code = productCode;
        this.trades = selectedCodes;
    }
}
