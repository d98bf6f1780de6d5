package trade;

import app.chart.util.AppUtils;
import app.records.ClientRequestItem;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import model.OrderUpdate;

import java.util.ArrayList;

/**
 * What the holdings panel opens the order tab with (PortfolioPanel.openOrderScreen, Open1700_Tab2):
 * an OrderUpdate for the holding's product and side, with its currency, its order info as
 * category, and the account the holding sits in, found among the logged-in accounts by its
 * number (none when no account matches).
 */
public class OrderRequest extends OrderUpdate {
    public OrderRequest(OrderKey stock, char side, String currency, String orderInfo, String account) {
        super(stock, side, findAccount(account), orderInfo, null);
        this.currency = currency;
    }

    private static ClientRequestItem findAccount(String account) {
        if (account == null) {
            return null;
        }
        String number = account.trim();
        ArrayList accounts = AppUtils.getAccounts();
        for (Object o : accounts) {
            if (o instanceof ClientRequestItem) {
                ClientRequestItem item = (ClientRequestItem) o;
                if (number.equals(item.account.trim()) || number.equals(String.valueOf(item).trim())) {
                    return item;
                }
            }
        }
        return null;
    }
}
