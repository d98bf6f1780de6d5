package app.codec;

import app.values.DateValue;
import app.records.ClientRequestItem;
import app.records.TypeTRecord;

/** 形式 B のレコード: ヘッダレコード＋主項目＋パラメータ。 */
public final class CreatureInfo {
    /**
     * Filled by readRecordsB in stream order. description joins two 40-byte blocks, and the byte
     * fields read -1 when the stream ends early.
     */
    public TypeTRecord header;
    public String label;
    public DateValue startDate;
    public String code;
    public String description;
    public short rank;
    public long amount;
    public int count;
    public long timeA, timeB, timeC, timeD;
    public int sizeA, sizeB;
    public long priceA, priceB;
    public long valueA, valueB, valueC;
    public String suffix, currency, region;
    public String titleText;
    public String codeA, codeB, codeC;
    public String memo, notes;
    public String tagA;
    public long extraA, extraB, extraC;
    public byte flag, kind, status, mode;
    public DateValue endDate;

    /*
     * The names the screens read this record under (fund holdings, redeem and order forms,
     * quote and order rows). readRecordsB fills account (the header's branch and account) and
     * name (the description); the others are carried as the screens read them.
     */
    public ClientRequestItem account;
    public String name;
    public String accountNumber, accountType, branchCode, category, changeLabel, currencyAlt,
            currencyMode, currencyName, currencyType, exchange, expiryDate, extra, feeCurrency,
            fundCode, fundName, fundCurrency, fundId, id, marketFlag, market, memo2, note, number,
            orderId, orderNote, orderNo, orderTypeSuffix, orderType, payMode, payType, priceType,
            productCode, productId, productName, remark, serial, settleCurrencyType, settleType,
            statusCode, subCode, subtitle, symbol, tradeCurrency, tradeType, typeCode, typeName,
            type, unitName, unitType;
    /** Amounts, prices and rates in millionths (rates in hundredths of a percent). */
    public long amountAlt, amountAlt2, amountTwd, averagePrice, balance, breakEvenPrice,
            changeAmount, changePercent, change, costRaw, costTwd, cost, dealPrice, diff, diff2,
            diffPercent, diffPercent2, exchangeRate, fee, fundCurrencyCost, fundCurrencyValue, gross,
            held, total, highPrice, lastPrice, lockedUnits, units, lotSize, lowPrice, marketValueTwd,
            marketValue, multiplier, netAmount, priceAlt, profitRate, profit, refPrice, referenceAlt,
            reference, totalAmount, usedAmount, totalProfitRate, totalProfit, totalValue, usedValue,
            tradeCurrencyCost, tradeCurrencyValue, tradeMarketValue, tradePrice, unitSize, volumeRaw,
            unitMultiplier;
    /** Scaled integers, decoded with the matching scale below. */
    public int price, unitPrice, rawPrice, tickSize, priceRaw, quantity, orderPrice, costValue,
            navValue;
    /** Decimal places. */
    public byte priceScale, priceCode, precision, unit, costScale, orderScale, navScale,
            quantityScale, unitDecimals, priceDigits, priceDecimals, decimals;
    public byte side, state;
    /**
     * The fund order panel's order step (ScreenTask kind 1) reads the selected fund row under
     * these names: accountNo (sent as the 2-byte account code) and the upper/lower limits whose
     * difference is the whole remaining amount (OrderActionTask reads the same two values as
     * totalAmount/usedAmount).
     */
    public String accountNo;
    public long upperLimit, lowerLimit;
    public double unitRate;
    public DateValue costDate, navDate;
}
