package app.codec;

import app.records.ClientRequestItem;

/**
 * One order of the order/fill report (S1050): the rows of EntrustScreen's list, its selected
 * order and the records the report pushes update in place.
 */
public final class OrderItem {
    /** 10, 30, 35 cancelable; 20 failed; 35, 40 dealt. */
    public byte status;
    public byte marketType;
    /** 'B' buy, 'S' sell. */
    public char side;
    /** '0' round lot, '2' odd lot, '7' fixed price. */
    public char lotType;
    /** '0' cash, '1'/'3' margin, '2'/'4' short. */
    public char creditType;
    /** '7' is a sale with a buy-back condition. */
    public char orderCondition;
    /** ' ' a numeric price, 'H', '=' and 'L' limit up, flat and limit down. */
    public char priceFlag;
    public String price = "";
    public int orderQuantity;
    public int dealQuantity;
    public ClientRequestItem account;
    /** Empty until the exchange has numbered the order; sequenceNo stands in until then. */
    public String orderNo = "";
    public int sequenceNo;
    public String stockId = "";
    public String stockName = "";

    /**
     * The same order on the same account: a pushed update of an order is equal to the row it
     * replaces, whether or not the exchange's number has arrived yet.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof OrderItem)) {
            return false;
        }
        OrderItem other = (OrderItem) o;
        return sequenceNo == other.sequenceNo
                && (account == null ? other.account == null : account.equals(other.account));
    }

    @Override
    public int hashCode() {
        return sequenceNo;
    }
}
