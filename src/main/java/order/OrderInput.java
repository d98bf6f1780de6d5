package order;

import app.stock.ContractTarget;

/**
 * What OrderListScreen.openReverseOrder opens the order screen (Open1000) with: the stock, side,
 * quantity and account of a ContractTarget, plus the holding's trade type in status ('0' cash,
 * '3' margin, '4' short; a short 'S' position reopens as '0').
 */
public class OrderInput extends ContractTarget {
    public char status;

    public OrderInput(StockCode stock) {
        super(stock);
    }
}
