package app.codec;

import app.records.TypeSRecord;
import app.records.TypeTRecord;
import com.teltanor.etrade.tw.screen.function.CalendarDate;

/** Plain record; the screens fill and read it field by field. */
public final class TradeRecord {
    public String accountName;
    public String accountNo;
    public long allowance;
    public long amount;
    public long amountRaw;
    public double amountTwd;
    public long balance;
    public String branchName;
    public int buyQuantity;
    public String categoryCode;
    public String categoryName;
    public int closeQuantity;
    public String code;
    public double cost;
    public double costTwd;
    public String currency;
    public String currencyName;
    public String dateText;
    public long defaultRate;
    public long dividend;
    public String exchange;
    public double fee;
    public String feeCurrency;
    public int filledQuantity;
    public int flag;
    public String fundId;
    public TypeTRecord id;
    public long interest;
    public TypeSRecord key;
    public String label;
    public long localValue;
    public byte lockFlag;
    public int lotSize;
    public char market;
    public String marketCode;
    public long marketValue;
    public String name;
    public long netAmount;
    public String note;
    public String noteAlt;
    public int openQuantity;
    public char orderType;
    public long price;
    public long price1;
    public long price2;
    public long priceRaw;
    public String priceRemark;
    public long priceValue;
    public long profit;
    public double profitRate;
    public long profitRaw;
    public long qty;
    public long quantity;
    public double rateA;
    public double rateB;
    public String rateType;
    public long rateValue;
    public int remainingQuantity;
    public long returnRate;
    public int sellQuantity;
    public CalendarDate settleDate;
    public String settleType;
    public char side;
    public char status;
    public String symbol;
    public long tax;
    public CalendarDate tradeDate;
    public String typeCode;
    public double units;
    public long valueA;
    public long valueB;
    public long valueC;
    public long valueD;

    // Names the trade-record cells and the order allocation read.
    public String column0Text = "", column1Text = "", orderNo = "";
    public long column4Amount, column5Value, column6Amount, column7Amount, column8Amount, column9Value,
            column10Amount, column11Amount, column12Amount, column13Amount, column14Amount, column15Amount;
    public char dayTradeType;
    /** The 2-character pay type of the bond dividend reply (ResponseDispatcher 3); side stays the 1-char code. */
    public String sideCode = "";

    /**
     * A bond dividend row as ResponseDispatcher 3 reads it, under the names S3651's dividend list (GridAdapter kind 9)
     * and its detail (BondDividendScreen.updateContent, BondDividendListScreen) read, in the reply's order: account,
     * bond code and name, pay date, currency and settlement currency, face amount, rate, note, principal, interest,
     * tax, payout, the reference date, pay type and its two texts, the reference value.
     */
    /**
     * A position lot of the portfolio reply as RecordTask.loadPositions reads it (the 263-byte rows), under the names
     * the P/L calculator's list (BatchOrderScreen, CellViewFactory.bindStockCell), its calculator page
     * (CalculatorDetailPage, BackgroundTask 16) and BackgroundTask 13's rows use: account, code and name, order
     * number, trade type, side, kind, shares, price, cost, amount (and net of fee and tax: the tab's totals), fee,
     * tax, market value, profit (hundredths), currency and status.
     */
    public AccountInfo toAccount() {
        AccountInfo a = new AccountInfo();
        a.market = key;
        a.stockCode = a.accountCode = a.code = code;
        a.stockName = a.accountName = a.name = name;
        a.orderNo = a.detailText = marketCode;
        a.tradeAction = a.statusText = categoryName;
        a.side = a.sideChar = side;
        a.kindChar = orderType;
        a.quantity = (int) quantity;
        a.price = (int) price;
        a.rate = price;
        a.cost = a.valueA = (long) cost;
        a.amount = a.valueB = amount;
        a.netAmount = amount - fee - tax;
        a.valueC = fee;
        a.valueD = tax;
        a.marketValue = marketValue;
        a.valueE = marketValue;
        a.profitLoss = a.profit = a.valueF = profit;
        a.currencyCode = a.currency = currency;
        a.currencyName = currencyName;
        a.flag = a.activeFlag = status;
        return a;
    }

    public BondRecord toDividend() {
        BondRecord b = new BondRecord();
        b.id = b.agent = String.valueOf(id);
        b.productId = b.code = symbol;
        b.name = name;
        b.payDate = tradeDate;
        b.letter = String.valueOf(tradeDate);
        b.currency = b.priceType = currency;
        b.settleCurrency = b.shareType = b.exchange = exchange;
        b.units = b.totalAmount = b.quantity = quantity;
        b.rate = b.floatRate = (long) units;
        b.note = b.issueQuota = accountName;
        b.principal = b.parAmount = price;
        b.interest = b.bookPrice = amount;
        b.tax = b.marketPrice = (long) fee;
        b.payout = b.dividendAmount = netAmount;
        b.valueDate = b.convertDate = settleDate;
        b.flagCode = b.issueKind = sideCode;
        b.amount = b.dateText = branchName;
        b.signCode = b.dateLabel = accountNo;
        b.value = b.convertPrice = balance;
        return b;
    }
}
