package app.codec;

import app.records.TypeSRecord;

/**
 * One position row of the batch-order screen (BatchOrderScreen, CalculatorDetailPage): the account
 * it belongs to, the stock, the order and its valuation. BackgroundTask kind 13 builds the rows.
 * Strings start null, numbers zero.
 */
public final class AccountInfo {
    public TypeSRecord market;
    public String stockCode;
    public String stockName;
    public String orderNo;
    public String tradeAction;
    public int price;
    public int quantity;
    public long cost;
    public long marketValue;
    /** marketValue - cost. */
    public long profitLoss;
    public String currencyCode;
    public String currencyName;
    public char flag;

    // Names the cell, batch-order and currency screens read.
    public String accountCode = "", accountName = "", code = "", currency = "", date = "", detailText = "",
            name = "", ownerNote = "", remark = "", statusText = "";
    public char activeFlag, kind, kindChar, side, sideChar, type;
    public double amount, availableAmount, netAmount, totalAmount, rateA, rateB, valueC, valueE,
            valueG, valueH;
    public long amountForKind3, amountForKind4, askValue, askVolume, bidValue, bidVolume, close, fee, high,
            interest, limitDown, limitUp, low, margin, open, prevClose, profit, qty, rate, rateC, rateD,
            referenceForKind3, referenceForKind4, tax, valueA, valueB, valueD, valueF;
    public int intValue, ratio;
}
